/*
 * Repository whose two methods run statements of the operatelogmapper namespace, the same one
 * OperateLogDao uses, through SQLFactory's shared SQL component.
 */
package cn.quavedex.dao.syslog;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

@Repository
public class SysLogDao implements ISysLogDao {
	@Override
	public void sysLogAdd(DBParameter dbParameter){
		// The DBResult of the insert is not returned, so callers cannot see its outcome.
		DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("operatelogmapper", "sysLogAdd", dbParameter);
	}
	
	public DBResult findOperationLogQueryPage(DBParameter dbParameter){
        // Runs the same statement as OperateLogDao.findOperationLogQueryPage, so equal parameters
        // give equal queries.
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("operatelogmapper", "findOperationLogQueryPage", dbParameter);
        return dbResult;
    }
}

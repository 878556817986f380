/*
 * Repository that maps each IOperateLogDao query method onto the statement of the same name in the
 * operatelogmapper namespace. It runs each statement through SQLFactory's shared SQL component
 * with the caller's DBParameter and returns the DBResult as is. Inserts and updates go through
 * queryInfo just like reads.
 */
package cn.quavedex.dao.syslog;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

@Repository
public class OperateLogDao implements IOperateLogDao {
	public String getLogUId(){
	    // Returns null without any query, so no log id is produced here.
	    return null;
	}
	
	public DBResult getOperateName(DBParameter dbParameter){
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("operatelogmapper", "getOperateName", dbParameter);
        return dbResult;
    }
	
    public DBResult findOperationLogQueryPage(DBParameter dbParameter){
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("operatelogmapper", "findOperationLogQueryPage", dbParameter);
        return dbResult;
    }
    
    public DBResult operateLogAdd(DBParameter dbParameter){
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("operatelogmapper", "operateLogAdd", dbParameter);
        return dbResult;
    }
    
    public DBResult operateLogUpdateResult(DBParameter dbParameter){
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("operatelogmapper", "operateLogUpdateResult", dbParameter);
        return dbResult;
    }
}

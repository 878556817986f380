/*
 * Repository that runs the findQueryLogQueryPage statement through SQLFactory's shared SQL
 * component and returns its DBResult unchanged.
 */
package cn.quavedex.dao.syslog;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;
import com.xpoplarsoft.framework.db.SQLFactory;

import org.springframework.stereotype.Repository;

@Repository
public class StatisticsLogDao implements IStatisticsLogDao {

    public StatisticsLogDao() {
    }

    /**
     * 查询查询日志
     * 
     * @param dbParameter
     * @return
     */
    public DBResult findQueryLogQueryPage(DBParameter dbParameter) {
        // The namespace is spelled statisicslogmapper and must match the mapper's registered name
        // exactly.
        DBResult dbResult = SQLFactory.getSqlComponent().queryInfo("statisicslogmapper", "findQueryLogQueryPage", dbParameter);
        return dbResult;
    }
}

/*
 * Contract for the paged query-log lookup, taking a DBParameter and returning a DBResult.
 */
package cn.quavedex.dao.syslog;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;

public interface IStatisticsLogDao {
    
    public DBResult findQueryLogQueryPage(DBParameter dbParameter);
}

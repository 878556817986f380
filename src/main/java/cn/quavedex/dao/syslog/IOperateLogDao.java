/*
 * Contract for operation logs: a log id source, an operation-name lookup, a paged query, and
 * adding an entry and later updating its result.
 */
package cn.quavedex.dao.syslog;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;

public interface IOperateLogDao {
    public String getLogUId();
    
    public DBResult getOperateName(DBParameter dbParameter);
    
    public DBResult findOperationLogQueryPage(DBParameter dbParameter);

    public DBResult operateLogAdd(DBParameter dbParameter);

    public DBResult operateLogUpdateResult(DBParameter dbParameter);
}

/*
 * Contract for writing a system-log entry, which returns nothing, and for a paged operation-log
 * query.
 */
package cn.quavedex.dao.syslog;

import com.xpoplarsoft.framework.db.DBParameter;
import com.xpoplarsoft.framework.db.DBResult;

public interface ISysLogDao {
	public void sysLogAdd(DBParameter dbParameter);
    
    public DBResult findOperationLogQueryPage(DBParameter dbParameter);
}

// Stand-in for the maker's query engine (not served anywhere): an operation-log entry; a plain holder.
package com.xpoplarsoft.query.logger.bean;

public class OperateLogBean {
}

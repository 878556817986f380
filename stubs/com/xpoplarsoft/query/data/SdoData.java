// Stand-in for the maker's query engine (not served anywhere): a query script and, once dispatched, its result.
package com.xpoplarsoft.query.data;

public class SdoData {
	private String sql;
	private long queryTimeOut;
	private boolean success;
	private Object data;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setQueryTimeOut(long queryTimeOut) {
		this.queryTimeOut = queryTimeOut;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void clear() {
		data = null;
	}
}

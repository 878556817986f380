/*
 * Carries one query-log row as strings and also serves as its filter. In SysLogControllerTest an
 * app_type of web with an end bound at the close of the first day leaves one of three rows, and no
 * filter returns all three.
 */
package cn.quavedex.model;

/**
 * 查询日志: 一条查询日志记录, 查询时也作为过滤条件 (query_time_start, query_time_end 为时间范围)
 */
public class QueryLogFindBean {
	private String user_id;
	private String user_name;
	private String app_type;
	private String query_text;
	private String query_time;
	/**
	 * Kept as a String even though it holds a number; the endpoint returns it as text, for example
	 * "120".
	 */
	private String query_used_time;
	private String query_time_start;
	private String query_time_end;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getApp_type() {
		return app_type;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}

	public String getQuery_text() {
		return query_text;
	}

	public void setQuery_text(String query_text) {
		this.query_text = query_text;
	}

	public String getQuery_time() {
		return query_time;
	}

	public void setQuery_time(String query_time) {
		this.query_time = query_time;
	}

	public String getQuery_used_time() {
		return query_used_time;
	}

	public void setQuery_used_time(String query_used_time) {
		this.query_used_time = query_used_time;
	}

	public String getQuery_time_start() {
		return query_time_start;
	}

	public void setQuery_time_start(String query_time_start) {
		this.query_time_start = query_time_start;
	}

	public String getQuery_time_end() {
		return query_time_end;
	}

	public void setQuery_time_end(String query_time_end) {
		this.query_time_end = query_time_end;
	}
}

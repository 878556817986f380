/*
 * Carries one operation-log row as strings and also serves as the filter for log queries. In
 * SysLogControllerTest the query endpoint returns these fields as JSON, newest first. It treats
 * both ends of the time range as inclusive, and empty form values do not filter.
 */
package cn.quavedex.model;

/**
 * 操作日志: 一条操作日志记录, 查询时也作为过滤条件 (op_log_time_start, op_log_time_end 为时间范围)
 */
public class OperatLogFindBean {
	private String op_log_id;
	private String user_id;
	private String user_name;
	private String sysfu_name;
	private String app_ip;
	/**
	 * Holds the outcome text; the update tested in SysLogControllerTest stores a fixed failure
	 * label followed by the given reason.
	 */
	private String sys_log_result;
	private String op_log_time;
	/**
	 * The start and end fields only bound searches; a stored row has op_log_time instead, returned
	 * as yyyy-MM-dd HH:mm:ss text.
	 */
	private String op_log_time_start;
	private String op_log_time_end;

	public String getOp_log_id() {
		return op_log_id;
	}

	public void setOp_log_id(String op_log_id) {
		this.op_log_id = op_log_id;
	}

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

	public String getSysfu_name() {
		return sysfu_name;
	}

	public void setSysfu_name(String sysfu_name) {
		this.sysfu_name = sysfu_name;
	}

	public String getApp_ip() {
		return app_ip;
	}

	public void setApp_ip(String app_ip) {
		this.app_ip = app_ip;
	}

	public String getSys_log_result() {
		return sys_log_result;
	}

	public void setSys_log_result(String sys_log_result) {
		this.sys_log_result = sys_log_result;
	}

	public String getOp_log_time() {
		return op_log_time;
	}

	public void setOp_log_time(String op_log_time) {
		this.op_log_time = op_log_time;
	}

	public String getOp_log_time_start() {
		return op_log_time_start;
	}

	public void setOp_log_time_start(String op_log_time_start) {
		this.op_log_time_start = op_log_time_start;
	}

	public String getOp_log_time_end() {
		return op_log_time_end;
	}

	public void setOp_log_time_end(String op_log_time_end) {
		this.op_log_time_end = op_log_time_end;
	}
}

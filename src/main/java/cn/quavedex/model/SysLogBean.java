/*
 * Bean for one system-log entry: id, user id and name, type, URL, comment, result, client IP, time
 * and time taken, plus start and end times. Only the type is an int, and it reads 0 when unset.
 * Every other field, times and duration included, is a String stored as given. Any ordering of
 * these times is textual unless a caller parses them.
 */
package cn.quavedex.model;

public class SysLogBean {


    private String sys_log_id;
    private String user_id;
    private String user_name;
    /**
     * The only numeric field; an unset type reads as 0.
     */
    private int sys_log_type;
    private String sys_log_url;
    private String sys_log_comment;
    private String sys_log_result;
    private String sys_log_ip;
    private String sys_log_time;
    /**
     * Together with sys_log_time_end, a pair of bounds set independently of sys_log_time; nothing
     * here checks that start precedes end.
     */
    private String sys_log_time_start;
    private String sys_log_time_end;
    /**
     * Duration kept as text, with no unit fixed here.
     */
    private String sys_log_used_time;

		
	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getSys_log_time_start() {
		return sys_log_time_start;
	}

	public void setSys_log_time_start(String sys_log_time_start) {
		this.sys_log_time_start = sys_log_time_start;
	}

	public String getSys_log_time_end() {
		return sys_log_time_end;
	}

	public void setSys_log_time_end(String sys_log_time_end) {
		this.sys_log_time_end = sys_log_time_end;
	}

	public String getSys_log_id() {
		return sys_log_id;
	}
	
	public void setSys_log_id(String sys_log_id) {
		this.sys_log_id = sys_log_id;
	}
	
	public String getUser_id() {
		return user_id;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public int getSys_log_type() {
		return sys_log_type;
	}
	
	public void setSys_log_type(int sys_log_type) {
		this.sys_log_type = sys_log_type;
	}
	
	public String getSys_log_url() {
		return sys_log_url;
	}
	
	public void setSys_log_url(String sys_log_url) {
		this.sys_log_url = sys_log_url;
	}
	
	public String getSys_log_comment() {
		return sys_log_comment;
	}
	
	public void setSys_log_comment(String sys_log_comment) {
		this.sys_log_comment = sys_log_comment;
	}
	
	public String getSys_log_result() {
		return sys_log_result;
	}
	
	public void setSys_log_result(String sys_log_result) {
		this.sys_log_result = sys_log_result;
	}
	
	public String getSys_log_ip() {
		return sys_log_ip;
	}
	
	public void setSys_log_ip(String sys_log_ip) {
		this.sys_log_ip = sys_log_ip;
	}
	
	public String getSys_log_time() {
		return sys_log_time;
	}
	
	public void setSys_log_time(String sys_log_time) {
		this.sys_log_time = sys_log_time;
	}
	
	public String getSys_log_used_time() {
		return sys_log_used_time;
	}
	
	public void setSys_log_used_time(String sys_log_used_time) {
		this.sys_log_used_time = sys_log_used_time;
	}
}

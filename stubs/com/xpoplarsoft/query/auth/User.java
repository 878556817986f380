// Stand-in for the maker's query engine (not served anywhere): the user a query runs as; a plain holder.
package com.xpoplarsoft.query.auth;

public class User {
	private String userId;
	private String pwd;
	private String clientIp;
	private String organName;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}
}

/*
 * Carries the login user's id, password and organisation name as plain strings. The bean only
 * stores what is set and performs no checking or transformation of the password.
 */
package cn.quavedex.model;

/**
 * 登录用户信息, 存放在会话属性 LoginUser 中
 */
public class UserInfoView {
	private String user_id;
	private String password;
	private String org_name;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
}

/*
 * Link bean pairing a role id with a user group id under its own key. All three are Strings,
 * stored and returned unchanged.
 */
package cn.quavedex.model;

public class UserGroupRole {
	/**
	 * 主键
	 */
	private String user_group_role_id;
	/**
	 * 角色ID
	 */
	private String role_id;
	/**
	 * 用户组ID
	 *
	 */
	private String ug_id;

	public String getUser_group_role_id() {
		return user_group_role_id;
	}

	public void setUser_group_role_id(String user_group_role_id) {
		this.user_group_role_id = user_group_role_id;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getUg_id() {
		return ug_id;
	}

	public void setUg_id(String ug_id) {
		this.ug_id = ug_id;
	}
}

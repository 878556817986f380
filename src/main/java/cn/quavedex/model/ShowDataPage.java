/*
 * Bean for a stored display page: key, name, description, XML configuration text, creator id and
 * user name, and creation time. Every field is a String held exactly as set, so the XML and the
 * time are not parsed or validated here. A getter returns null for any field never set.
 */
package cn.quavedex.model;

public class ShowDataPage {
	/**
	 * 主键
	 */
	private String pk_id;
	/**
	 * 页面名称
	 */
	private String page_name;
	/**
	 * 页面描述
	 *
	 */
	private String page_des;

	/**
	 * 页面xml配置
	 */
	private String xml_data;
	/**
	 * 创建人
	 */
	private String creater;
	/**
	 * 创建人用户名
	 */
	private String creater_name;
	/**
	 * 创建时间
	 */
	private String create_time;
	

	public String getPk_id() {
		return pk_id;
	}
	public void setPk_id(String pk_id) {
		this.pk_id = pk_id;
	}
	public String getPage_name() {
		return page_name;
	}
	public void setPage_name(String page_name) {
		this.page_name = page_name;
	}
	public String getPage_des() {
		return page_des;
	}
	public void setPage_des(String page_des) {
		this.page_des = page_des;
	}
	public String getXml_data() {
		return xml_data;
	}
	public void setXml_data(String xml_data) {
		this.xml_data = xml_data;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreater_name() {
		return creater_name;
	}
	public void setCreater_name(String creater_name) {
		this.creater_name = creater_name;
	}
	

}

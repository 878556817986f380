/*
 * Bean for the code details of a telemetry parameter's status word: code index cap, mask and
 * units, plus creator and creation time. Every field is a String, so the mask and the index are
 * held as text and never interpreted. Getters return exactly what was set, or null.
 */
package cn.quavedex.model;

/**
 * 说明：状态字信息
 */
public class StatusWordInfoView {
	/**
	 * 遥测参数ID
	 */
	private String tm_param_id;
	/**
	 * CREATE_USER
	 */
	private String create_user;
	/**
	 * CREATE_TIME
	 */
	private String create_time;
	/**
	 * 状态字码字索引
	 */
	private String cap;
	/**
	 * 掩码
	 */
	private String mask;
	/***
	 * 状态字码对应单位
	 */
	private String units;

	/**
	 * 用户名字
	 */
	private String create_user_name;
	
	public String getTm_param_id() {
		return tm_param_id;
	}

	public void setTm_param_id(String tm_param_id) {
		this.tm_param_id = tm_param_id;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	/**
	 * The mask comes back as the same text it was set with; no bits are parsed here.
	 */
	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

    public void setCreate_user_name(String create_user_name){
        this.create_user_name = create_user_name;
    }

    public String getCreate_user_name(){
        return create_user_name;
    }

}

/*
 * Bean tying a status-code value to a telemetry parameter, with creator and creation time. Unlike
 * StatusInfoView, the telemetry parameter id here is a String. A separate int param_id reads 0
 * when it was never set.
 */
package cn.quavedex.model;

public class StatusWord {
    /**
     * TM_PARAM_ID, 遥测参数ID
     */
    private String tm_param_id;
    /**
     * TM_STATUS_CODE_VAL;
     * 状态字代码的值
     */
    private String status_value;
    /**
     * CREATE_USER,创建用户
     */
    private String create_user;
    /**
     * CREATE_TIME,
     * 记录记录创建时间
     */
    private String create_time;

    /**
     * Creator's name, set independently of create_user.
     */
    private String create_user_name;
    /**
     * 状态字参数ID
     * update
     */
    private int param_id;

    public String getTm_param_id() {
        return tm_param_id;
    }

    public void setTm_param_id(String tm_param_id) {
        this.tm_param_id = tm_param_id;
    }

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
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

    /**
     * Reads 0 when never set, which cannot be told apart from a stored 0.
     */
    public int getParam_id() {
        return param_id;
    }

    public void setParam_id(int param_id) {
        this.param_id = param_id;
    }

    public void setCreate_user_name(String create_user_name){
        this.create_user_name = create_user_name;
    }

    public String getCreate_user_name(){
        return create_user_name;
    }
}

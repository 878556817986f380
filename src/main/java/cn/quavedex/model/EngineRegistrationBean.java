/*
 * Carries one engine registration record as plain string properties: id, class, name, comment,
 * version and the creating user's id, name and time. Nothing is parsed or validated, so every
 * property is null until its setter runs.
 */
package cn.quavedex.model;

/**
 * 引擎注册信息
 */
public class EngineRegistrationBean {
	private String engine_id;
	private String engine_class;
	private String engine_name;
	private String engine_comment;
	private String engine_version;
	private String create_user;
	private String create_user_name;
	/**
	 * The creation time is kept as text in whatever form the caller supplies; no format is
	 * enforced here.
	 */
	private String create_time;

	/**
	 * Accessor names copy the snake_case fields, so bean-property mapping sees engine_id rather
	 * than engineId; rename a field and its accessor pair together.
	 */
	public String getEngine_id() {
		return engine_id;
	}

	public void setEngine_id(String engine_id) {
		this.engine_id = engine_id;
	}

	public String getEngine_class() {
		return engine_class;
	}

	public void setEngine_class(String engine_class) {
		this.engine_class = engine_class;
	}

	public String getEngine_name() {
		return engine_name;
	}

	public void setEngine_name(String engine_name) {
		this.engine_name = engine_name;
	}

	public String getEngine_comment() {
		return engine_comment;
	}

	public void setEngine_comment(String engine_comment) {
		this.engine_comment = engine_comment;
	}

	public String getEngine_version() {
		return engine_version;
	}

	public void setEngine_version(String engine_version) {
		this.engine_version = engine_version;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getCreate_user_name() {
		return create_user_name;
	}

	public void setCreate_user_name(String create_user_name) {
		this.create_user_name = create_user_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}

/*
 * Row bean for a status word bound to a telemetry parameter: its id, name, code, value and type,
 * plus who created it and when. The telemetry parameter id, value and type are ints, so they read
 * 0 when never set. The String fields read null when never set, and no setter checks a range.
 */
package cn.quavedex.model;

public class StatusInfoView {
		/**
		 * 状态字ID
		 */
		private String status_word_id;
		/**
		 * 遥测参数ID 序列
		 */
		private int tm_param_id;
		/**
		 * 状态字名称
		 */
		private String status_word_name;
		/**
		 * 状态字代码
		 */
		private String status_word_code;
		/**
		 * 状态字值 0,1
		 */
		private int status_word_val;
		/**
		 * 状态字类型
		 */
		private int status_word_type;
		
		/**
		 * Creation time is kept as text, not a date type.
		 */
		private String create_time;
		
		/**
		 * Creator id, set independently of create_user_name below.
		 */
		private String create_user;
		
		private String create_user_name;

		public String getStatus_word_id() {
			return status_word_id;
		}

		public void setStatus_word_id(String status_word_id) {
			this.status_word_id = status_word_id;
		}

		public int getTm_param_id() {
			return tm_param_id;
		}

		public void setTm_param_id(int tm_param_id) {
			this.tm_param_id = tm_param_id;
		}

		public String getStatus_word_name() {
			return status_word_name;
		}

		public void setStatus_word_name(String status_word_name) {
			this.status_word_name = status_word_name;
		}

		public String getStatus_word_code() {
			return status_word_code;
		}

		public void setStatus_word_code(String status_word_code) {
			this.status_word_code = status_word_code;
		}

		public int getStatus_word_val() {
			return status_word_val;
		}

		/**
		 * Accepts any int; the documented values 0 and 1 are not enforced here.
		 */
		public void setStatus_word_val(int status_word_val) {
			this.status_word_val = status_word_val;
		}

		public int getStatus_word_type() {
			return status_word_type;
		}

		public void setStatus_word_type(int status_word_type) {
			this.status_word_type = status_word_type;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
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
		
		

}

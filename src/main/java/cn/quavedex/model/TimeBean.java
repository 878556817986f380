/*
 * Holds one export window as start and end strings; nothing here parses them or checks their
 * order.
 */
package cn.quavedex.model;

/**
 * 导出的时间段, 时间格式 yyyy-MM-dd HH:mm:ss.SSS
 */
public class TimeBean {
	private String start;
	private String end;

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}

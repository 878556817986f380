/*
 * One event point of the point-data endpoint: x is its horizontal position, t its time in
 * milliseconds and v its display text. Over a two-hour window of width 120, an event one hour in
 * gets x 60.
 */
package cn.quavedex.model.drawdata;

/**
 * 公共数据点
 */
public class CommonPoint {
	private int type;
	private double x;
	private long t;
	private String v;
	private String typeName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public long getT() {
		return t;
	}

	public void setT(long t) {
		this.t = t;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}

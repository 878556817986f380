/*
 * Same as CommonPoint but for a span drawn from x1 to x2. Over a two-hour window of width 120, a
 * span covering the first twenty minutes has x1 0 and x2 20; v holds display fields joined by
 * commas.
 */
package cn.quavedex.model.drawdata;

/**
 * 公共数据区间
 */
public class CommonUnit {
	private int type;
	private double x1;
	private double x2;
	private long t;
	private String v;
	private String typeName;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getX1() {
		return x1;
	}

	public void setX1(double x1) {
		this.x1 = x1;
	}

	public double getX2() {
		return x2;
	}

	public void setX2(double x2) {
		this.x2 = x2;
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

/*
 * A single sample at (x, y). The three-argument constructor also records its time t in
 * milliseconds; with the two-argument constructor t stays null.
 */
package cn.quavedex.model.drawdata;

/**
 * 点; t 为数据时间(毫秒), 按时间映射的点才有
 */
public class Point extends Shape {
	private double x;
	private double y;
	private Long t;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point(double x, double y, Long t) {
		this.x = x;
		this.y = y;
		this.t = t;
	}

	@Override
	public String getType() {
		return "point";
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public Long getT() {
		return t;
	}
}

/*
 * A segment from (x1, y1) to (x2, y2). When x2 equals x1 it is the vertical bar a ladder chart
 * draws for one slice's min-to-max range.
 */
package cn.quavedex.model.drawdata;

/**
 * 线段
 */
public class Line extends Shape {
	private double x1;
	private double y1;
	private double x2;
	private double y2;

	public Line(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public String getType() {
		return "line";
	}

	public double getX1() {
		return x1;
	}

	public double getY1() {
		return y1;
	}

	public double getX2() {
		return x2;
	}

	public double getY2() {
		return y2;
	}
}

/*
 * Bundles a chart's shapes with the largest and smallest y they cover. All three are set once in
 * the constructor, and the list is stored as given.
 */
package cn.quavedex.model.drawdata;

import java.util.List;

/**
 * 绘图数据: 纵坐标最大值、最小值和形状列表
 */
public class DrawData {
	private double max;
	private double min;
	private List<Shape> shapes;

	public DrawData(double max, double min, List<Shape> shapes) {
		this.max = max;
		this.min = min;
		this.shapes = shapes;
	}

	public double getMax() {
		return max;
	}

	public double getMin() {
		return min;
	}

	public List<Shape> getShapes() {
		return shapes;
	}
}

/*
 * Holds a period's minimum and maximum as boxed Doubles, so either stays null until set.
 */
package cn.quavedex.model.drawdata;

/**
 * 统计区间的最小值和最大值
 */
public class StatsData {
	private Double min;
	private Double max;

	public Double getMin() {
		return min;
	}

	public void setMin(Double min) {
		this.min = min;
	}

	public Double getMax() {
		return max;
	}

	public void setMax(Double max) {
		this.max = max;
	}
}

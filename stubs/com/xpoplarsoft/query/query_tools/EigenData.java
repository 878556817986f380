// Stand-in for the maker's query engine (not served anywhere): the max and min of one x slice; empty slices hold nulls.
package com.xpoplarsoft.query.query_tools;

import java.util.Date;

public class EigenData {
	private final Date time;
	private final Double max;
	private final Double min;

	public EigenData(Date time, Double max, Double min) {
		this.time = time;
		this.max = max;
		this.min = min;
	}

	public Double getObjMax() {
		return max;
	}

	public double getMax() {
		return max;
	}

	public double getMin() {
		return min;
	}
}

// Stand-in for the maker's query engine (not served anywhere): one point of a series; time as Date in, milliseconds out.
package com.xpoplarsoft.query.query_tools;

import java.util.Date;

public class PointData {
	private Date time;
	private Double val;

	public void setTime(Date time) {
		this.time = time;
	}

	public long getTime() {
		return time.getTime();
	}

	public void setVal(double val) {
		this.val = val;
	}

	public double getVal() {
		return val;
	}

	public Double getObjVal() {
		return val;
	}
}

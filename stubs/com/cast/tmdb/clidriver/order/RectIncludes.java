// Stand-in for the telemetry database client (not served anywhere): exclusion rects; a sample is
// left out when its time lies in [t1, t2] and its value strictly between low and high.
package com.cast.tmdb.clidriver.order;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RectIncludes {
	private final List<DateTime[]> times = new ArrayList<DateTime[]>();
	private final List<double[]> values = new ArrayList<double[]>();

	public void addExcludeRect(DateTime t1, DateTime t2, double low, double high) {
		times.add(new DateTime[] {t1, t2});
		values.add(new double[] {low, high});
	}

	public boolean excludes(DateTime t, double v) {
		for (int i = 0; i < times.size(); i++) {
			if (!t.isBefore(times.get(i)[0]) && !t.isAfter(times.get(i)[1]) && v > values.get(i)[0] && v < values.get(i)[1]) {
				return true;
			}
		}
		return false;
	}
}

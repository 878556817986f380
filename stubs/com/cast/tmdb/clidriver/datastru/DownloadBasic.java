// Stand-in for the telemetry database client (not served anywhere): one series to download.
package com.cast.tmdb.clidriver.datastru;

import com.cast.tmdb.clidriver.order.RectIncludes;

import org.joda.time.DateTime;

public class DownloadBasic {
	private final int mid;
	private final int num;
	private final DateTime begin;
	private final DateTime end;
	private final int timeSpan;
	private final RectIncludes includes;

	public DownloadBasic(int mid, int num, DateTime begin, DateTime end, int timeSpan, int type, RectIncludes includes) {
		this.mid = mid;
		this.num = num;
		this.begin = begin;
		this.end = end;
		this.timeSpan = timeSpan;
		this.includes = includes;
	}

	public int getMid() {
		return mid;
	}

	public int getNum() {
		return num;
	}

	public DateTime getBegin() {
		return begin;
	}

	public DateTime getEnd() {
		return end;
	}

	public int getTimeSpan() {
		return timeSpan;
	}

	public RectIncludes getIncludes() {
		return includes;
	}
}

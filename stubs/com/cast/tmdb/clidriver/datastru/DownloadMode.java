// Stand-in for the telemetry database client (not served anywhere): full, changes, changes by time
// precision, full within the value band (the band is already in the rects).
package com.cast.tmdb.clidriver.datastru;

public enum DownloadMode {
	FULL, VARY, VARY_BY_TIME, FULL_IN_BAND
}

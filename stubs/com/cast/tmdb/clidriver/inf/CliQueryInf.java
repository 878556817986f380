// Stand-in for the telemetry database client (not served anywhere): its query interface.
package com.cast.tmdb.clidriver.inf;

public interface CliQueryInf {
	int qryDataType(int mid, int num);
}

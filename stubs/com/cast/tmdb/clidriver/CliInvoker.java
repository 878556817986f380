// Stand-in for the telemetry database client (not served anywhere): opens no connection and
// answers from the stand-in telemetry server's data file; host and port are not used.
package com.cast.tmdb.clidriver;

import com.cast.tmdb.clidriver.inf.CliQueryInf;

public class CliInvoker implements CliQueryInf {

	public CliInvoker(String host, int port) {
	}

	@Override
	public int qryDataType(int mid, int num) {
		TmdbStandIn.Series series = TmdbStandIn.load().findSeries(mid, num);
		return series == null ? -1 : series.getValueType();
	}
}

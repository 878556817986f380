// Stand-in for the telemetry database client (not served anywhere): how characteristic data is drawn.
package com.cast.tmdb.clidriver.order;

public enum QueryMode {
	StepLines_Vary
}

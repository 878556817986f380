// Stand-in for the telemetry database client (not served anywhere): the separator of a download file.
package com.cast.tmdb.clidriver.datastru;

public enum DownloadOpt {
	TAB("\t"), COMMA(",");

	private final String separator;

	DownloadOpt(String separator) {
		this.separator = separator;
	}

	public String getSeparator() {
		return separator;
	}
}

// Stand-in for the telemetry database client (not served anywhere): a value read as a type it does not hold.
package com.cast.tmdb.clidriver.exception;

public class TmDataTypeException extends Exception {
	public TmDataTypeException(String message) {
		super(message);
	}
}

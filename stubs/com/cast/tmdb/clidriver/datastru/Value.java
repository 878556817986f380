// Stand-in for the telemetry database client (not served anywhere): one sample value.
package com.cast.tmdb.clidriver.datastru;

import com.cast.tmdb.clidriver.exception.TmDataTypeException;

public class Value {
	private final Object value;

	public Value(Object value) {
		this.value = value;
	}

	public double getDouble() throws TmDataTypeException {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		throw new TmDataTypeException("not a number: " + value);
	}

	public long getLong() throws TmDataTypeException {
		if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
			return ((Number) value).longValue();
		}
		throw new TmDataTypeException("not an integer: " + value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}

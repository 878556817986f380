// Stand-in for the maker's query engine (not served anywhere): a device of an engine, read from the stand-in data file.
package com.xpoplarsoft.query.engine.data;

import java.util.ArrayList;
import java.util.List;

public class Device {
	private int mid;
	private String deviceCode;
	private String deviceName;
	private List<DataType> dataTypes = new ArrayList<DataType>();

	public int getMid() {
		return mid;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public List<DataType> getDataTypes() {
		return dataTypes;
	}
}

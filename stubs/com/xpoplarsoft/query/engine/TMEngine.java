// Stand-in for the maker's query engine (not served anywhere): the telemetry engine, over the stand-in
// telemetry server's data file (see TmdbStandIn).
package com.xpoplarsoft.query.engine;

import com.cast.tmdb.clidriver.TmdbStandIn;
import com.xpoplarsoft.query.engine.data.CommonField;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.Device;

import java.util.List;

public class TMEngine implements IEngine {
	private final TmdbStandIn data = TmdbStandIn.load();

	@Override
	public String getVersion() {
		return data.getVersion();
	}

	@Override
	public String getEngineName() {
		return data.getEngineName();
	}

	@Override
	public List<Device> getDeviceList() {
		return data.getDevices();
	}

	@Override
	public List<DataType> getCommonDataList(int mid) {
		for (Device device : data.getDevices()) {
			if (device.getMid() == mid) {
				return device.getDataTypes();
			}
		}
		return null;
	}

	@Override
	public List<CommonField> getDataFieldsList(int mid, String dataTypeCode) {
		List<DataType> types = getCommonDataList(mid);
		if (types != null) {
			for (DataType type : types) {
				if (type.getDataTypeCode().equals(dataTypeCode)) {
					return type.getFields();
				}
			}
		}
		return null;
	}

	public TmdbStandIn getData() {
		return data;
	}
}

// Stand-in for the maker's query engine (not served anywhere): an engine that serves devices and their data.
package com.xpoplarsoft.query.engine;

import com.xpoplarsoft.query.engine.data.CommonField;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.Device;

import java.util.List;

public interface IEngine {
	String getVersion();

	String getEngineName();

	List<Device> getDeviceList();

	List<DataType> getCommonDataList(int mid);

	List<CommonField> getDataFieldsList(int mid, String dataTypeCode);
}

// Stand-in for the maker's query engine (not served anywhere): the devices of the registered engines.
package com.xpoplarsoft.query.engine.internal;

import com.xpoplarsoft.query.engine.data.CommonField;
import com.xpoplarsoft.query.engine.data.DataType;
import com.xpoplarsoft.query.engine.data.Device;

import java.util.List;

public interface IDeviceInternal {
	Device getDeviceByMID(int mid);

	DataType getDataType(String deviceCode, String dataTypeCode);

	List<CommonField> getCommonFieldList(String deviceCode, String dataTypeCode);
}

// Stand-in for the maker's query engine (not served anywhere): a common-data type of a device (fields and rows, read from the stand-in data file), and the
// value types of telemetry series.
package com.xpoplarsoft.query.engine.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataType {
	public static final int VALUE_TYPE_LONG = 1;
	public static final int VALUE_TYPE_DOUBLE = 2;

	private String dataTypeCode;
	private String dataTypeName;
	private boolean timeRange;
	private String baseTimeFieldCode;
	private String startTimeFieldCode;
	private String endTimeFieldCode;
	private List<CommonField> fields = new ArrayList<CommonField>();
	private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	public String getDataTypeCode() {
		return dataTypeCode;
	}

	public String getDataTypeName() {
		return dataTypeName;
	}

	public boolean isTimeRange() {
		return timeRange;
	}

	public String getBaseTimeFieldCode() {
		return baseTimeFieldCode;
	}

	public String getStartTimeFieldCode() {
		return startTimeFieldCode;
	}

	public String getEndTimeFieldCode() {
		return endTimeFieldCode;
	}

	public List<CommonField> getFields() {
		return fields;
	}

	public List<Map<String, Object>> getRows() {
		return rows;
	}
}

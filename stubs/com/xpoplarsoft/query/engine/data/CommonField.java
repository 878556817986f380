// Stand-in for the maker's query engine (not served anywhere): a field of a common-data type, read from the stand-in data file; field codes are upper case.
package com.xpoplarsoft.query.engine.data;

public class CommonField {
	private String fieldCode;
	private String fieldName;
	private String fieldValueType;
	private int fieldLength;
	private int fieldScale;
	private boolean displayFlag;

	public String getFieldCode() {
		return fieldCode;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldValueType() {
		return fieldValueType;
	}

	public int getFieldLength() {
		return fieldLength;
	}

	public int getFieldScale() {
		return fieldScale;
	}

	public boolean isDisplayFlag() {
		return displayFlag;
	}
}

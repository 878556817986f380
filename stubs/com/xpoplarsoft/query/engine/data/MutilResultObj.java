// Stand-in for the maker's query engine (not served anywhere): the rows of a common-data query, each field code mapped to its value.
package com.xpoplarsoft.query.engine.data;

import java.util.List;
import java.util.Map;

public class MutilResultObj {
	private final List<Map<String, CommonDataBean>> dataContext;
	private String baseTimeFieldCode;

	public MutilResultObj(List<Map<String, CommonDataBean>> dataContext) {
		this.dataContext = dataContext;
	}

	public void setBaseTimeFieldCode(String baseTimeFieldCode) {
		this.baseTimeFieldCode = baseTimeFieldCode;
	}

	public List<Map<String, CommonDataBean>> getDataContext() {
		return dataContext;
	}
}

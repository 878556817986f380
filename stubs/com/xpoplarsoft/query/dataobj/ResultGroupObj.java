// Stand-in for the maker's query engine (not served anywhere): the result objects of one SELECT of a script.
package com.xpoplarsoft.query.dataobj;

import java.util.List;

public class ResultGroupObj {
	private final List<DataObj> value;

	public ResultGroupObj(List<DataObj> value) {
		this.value = value;
	}

	public List<DataObj> getValue() {
		return value;
	}
}

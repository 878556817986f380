// Stand-in for the maker's query engine (not served anywhere): a telemetry result (data type 20).
package com.xpoplarsoft.query.engine.data;

import com.xpoplarsoft.query.dataobj.DataObj;

import java.util.List;

public class TMResult extends DataObj {
	private final List<TMBean> group;

	public TMResult(List<TMBean> group) {
		this.group = group;
	}

	@Override
	public int getDataType() {
		return 20;
	}

	public List<TMBean> getGroup() {
		return group;
	}
}

// Stand-in for the maker's query engine (not served anywhere): a single-parameter result (data type 24); this stand-in's scripts answer TMResult only.
package com.xpoplarsoft.query.engine.data;

import com.xpoplarsoft.query.dataobj.DataObj;

import java.util.List;

public class SingleResultObj extends DataObj {
	private final List<TMBean> group;

	public SingleResultObj(List<TMBean> group) {
		this.group = group;
	}

	@Override
	public int getDataType() {
		return 24;
	}

	public List<TMBean> getGroup() {
		return group;
	}
}

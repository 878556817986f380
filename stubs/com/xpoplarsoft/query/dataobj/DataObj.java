// Stand-in for the maker's query engine (not served anywhere): one result object of a script.
package com.xpoplarsoft.query.dataobj;

public abstract class DataObj {
	public abstract int getDataType();
}

// Stand-in for the maker's query engine (not served anywhere): a page of text rows and the row count.
package com.xpoplarsoft.query.query_tools;

import java.util.List;

public class PageType {
	private final int count;
	private final List<String> items;

	public PageType(int count, List<String> items) {
		this.count = count;
		this.items = items;
	}

	public int getCount() {
		return count;
	}

	public List<String> getItems() {
		return items;
	}
}

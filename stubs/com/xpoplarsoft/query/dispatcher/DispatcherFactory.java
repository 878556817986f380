// Stand-in for the maker's query engine (not served anywhere): hands out the dispatcher.
package com.xpoplarsoft.query.dispatcher;

public class DispatcherFactory {
	private static final IDispatcher dispatcher = new Dispatcher();

	public static IDispatcher getDispatcher() {
		return dispatcher;
	}
}

// Stand-in for the Baidu search SDK's BusLineSearch (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.busline;

/**
 * Reaches no server and invents no lines: it keeps its listener and the last request, and whoever
 * plays the server hands the answer to the listener with deliver.
 */
public class BusLineSearch
{
	public OnGetBusLineSearchResultListener listener;
	/** The last line search, null before the first. */
	public BusLineSearchOption busLineSearchOption;
	
	private BusLineSearch()
	{
	}

	public static BusLineSearch newInstance()
	{
		return new BusLineSearch();
	}

	public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener)
	{
		this.listener = listener;
	}

	public void searchBusLine(BusLineSearchOption option)
	{
		busLineSearchOption = option;
	}

	/** Hands a line search answer to the listener, if any. */
	public void deliver(BusLineResult result)
	{
		if(listener != null)
		{
			listener.onGetBusLineResult(result);
		}
	}
}

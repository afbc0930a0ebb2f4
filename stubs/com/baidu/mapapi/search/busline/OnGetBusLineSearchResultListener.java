// Stand-in for the Baidu search SDK's OnGetBusLineSearchResultListener (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener
{
	void onGetBusLineResult(BusLineResult result);
}

// Stand-in for the Baidu search SDK's BusLineResult (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A bus or subway line: its name and its stations in order. The caller that plays the server fills
 * them.
 */
public class BusLineResult extends SearchResult
{
	public String busLineName;
	public final List<LatLng> stations = new ArrayList<>();

	public String getBusLineName()
	{
		return busLineName;
	}
}

// Stand-in for the Baidu search SDK's DrivingRouteResult (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes found by a driving route plan. The caller that plays the server adds them to routeLines.
 */
public class DrivingRouteResult extends SearchResult
{
	public final List<DrivingRouteLine> routeLines = new ArrayList<>();

	public List<DrivingRouteLine> getRouteLines()
	{
		return routeLines;
	}
}

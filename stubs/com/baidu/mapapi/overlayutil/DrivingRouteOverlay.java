// Stand-in for the Baidu map SDK's overlayutil DrivingRouteOverlay (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Collections;
import java.util.List;

/**
 * Draws the points of a driving route.
 */
public class DrivingRouteOverlay extends OverlayManager
{
	private DrivingRouteLine route;
	
	public DrivingRouteOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(DrivingRouteLine route)
	{
		this.route = route;
	}

	@Override
	List<LatLng> points()
	{
		return route == null ? Collections.<LatLng>emptyList() : route.points;
	}
}

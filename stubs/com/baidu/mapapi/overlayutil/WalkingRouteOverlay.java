// Stand-in for the Baidu map SDK's overlayutil WalkingRouteOverlay (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.Collections;
import java.util.List;

/**
 * Draws the points of a walking route.
 */
public class WalkingRouteOverlay extends OverlayManager
{
	private WalkingRouteLine route;
	
	public WalkingRouteOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(WalkingRouteLine route)
	{
		this.route = route;
	}

	@Override
	List<LatLng> points()
	{
		return route == null ? Collections.<LatLng>emptyList() : route.points;
	}
}

// Stand-in for the Baidu map SDK's overlayutil TransitRouteOverlay (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.Collections;
import java.util.List;

/**
 * Draws the points of a transit route.
 */
public class TransitRouteOverlay extends OverlayManager
{
	private TransitRouteLine route;
	
	public TransitRouteOverlay(BaiduMap baiduMap)
	{
		super(baiduMap);
	}

	public void setData(TransitRouteLine route)
	{
		this.route = route;
	}

	@Override
	List<LatLng> points()
	{
		return route == null ? Collections.<LatLng>emptyList() : route.points;
	}
}

// Stand-in for the Baidu map SDK's overlayutil OverlayManager (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a list of points on a map as markers. Each overlay marker has z-index Z_INDEX (-10), the value
 * that the project's own marker click handling leaves alone.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener
{
	public static final int Z_INDEX = -10;
	
	final BaiduMap baiduMap;
	
	/**
	 * The markers that addToMap made: markers.get(i) shows point i of the data, or is null when that
	 * point has no position. Empty before addToMap and after removeFromMap.
	 */
	public final List<Marker> markers = new ArrayList<>();
	
	OverlayManager(BaiduMap baiduMap)
	{
		this.baiduMap = baiduMap;
	}
	
	/** The points of the current data, in order; an entry may be null. */
	abstract List<LatLng> points();

	/** Replaces the markers on the map with one marker per point of the current data. */
	public void addToMap()
	{
		removeFromMap();
		for(LatLng point : points())
		{
			markers.add(point == null ? null : baiduMap.addOverlay(new MarkerOptions().position(point).zIndex(Z_INDEX)));
		}
	}

	public void removeFromMap()
	{
		for(Marker marker : markers)
		{
			if(marker != null)
			{
				marker.remove();
			}
		}
		markers.clear();
	}

	/**
	 * Centres the map on the middle of the box that holds the points. The projection's scale is
	 * fixed, so the zoom stays. Does nothing without points.
	 */
	public void zoomToSpan()
	{
		double south = Double.MAX_VALUE, north = -Double.MAX_VALUE, west = Double.MAX_VALUE, east = -Double.MAX_VALUE;
		boolean any = false;
		for(LatLng point : points())
		{
			if(point != null)
			{
				any = true;
				south = Math.min(south, point.latitude);
				north = Math.max(north, point.latitude);
				west = Math.min(west, point.longitude);
				east = Math.max(east, point.longitude);
			}
		}
		if(any)
		{
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((south + north) / 2, (west + east) / 2)));
		}
	}

	/** Route and line markers have no tap action: the tap is left to the map. */
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		return false;
	}
}

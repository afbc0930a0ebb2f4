// Stand-in for the Baidu map SDK's Marker (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker on a map, made by BaiduMap.addOverlay(MarkerOptions).
 */
public class Marker
{
	private final BaiduMap map;
	private LatLng position;
	private final int zIndex;
	public final boolean draggable;
	
	Marker(BaiduMap map, MarkerOptions options)
	{
		this.map = map;
		position = options.position;
		zIndex = options.zIndex;
		draggable = options.draggable;
	}

	public int getZIndex()
	{
		return zIndex;
	}

	public LatLng getPosition()
	{
		return position;
	}

	public void setPosition(LatLng position)
	{
		this.position = position;
	}

	/** Takes the marker off its map. */
	public void remove()
	{
		map.markers.remove(this);
	}
}

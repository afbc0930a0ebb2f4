// Stand-in for the Baidu map SDK's MapPoi (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A place label on the map (see BaiduMap.performPoiClick).
 */
public class MapPoi
{
	private final String name;
	private final LatLng position;
	
	public MapPoi(String name, LatLng position)
	{
		this.name = name;
		this.position = position;
	}

	public String getName()
	{
		return name;
	}

	public LatLng getPosition()
	{
		return position;
	}
}

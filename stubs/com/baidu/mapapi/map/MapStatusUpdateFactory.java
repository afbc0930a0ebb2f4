// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory
{
	/** Centres the map on the point; throws IllegalArgumentException for null. */
	public static MapStatusUpdate newLatLng(LatLng target)
	{
		return new MapStatusUpdate(target);
	}
}

// Stand-in for the Baidu map SDK's MapStatusUpdate (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A move of the map centre, made by MapStatusUpdateFactory.
 */
public class MapStatusUpdate
{
	public final LatLng target;
	
	MapStatusUpdate(LatLng target)
	{
		if(target == null)
		{
			throw new IllegalArgumentException("a map status update needs a target");
		}
		this.target = target;
	}
}

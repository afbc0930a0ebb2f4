// Stand-in for the Baidu map SDK's MapStatus (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where the map is: its centre.
 */
public class MapStatus
{
	public final LatLng target;
	
	public MapStatus(LatLng target)
	{
		this.target = target;
	}
}

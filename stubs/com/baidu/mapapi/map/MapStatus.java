// Stand-in for the Baidu map SDK's MapStatus (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where the map is: the centre and the zoom level.
 */
public class MapStatus
{
	public final LatLng target;
	public final float zoom;
	
	public MapStatus(LatLng target, float zoom)
	{
		this.target = target;
		this.zoom = zoom;
	}
}

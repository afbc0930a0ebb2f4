// Stand-in for the Baidu search SDK's ReverseGeoCodeOption (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption
{
	public LatLng location;

	public ReverseGeoCodeOption location(LatLng location)
	{
		this.location = location;
		return this;
	}
}

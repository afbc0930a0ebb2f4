// Stand-in for the Baidu search SDK's PoiInfo (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * One place in a place search result.
 */
public class PoiInfo
{
	public enum POITYPE
	{
		POINT,
		BUS_STATION,
		BUS_LINE,
		SUBWAY_STATION,
		SUBWAY_LINE
	}
	
	public String uid;
	public String name;
	public String city;
	/** Null for places with no single position, such as lines. */
	public LatLng location;
	public POITYPE type = POITYPE.POINT;
}

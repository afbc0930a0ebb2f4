// Stand-in for the Baidu search SDK's PoiDetailSearchOption (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption
{
	public String poiUid;

	public PoiDetailSearchOption poiUid(String poiUid)
	{
		this.poiUid = poiUid;
		return this;
	}
}

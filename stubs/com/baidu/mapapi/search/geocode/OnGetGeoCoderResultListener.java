// Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener
{
	void onGetGeoCodeResult(GeoCodeResult result);
	
	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener
{
	void onGetPoiResult(PoiResult result);
	
	void onGetPoiDetailResult(PoiDetailResult result);
}

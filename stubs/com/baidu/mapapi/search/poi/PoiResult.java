// Stand-in for the Baidu search SDK's PoiResult (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found by a place search. The caller that plays the server adds them to pois.
 */
public class PoiResult extends SearchResult
{
	public final List<PoiInfo> pois = new ArrayList<>();

	public List<PoiInfo> getAllPoi()
	{
		return pois;
	}
}

// Stand-in for the Baidu search SDK's PoiDetailResult (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The details of one place; the stand-in carries only its uid.
 */
public class PoiDetailResult extends SearchResult
{
	public String uid;
}

// Stand-in for the Baidu search SDK's GeoCodeResult (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult
{
}

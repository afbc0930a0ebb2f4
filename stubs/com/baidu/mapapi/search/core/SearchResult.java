// Stand-in for the Baidu search SDK's SearchResult (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.core;

/**
 * The base of every search result: its error code, NO_ERROR unless the caller sets another.
 */
public class SearchResult
{
	public enum ERRORNO
	{
		NO_ERROR,
		RESULT_NOT_FOUND,
		AMBIGUOUS_ROURE_ADDR
	}
	
	public ERRORNO error = ERRORNO.NO_ERROR;
}

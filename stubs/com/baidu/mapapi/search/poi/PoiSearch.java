// Stand-in for the Baidu search SDK's PoiSearch (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.poi;

/**
 * Reaches no server and invents no places: it keeps its listener and the last request of each kind,
 * and whoever plays the server hands the answer to the listener with deliver.
 */
public class PoiSearch
{
	public OnGetPoiSearchResultListener listener;
	/** The last city search, null before the first. */
	public PoiCitySearchOption poiCitySearchOption;
	/** The last detail search, null before the first. */
	public PoiDetailSearchOption poiDetailSearchOption;
	
	private PoiSearch()
	{
	}

	public static PoiSearch newInstance()
	{
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The Baidu SDK's searchInCity returns whether the request went out; this stub returns
	 * nothing.
	 */
	public void searchInCity(PoiCitySearchOption option)
	{
		poiCitySearchOption = option;
	}

	public void searchPoiDetail(PoiDetailSearchOption option)
	{
		poiDetailSearchOption = option;
	}

	/** Hands a place search answer to the listener, if any. */
	public void deliver(PoiResult result)
	{
		if(listener != null)
		{
			listener.onGetPoiResult(result);
		}
	}

	/** Hands a place detail answer to the listener, if any. */
	public void deliver(PoiDetailResult result)
	{
		if(listener != null)
		{
			listener.onGetPoiDetailResult(result);
		}
	}
}

// Stand-in for the Baidu search SDK's GeoCoder (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.geocode;

/**
 * Reaches no server and invents no addresses: it keeps its listener and the last request, and
 * whoever plays the server hands the answer to the listener with deliver.
 */
public class GeoCoder
{
	public OnGetGeoCoderResultListener listener;
	/** The last reverse geocode request, null before the first. */
	public ReverseGeoCodeOption reverseGeoCodeOption;
	
	private GeoCoder()
	{
	}

	public static GeoCoder newInstance()
	{
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener)
	{
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option)
	{
		reverseGeoCodeOption = option;
	}

	/** Hands a reverse geocode answer to the listener, if any. */
	public void deliver(ReverseGeoCodeResult result)
	{
		if(listener != null)
		{
			listener.onGetReverseGeoCodeResult(result);
		}
	}
}

/*
 * Draws a bus line search result on the page's map through one bus line overlay kept on MapPage. A
 * toast then tells the user either which line was found or that none was.
 */
package com.welmerex.gaea.client.html.view;

import android.widget.Toast;

import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.SearchResult;

class BusLineResultListener implements OnGetBusLineSearchResultListener
{
	final MapPage mapPage;
	
	BusLineResultListener(MapPage mapPage)
	{
		super();
		this.mapPage = mapPage;
	}

	@Override
	public void onGetBusLineResult(BusLineResult result)
	{
		// The overlay is created on the first result, even a failed one, and then reused; each
		// later success swaps in its data through setData.
		if(mapPage.busLineOverlay == null)
		{
			mapPage.busLineOverlay = new BusLineOverlay(mapPage.baiduMap);
		}
		
		// Only a result without error is drawn; any error shows the not-found toast.
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
		{
			// Making the overlay the marker-click listener replaces whatever listener the map had,
			// so the line's station markers answer taps.
			mapPage.baiduMap.setOnMarkerClickListener(mapPage.busLineOverlay);
			mapPage.busLineOverlay.setData(result);
			mapPage.busLineOverlay.addToMap();
			mapPage.busLineOverlay.zoomToSpan();
			
			Toast.makeText(mapPage.context, result.getBusLineName(), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(mapPage.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}
}

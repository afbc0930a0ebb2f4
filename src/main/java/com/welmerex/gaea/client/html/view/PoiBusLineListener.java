/*
 * Handles a point-of-interest search result. For each entry typed as a bus or subway line, it
 * starts a bus line search by that entry's uid in the city given at construction. A failed search
 * shows a not-found toast.
 */
package com.welmerex.gaea.client.html.view;

import android.widget.Toast;

import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiBusLineListener implements OnGetPoiSearchResultListener
{
	final MapPage mapPage;
	final String city;
	
	PoiBusLineListener(MapPage mapPage, String city)
	{
		super();
		this.mapPage = mapPage;
		this.city = city;
	}
	@Override
	public void onGetPoiResult(PoiResult poiResult)
	{
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR)
        {
        	Toast.makeText(mapPage.context, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
        }
        else
        {
        	// 遍历所有poi，找到类型为公交线路或地铁线路的poi
            for (PoiInfo poi : poiResult.getAllPoi())
            {
                // A successful result with no line entries starts no search and shows no toast.
                if (poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE)
                {
                    // Several matching lines each start their own search, so several bus line
                    // results may arrive.
                    mapPage.busLineSearch.searchBusLine((new BusLineSearchOption().city(city).uid(poi.uid)));
                }   
            }
        }
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result)
	{
		
	}
}

/*
 * A POI overlay that, on a tap, first runs the base handling. It then takes the tapped entry from
 * its own result by index, starts a detail search for its uid through MapPage.poiDetailSearch, and
 * returns true.
 */
package com.welmerex.gaea.client.html.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

class PoiClickOverlay extends PoiOverlay
{
	final MapPage mapPage;
	
	public PoiClickOverlay(MapPage mapPage, BaiduMap baiduMap)
	{
		super(baiduMap);
		this.mapPage = mapPage;
	}

	@Override
	public boolean onPoiClick(int index)
	{
		super.onPoiClick(index);
		
		PoiInfo info = getPoiResult().getAllPoi().get(index);
		mapPage.poiDetailSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(info.uid));
		return true;
	}
}

/*
 * Relays map movement to MapPage.onMapStatusChange. Changes in progress are posted to
 * AppUtil.handler and run later with false; the finished change is passed directly with true.
 */
package com.welmerex.gaea.client.html.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.welmerex.gaea.client.util.AppUtil;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener
{
	final MapPage mapPage;
	
	MapStatusListener(MapPage mapPage)
	{
		this.mapPage = mapPage;
	}
	
	@Override
	public void onMapStatusChange(MapStatus status)
	{
		AppUtil.handler.post(new MapStatusRunnable(this, status));
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status)
	{
		mapPage.onMapStatusChange(status, true);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status)
	{
		
	}
}

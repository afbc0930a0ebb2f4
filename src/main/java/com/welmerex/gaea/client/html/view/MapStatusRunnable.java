/*
 * Carries one map status snapshot to MapPage.onMapStatusChange with the finished flag false, so
 * MapStatusListener can post it to a handler.
 */
package com.welmerex.gaea.client.html.view;

import com.baidu.mapapi.map.MapStatus;

class MapStatusRunnable implements Runnable
{
	final MapStatusListener mapStatusListener;
	final MapStatus status;
	
	MapStatusRunnable(MapStatusListener mapStatusListener, MapStatus status)
	{
		this.mapStatusListener = mapStatusListener;
		this.status = status;
	}

	@Override
	public void run()
	{
		mapStatusListener.mapPage.onMapStatusChange(status, false);
	}
}

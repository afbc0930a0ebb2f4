/*
 * Animates the map centre to MapPage.targetLatLng, which is read when the task runs rather than
 * when it is built. Any exception is dropped and the map stays where it is.
 */
package com.welmerex.gaea.client.html.view;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class MoveToLocationRunnable implements Runnable
{
	final MapPage mapPage;
	
	MoveToLocationRunnable(MapPage mapPage)
	{
		this.mapPage = mapPage;
	}
    @Override
    public void run()
    {
	    try
	    {
	    	MapStatusUpdate update =  MapStatusUpdateFactory.newLatLng(mapPage.targetLatLng);
	    	mapPage.baiduMap.animateMapStatus(update);
	    }
	    catch(Exception e)
	    {
	    	
	    }
    }
}

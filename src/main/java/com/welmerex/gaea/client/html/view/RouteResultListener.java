/*
 * Draws driving, transit and walking route results on the page's map; all three handlers follow
 * the same steps. Each route type has its own overlay on MapPage, created on the first success and
 * reused. Any failure shows the not-found toast.
 */
package com.welmerex.gaea.client.html.view;

import android.widget.Toast;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class RouteResultListener implements OnGetRoutePlanResultListener
{
	final MapPage mapPage;
	
	RouteResultListener(MapPage mapPage)
	{
		super();
		this.mapPage = mapPage;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result)
	{
		// Any error, ambiguous addresses included, shows the toast here before the checks below.
		if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			Toast.makeText(mapPage.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if(result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
		{
			// 起终点或途经点地址有岐义时不显示路线
			return;
		}
		
        if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
        {
        	// The overlay is made once and reused; setData swaps in the new route.
        	if(mapPage.drivingOverlay == null)
        	{
        		mapPage.drivingOverlay = new DrivingRouteOverlay(mapPage.baiduMap);
        	}
        	// Setting the overlay as the marker-click listener replaces whatever listener the map
        	// had, so only the markers of the route drawn most recently get taps.
        	mapPage.baiduMap.setOnMarkerClickListener(mapPage.drivingOverlay);
        	// Only the first route line is drawn; for example, with three driving alternatives the
        	// first is shown and the other two are dropped.
        	mapPage.drivingOverlay.setData(result.getRouteLines().get(0));
        	mapPage.drivingOverlay.addToMap();
        	// zoomToSpan fits the view to the drawn route.
        	mapPage.drivingOverlay.zoomToSpan();
        }
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result)
	{
		if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			Toast.makeText(mapPage.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if(result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
		{
			// 起终点或途经点地址有岐义时不显示路线
			return;
		}
		
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
		{
        	if(mapPage.transitOverlay == null)
        	{
        		mapPage.transitOverlay = new TransitRouteOverlay(mapPage.baiduMap);
        	}
        	mapPage.baiduMap.setOnMarkerClickListener(mapPage.transitOverlay);
        	// As with driving, only the first transit line is drawn.
        	mapPage.transitOverlay.setData(result.getRouteLines().get(0));
        	mapPage.transitOverlay.addToMap();
        	mapPage.transitOverlay.zoomToSpan();
        }
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result)
	{
		if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			Toast.makeText(mapPage.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if(result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
		{
			// 起终点或途经点地址有岐义时不显示路线
			return;
		}
		
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
		{
        	if(mapPage.walkingOverlay == null)
        	{
        		mapPage.walkingOverlay = new WalkingRouteOverlay(mapPage.baiduMap);
        	}
        	mapPage.baiduMap.setOnMarkerClickListener(mapPage.walkingOverlay);
        	// As with driving, only the first walking line is drawn.
        	mapPage.walkingOverlay.setData(result.getRouteLines().get(0));
        	mapPage.walkingOverlay.addToMap();
        	mapPage.walkingOverlay.zoomToSpan();
        }
	}
}

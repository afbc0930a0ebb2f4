// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener
{
	void onGetDrivingRouteResult(DrivingRouteResult result);
	
	void onGetTransitRouteResult(TransitRouteResult result);
	
	void onGetWalkingRouteResult(WalkingRouteResult result);
}

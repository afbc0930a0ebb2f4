// Stand-in for the Baidu search SDK's RoutePlanSearch (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.route;

/**
 * Reaches no server and invents no routes: it keeps its listener and the last request of each kind,
 * and whoever plays the server hands the answer to the listener with deliver.
 */
public class RoutePlanSearch
{
	public OnGetRoutePlanResultListener listener;
	// The last request of each kind, null before the first.
	public DrivingRoutePlanOption drivingRoutePlanOption;
	public TransitRoutePlanOption transitRoutePlanOption;
	public WalkingRoutePlanOption walkingRoutePlanOption;
	
	private RoutePlanSearch()
	{
	}

	public static RoutePlanSearch newInstance()
	{
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The Baidu SDK's drivingSearch, transitSearch and walkingSearch return whether the request
	 * went out; these return nothing.
	 */
	public void drivingSearch(DrivingRoutePlanOption option)
	{
		drivingRoutePlanOption = option;
	}

	public void transitSearch(TransitRoutePlanOption option)
	{
		transitRoutePlanOption = option;
	}

	public void walkingSearch(WalkingRoutePlanOption option)
	{
		walkingRoutePlanOption = option;
	}

	/** Hands a driving plan answer to the listener, if any. */
	public void deliver(DrivingRouteResult result)
	{
		if(listener != null)
		{
			listener.onGetDrivingRouteResult(result);
		}
	}

	/** Hands a transit plan answer to the listener, if any. */
	public void deliver(TransitRouteResult result)
	{
		if(listener != null)
		{
			listener.onGetTransitRouteResult(result);
		}
	}

	/** Hands a walking plan answer to the listener, if any. */
	public void deliver(WalkingRouteResult result)
	{
		if(listener != null)
		{
			listener.onGetWalkingRouteResult(result);
		}
	}
}

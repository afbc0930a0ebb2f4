// Stand-in for the Baidu search SDK's PlanNode (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * A start or end point of a route plan.
 */
public class PlanNode
{
	public final LatLng location;
	
	private PlanNode(LatLng location)
	{
		this.location = location;
	}

	public static PlanNode withLocation(LatLng location)
	{
		return new PlanNode(location);
	}
}

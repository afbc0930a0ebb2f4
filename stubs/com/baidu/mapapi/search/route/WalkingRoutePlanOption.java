// Stand-in for the Baidu search SDK's WalkingRoutePlanOption (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption
{
	public PlanNode from;
	public PlanNode to;

	public WalkingRoutePlanOption from(PlanNode from)
	{
		this.from = from;
		return this;
	}

	public WalkingRoutePlanOption to(PlanNode to)
	{
		this.to = to;
		return this;
	}
}

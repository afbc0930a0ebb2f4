// Stand-in for the Baidu search SDK's DrivingRoutePlanOption (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption
{
	public PlanNode from;
	public PlanNode to;

	public DrivingRoutePlanOption from(PlanNode from)
	{
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to)
	{
		this.to = to;
		return this;
	}
}

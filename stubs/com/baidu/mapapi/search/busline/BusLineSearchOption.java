// Stand-in for the Baidu search SDK's BusLineSearchOption (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption
{
	public String city;
	public String uid;

	public BusLineSearchOption city(String city)
	{
		this.city = city;
		return this;
	}

	public BusLineSearchOption uid(String uid)
	{
		this.uid = uid;
		return this;
	}
}

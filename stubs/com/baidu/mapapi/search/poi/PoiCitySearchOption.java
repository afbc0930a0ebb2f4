// Stand-in for the Baidu search SDK's PoiCitySearchOption (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption
{
	public String city;
	public String keyword;

	public PoiCitySearchOption city(String city)
	{
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword)
	{
		this.keyword = keyword;
		return this;
	}
}

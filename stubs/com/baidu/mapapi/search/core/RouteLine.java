// Stand-in for the Baidu search SDK's route line base (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A planned route: its points from start to end.
 */
public class RouteLine
{
	public final List<LatLng> points = new ArrayList<>();
}

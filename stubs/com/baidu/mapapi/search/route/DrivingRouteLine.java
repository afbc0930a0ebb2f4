// Stand-in for the Baidu search SDK's DrivingRouteLine (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine
{
}

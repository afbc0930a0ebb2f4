// Stand-in for the Baidu location SDK's BDLocationListener (the real SDK needs native libraries that do not load on a JVM).
package com.baidu.location;

public interface BDLocationListener
{
	void onReceiveLocation(BDLocation location);
}

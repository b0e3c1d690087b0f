// Stand-in for the location SDK (its service cannot be reached here): the location listener.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}

// Stand-in for the location SDK (not served by any registry): the location listener.
package com.baidu.location;

public interface g {
	void a(BDLocation location);
}

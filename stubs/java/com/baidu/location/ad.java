// Stand-in for the location SDK (not served by any registry): the location mode.
package com.baidu.location;

public enum ad {
	Battery_Saving
}

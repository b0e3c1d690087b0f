// Stand-in for the location SDK (not served by any registry): the client options, which change
// nothing here.
package com.baidu.location;

public class ab {
	public void a(ad mode) {
	}

	public void a(String coorType) {
	}

	public void a(int scanSpan) {
	}

	public void a(boolean needAddress) {
	}
}

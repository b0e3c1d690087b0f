// Stand-in for the location SDK (not served by any registry): the location client. Once started,
// it hands its listeners the fix the run has set with setLocation (on the main thread); with none
// set it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class y {
	private static BDLocation fix;
	private final List<g> listeners = new ArrayList<g>();
	private boolean started;

	/** Sets the fix every started client reports; clearLocation removes it. */
	public static void setLocation(String city, String address, String province, double longitude, double latitude) {
		fix = new BDLocation(city, address, province, longitude, latitude);
	}

	public static void clearLocation() {
		fix = null;
	}

	public y(Context context) {
	}

	public void a(ab option) {
	}

	public void b(g listener) {
		listeners.add(listener);
	}

	public void c(g listener) {
		listeners.remove(listener);
	}

	public void b() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = fix;
				for (g listener : new ArrayList<g>(listeners)) {
					if (started && location != null) {
						listener.a(location);
					}
				}
			}
		});
	}

	public void c() {
		started = false;
	}
}

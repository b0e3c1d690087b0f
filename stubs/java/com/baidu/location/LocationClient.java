// Stand-in for the location SDK (its service cannot be reached here): the location client. Once
// started, it hands its listeners the fix the run has set with setLocation (on the main thread);
// with none set it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation fix;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	/** Sets the fix every started client reports; clearLocation removes it. */
	public static void setLocation(String city, String address, String province, double longitude, double latitude) {
		fix = new BDLocation(city, address, province, longitude, latitude);
	}

	public static void clearLocation() {
		fix = null;
	}

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = fix;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started && location != null) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}

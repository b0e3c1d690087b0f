/*
 * Reloads the service list whenever the refresh broadcast arrives, choosing between the saved city
 * number and the saved city name from shared preferences.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syvara.xiaosuixing.models.AllAppRequest;

//(额外服务列表)重载列表的广播接收器
class AllAppRefreshReceiver extends BroadcastReceiver {

	final AllAppFragment fragment;

	AllAppRefreshReceiver(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 请求相应城市的额外应用网址
		SharedPreferences sp2 = context
				.getSharedPreferences("location_num", Context.MODE_PRIVATE);
		// Read fresh on every broadcast, so a number cleared by the fragment's confirm step is
		// seen here.
		String queryNumber = sp2.getString("number", "");
		
		// Without a number (the GPS city), the city name is sent, as in onCreateView.
		AllAppRequest appRequest = queryNumber.equals("") ? new AllAppRequest(
				new AllAppResponseListener(fragment), "0", context.getSharedPreferences("location", Context.MODE_PRIVATE).getString("city", ""))
				: new AllAppRequest(new AllAppResponseListener(fragment),"1", queryNumber);
		// The reply goes to a new AllAppResponseListener, which replaces appResponse and rebuilds
		// the groups.
		appRequest.sendRequest();
	}

}

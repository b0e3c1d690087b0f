/*
 * On the location broadcast, shows the city currently saved under "location"/"city" in the
 * fragment's city label; if no city is saved, the label is set to an empty string.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

//定位广播接收器(重置定位)
class LocationBroadcastReceiver extends BroadcastReceiver {

	final AllAppFragment fragment;

	LocationBroadcastReceiver(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}

	/*广播内容：城市重定位*/
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences sp = context.getSharedPreferences("location",
				Context.MODE_PRIVATE);
		String cityName = sp.getString("city", "");
		fragment.cityTextView.setText(cityName);
	}

}

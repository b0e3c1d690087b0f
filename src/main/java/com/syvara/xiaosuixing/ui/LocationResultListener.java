/*
 * Receives a location fix from the Baidu location client at splash. When the fix has a city, it
 * stores city, address, coordinates and province in the gps_location preferences. It seeds the
 * chosen city in the location preferences if none is set, then broadcasts the location and
 * app-update actions. Last, it stops the activity's location client.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationResultListener implements BDLocationListener {
	final SplashActivity activity;

	public LocationResultListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		String city = location.getCity();// 城市
		String addStr = location.getAddrStr();// 地址信息
		double longitude = location.getLongitude();// 经度
		double latitude = location.getLatitude();// 纬度
		String province = location.getProvince();// 获取省份
		// A fix with a null city is treated as unusable, and the client is not stopped here.
		if (city != null) {
			SharedPreferences preferences = activity.getSharedPreferences(
					"gps_location", Activity.MODE_PRIVATE);
			Editor editor = preferences.edit();
			editor.putString("city", city);
			editor.putString("addStr", addStr);
			// Coordinates are saved as strings by concatenation, so readers must parse them back
			// to double.
			editor.putString("longitude", longitude + "");
			editor.putString("latitude", latitude + "");
			editor.putString("province", province);
			editor.commit();

			// 尚未选择城市时，使用定位到的城市
			SharedPreferences locationPreferences = activity.getSharedPreferences(
					"location", Activity.MODE_PRIVATE);
			// A city picked in SelectCityItemClickListener writes this same key, so a user's
			// choice is not overwritten here.
			if (locationPreferences.getString("city", "").equals("")) {
				Editor locationEditor = locationPreferences.edit();
				locationEditor.putString("city", city);
				locationEditor.commit();
			}

			Intent broadcastIntent = new Intent(
					"com.aoliwei.woyinzhihui.location");
			activity.sendBroadcast(broadcastIntent);

			Intent updateAppsIntent = new Intent(
					"com.aoliwei.woyinzhihui.updaAllApp");
			activity.sendBroadcast(updateAppsIntent);

			activity.locationClient.stop();
			System.out.println("-----城市---------" + location.getCity());
			System.out.println("-----地址信息-----" + location.getAddrStr());
			System.out.println("-----经度---------" + location.getLongitude());
			System.out.println("-----纬度---------" + location.getLatitude());
			System.out.println("-----省份---------" + location.getProvince());
		}
	}
}

/*
 * Handles the app-package response during splash. When CommonUtils.handleResponse accepts a
 * response, it is parsed and its raw text is cached under the data key of the AppPackage
 * preferences. On failure the cached text is parsed instead, so the last good response stands in
 * when the request fails.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AppPackageResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class AppPackageCallback implements ResponseCallback {
	 final SplashActivity activity;

	AppPackageCallback(SplashActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			if (CommonUtils.handleResponse(activity, null, content)) {
				// If parsing throws, the commit below is skipped, so the cache keeps the previous
				// content.
				AppPackageResponse.getRegisteResponse(content);
				SharedPreferences preferences = activity
						.getSharedPreferences("AppPackage", Activity.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putString("data", content);
				editor.commit();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.getApplicationContext(), "json解析错误",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String content) {
		SharedPreferences preferences = activity.getSharedPreferences(
				"AppPackage", Activity.MODE_PRIVATE);
		String data = preferences.getString("data", "");
		try {
			// Only Gson syntax errors are caught here, while re-parsing whatever was last cached.
			AppPackageResponse.getRegisteResponse(data);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}

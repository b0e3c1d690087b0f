/*
 * Caches the index advertisement response. When CommonUtils.handleResponse accepts it, the content
 * is parsed and then stored raw under the data key of the IndexAdvidsData preferences. Failures
 * are ignored, leaving any earlier cached copy in place.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AdvidsResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class IndexAdvidsCallback implements ResponseCallback {
	 final SplashActivity activity;

	IndexAdvidsCallback(SplashActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			if (CommonUtils.handleResponse(activity, activity.getApplicationContext(), content)) {
				// The return value is not used here; if parsing throws, nothing is cached.
				AdvidsResponse.getRegisteResponse(content);
				SharedPreferences preferences = activity.getSharedPreferences("IndexAdvidsData", Activity.MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putString("data", content);
				editor.commit();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.getApplicationContext(), "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String content) {
	}
}

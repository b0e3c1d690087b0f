/*
 * Receives the service-list reply. On success it caches the raw JSON and builds the list from it.
 * On failure it shows a toast and, if a cached copy exists, rebuilds the list from the last cached
 * JSON.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AllAppResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

//首页的额外功能列表的请求回调
class AllAppResponseListener implements ResponseCallback {

	final AllAppFragment fragment;

	AllAppResponseListener(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}

	@Override
	public void onSuccess(String result) {
		//请求得到新的allApp列表,替代本地的列表
		try {
			boolean res = CommonUtils.handleResponse(fragment.getActivity(),
					fragment.context, result);
			// Nothing is cached or shown when CommonUtils.handleResponse returns false.
			if (res) {
				// 缓存json
				SharedPreferences.Editor editor = fragment.context.getSharedPreferences("allapp",
						Context.MODE_PRIVATE).edit();
				// The raw reply is kept under "allapp"/"json" so that onFailure can rebuild the
				// list when a later request fails.
				editor.putString("json", result);
				editor.commit();

				// appResponse must be assigned before initImageLoader, because the thread it
				// starts reads this field.
				fragment.appResponse = AllAppResponse.getRegisteResponse(result);
				fragment.appResponse.getAllapps();
				// 初始化图片加载并构建列表
				fragment.initImageLoader();
			}
		} catch (JSONException e) {
			Toast.makeText(fragment.context, "json解析错误", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error) {
		// 提示网络问题
		if (error == null) {
			Toast.makeText(fragment.context, "服务器无响应", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(fragment.context, "连接服务器失败,请检查网络连接",
					Toast.LENGTH_SHORT).show();
		}
		SharedPreferences appSharedPreferences = fragment.context.getSharedPreferences(
				"allapp", Context.MODE_PRIVATE);
		String jsonCache = appSharedPreferences.getString("json", "");
		// 本地缓存对象初始化
		try {
			// An empty cache, when nothing has been stored yet, leaves the list unbuilt.
			if (!jsonCache.equals("")) {
				fragment.appResponse = AllAppResponse.getRegisteResponse(appSharedPreferences
						.getString("json", ""));
				fragment.initImageLoader();
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

}

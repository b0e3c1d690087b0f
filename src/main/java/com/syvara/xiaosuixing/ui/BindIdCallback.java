/*
 * Handles the real-name verification reply for BindIdActivity and closes its progress dialog on
 * both outcomes.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

//实名认证请求回调
class BindIdCallback implements ResponseCallback {

	final BindIdActivity activity;

	BindIdCallback(BindIdActivity activity) {
		this.activity = activity;
	}

	//成功提示用户
	@Override
	public void onSuccess(String result) {
		activity.progressDialog.dismiss();
		try {
			// The activity finishes only when handleResponse accepts the reply. Otherwise it stays
			// open.
			if (CommonUtils.handleResponse(activity, activity.context, result)) {
				Toast.makeText(activity.context, "实名认证成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	//失败提示用户
	@Override
	public void onFailure(String error) {
		activity.progressDialog.dismiss();
		// A null error means no reply arrived. Any other value is reported as a connection
		// failure.
		if (error == null)
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity.context, "连接服务器失败,请检查网络连接",
					Toast.LENGTH_SHORT).show();
	}

}

/*
 * Completes saving the login security question, and the progress dialog is dismissed on every
 * path. A response accepted by CommonUtils.handleResponse toasts success and closes the screen; a
 * rejected one leaves the screen open.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class SetLoginQuestionCallback implements ResponseCallback {
	 final SetLoginQuestionActivity activity;

	SetLoginQuestionCallback(SetLoginQuestionActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		activity.progressDialog.dismiss();
		try {
			if (CommonUtils.handleResponse(activity, activity.context, content)) {
				Toast.makeText(activity.context, "设置密保成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String content) {
		// Unlike the head-picture callback, a null content is not told apart from a connection
		// error.
		Toast.makeText(activity.context, "服务器异常", Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}
}

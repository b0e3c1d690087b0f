/*
 * Finishes a head-picture change, and the progress dialog is dismissed first on both paths. An
 * accepted response updates the shared LoginResponse with the local bitmap and the server's base64
 * picture. It then broadcasts the picture-changed action and closes the screen.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.AlterHeadPicResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class SelectPictureHeadPicCallback implements ResponseCallback {
	 final SelectPictureActivity activity;

	SelectPictureHeadPicCallback(SelectPictureActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		activity.progressDialog.dismiss();
		try {
			if (CommonUtils.handleResponse(activity, activity.context, content)) {
				AlterHeadPicResponse response = AlterHeadPicResponse.getRegisteResponse(content);
				// This is a static instance, so the new picture is seen by any screen that reads
				// it.
				LoginResponse loginResponse = LoginResponse.loginResponse;
				loginResponse.setHeadPhotoBitmap(activity.headPhotoBitmap);
				loginResponse.setPicbase64(response.getPicbase64());
				Intent intent = new Intent("com.aoliwei.woyinzhihui.AlterPic");
				activity.sendBroadcast(intent);
				Toast.makeText(activity.context, "修改头像成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String content) {
		activity.progressDialog.dismiss();
		// A null content is reported as no server response; any other failure is reported as a
		// connection error.
		if (content == null) {
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
}

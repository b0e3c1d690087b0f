/*
 * Handles the trade-password change reply. On success it shows a toast and closes the activity,
 * and in both callbacks it dismisses the activity's progress dialog.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.UserInfoResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

//修改交易密码请求回调
class AlterPasswordResponseListener implements ResponseCallback {

	final AlterBFJPassworActivity activity;

	AlterPasswordResponseListener(AlterBFJPassworActivity alterBFJPassworActivity) {
		this.activity=alterBFJPassworActivity;
	}

	//成功提示用户
	@Override
	public void onSuccess(String result) {
		try {
			boolean res = CommonUtils.handleResponse(activity,
					activity.context, result);
			if (res) {
				UserInfoResponse
						.getRegisteResponse(result);
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
		// Placed outside the try, so the dialog is dismissed whether handleResponse returns false,
		// parsing succeeds or a JSONException is caught.
		activity.progressDialog.dismiss();
	}

	 //失败提示用户
	@Override
	public void onFailure(String error) {
		activity.progressDialog.dismiss();
		// The activity is closed on every failure, before the toast is shown.
		activity.finish();
		//提示网络问题
		if (error == null)
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity.context, "连接服务器失败,请检查网络连接",
					Toast.LENGTH_SHORT).show();

	}

}

/*
 * Handles the reply to the card application that is sent after login when the user has no barcode.
 * On success it stores the returned barcode on the shared login response, and on every outcome it
 * dismisses the loading dialog and finishes the login activity.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.ApplyCardResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class ApplyCardCallback implements ResponseCallback {

	final LoginActivity activity;

	ApplyCardCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			boolean isSuccess = CommonUtils.handleResponse(activity, activity.context, result);
			if(isSuccess){
				ApplyCardResponse response = ApplyCardResponse.getRegisteResponse(result);
				LoginResponse.loginResponse.setBarcode(response.getBarcode());
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		activity.loadingDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onFailure(String result) {
		activity.loadingDialog.dismiss();
		activity.finish();
		// A null result is shown as no server reply, and any other failure text as a connection
		// problem.
		if(result == null){
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Handles the balance reply for BeifujinActivity. A reply accepted by CommonUtils.handleResponse
 * is parsed and shown, while JSON errors and failures raise toasts.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.UserInfoResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

//备付金余额请求回调
class BeifujinBalanceCallback implements ResponseCallback {

	final BeifujinActivity activity;

	BeifujinBalanceCallback(BeifujinActivity activity) {
		this.activity = activity;
	}

	//显示余额
	@Override
	public void onSuccess(String result) {
		try {
			if (CommonUtils.handleResponse(activity, activity.context, result)) {
				UserInfoResponse response = UserInfoResponse.getRegisteResponse(result);
				// Formats to two decimals with a 元 suffix, e.g. a balance of 12.5 shows as 12.50元.
				activity.balanceText.setText(String.format("%.2f元", response.getUseracctinfo().getBalance()));
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	//失败提示用户
	@Override
	public void onFailure(String error) {
		// A null error means no reply arrived. Any other value is reported as a connection
		// failure.
		if (error == null)
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(activity.context, "连接服务器失败,请检查网络连接",
					Toast.LENGTH_SHORT).show();
	}

}

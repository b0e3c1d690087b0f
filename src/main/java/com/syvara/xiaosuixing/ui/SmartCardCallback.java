/*
 * Shows the smart card's info. An accepted response is parsed and passed to showCardInfo, and then
 * the loading layout is hidden. On failure the loading layout stays up with a reload message, and
 * a toast tells a null response apart from a connection failure.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.CardPrivateResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class SmartCardCallback implements ResponseCallback {
	 final SmartCardActivity activity;

	SmartCardCallback(SmartCardActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			if (CommonUtils.handleResponse(activity, activity.context, content)) {
				CardPrivateResponse infoResponse = CardPrivateResponse.getRegisteResponse(content);
				activity.showCardInfo(infoResponse.getCard());
				// The layout is hidden only after showCardInfo returns, so a parse error leaves
				// the loading layout visible.
				activity.loadingLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String content) {
		activity.loadFailText.setText("数据加载失败,请点击重新加载");
		if (content == null) {
			Toast.makeText(activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
}

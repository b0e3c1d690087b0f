/*
 * Loads the payment security questions and passes them to showQuestion once
 * CommonUtils.handleResponse accepts the response. Unlike the login variant, the parsed response
 * stays local. A JSON error shows a toast, and network failures are ignored.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.GetQuestionResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class PayQuestionCallback implements ResponseCallback {
	 final SetPayQuestionActivity activity;

	PayQuestionCallback(SetPayQuestionActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		try {
			if (CommonUtils.handleResponse(activity, activity.context, content)) {
				GetQuestionResponse questionResponse = GetQuestionResponse.getRegisteResponse(content);
				activity.showQuestion(questionResponse.getQuestion());
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String content) {
	}
}

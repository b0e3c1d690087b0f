/*
 * Sends a batch of UpDateMsg entries to the updateOrDeleteMessages endpoint, together with userid
 * and token.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.bean.UpDateMsg;

import java.util.ArrayList;

public class UpdateMsgRequest extends BaseRequest {
	private String userid;
	private String token;
	private ArrayList<UpDateMsg> messages;
	
	public UpdateMsgRequest(ResponseCallback asynchHttpResponse, String userid, String token, ArrayList<UpDateMsg> messages) {
		this.userid = userid;
		this.token = token;
		// Keeps the caller's list itself rather than a copy, so later changes to that list are
		// seen through this field.
		this.messages = messages;
		this.requestURL = "http://m.citycard.example/message/updateOrDeleteMessages.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
	
}

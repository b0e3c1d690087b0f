/*
 * Builds a personal-messages request that stores a user id, token and callback, setting the
 * endpoint and callback in fields inherited from BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class PersonalMessagesRequest extends BaseRequest {
	private String userid;
	private String token;
	public PersonalMessagesRequest(ResponseCallback asynchHttpResponse, String userid, String token) {
		this.userid = userid;
		this.token = token;
		// Fixed endpoint: every instance targets the same address, whatever arguments are passed.
		this.requestURL = "http://m.citycard.example/message/getPersonalMessages.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
	
}

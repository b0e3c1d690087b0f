/*
 * Holds a userid and token for the getUserAcctInfo endpoint; the constructor stores them, then
 * sets the inherited URL and callback.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class UserInfoRequest extends BaseRequest {
	private String userid;
	private String token;
	public UserInfoRequest(ResponseCallback asynchHttpResponse, String userid, String token) {
		this.userid = userid;
		this.token = token;
		this.requestURL = "http://m.citycard.example/account/getUserAcctInfo.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
	
}

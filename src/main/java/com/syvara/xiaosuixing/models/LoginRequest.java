/*
 * Holds the user id and password for login and sets the endpoint and callback on BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class LoginRequest extends BaseRequest {
	private String userid;
	private String passwd;
    public LoginRequest(ResponseCallback asynchHttpResponse,String userId, String passwd){
    	// Both values are trimmed, so a null one throws NullPointerException.
    	this.userid = userId.trim();
    	this.passwd = passwd.trim();
    	requestURL = "https://m.gzekt.com/account/login.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

/*
 * Holds the parameters for changing the login password and sets the endpoint and callback.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class AlterPasswordRequest extends BaseRequest{
	private String userid;
	private String token;
	private String oldpasswd;
	private String newpasswd;
    public AlterPasswordRequest(ResponseCallback asynchHttpResponse,String userId,String oldPasswd,String newPasswd,String token){
    	// User id and both passwords are trimmed, so a null one throws NullPointerException; the
    	// token is stored as passed.
    	userid = userId.trim();
    	this.oldpasswd = oldPasswd.trim();
    	this.newpasswd = newPasswd.trim();
    	this.token = token;
    	requestURL = "https://m.gzekt.com/account/updateLoginPasswd.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

/*
 * Holds the parameters for changing the pay password together with the login password.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class AlterBFJPasswordRequest extends BaseRequest{
	private String userid;
	private String token;
	private String oldpaypasswd;
	private String newpaypasswd;
	private String loginpasswd;//登陆密码
    public AlterBFJPasswordRequest(ResponseCallback asynchHttpResponse,String loginPasswd,String userid,String oldPayPasswd,String newPayPasswd,String token){
    	this.userid = userid;
    	this.token = token;
    	// The three passwords are trimmed, so " 123456 " is stored as "123456"; a null password
    	// throws NullPointerException here, while userid and token are kept as passed.
    	this.oldpaypasswd = oldPayPasswd.trim();
    	this.newpaypasswd = newPayPasswd.trim();
    	this.loginpasswd = loginPasswd.trim();
    	requestURL = "https://m.gzekt.com/account/updatePayPasswd.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

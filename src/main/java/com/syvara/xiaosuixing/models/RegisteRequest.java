/*
 * Carries a registration call to the account/regist endpoint over HTTPS. userid, checkcode and
 * passwd are always stored; regcode is stored only by the five-argument constructor.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class RegisteRequest extends BaseRequest {
	private String userid;
	private String checkcode;
	private String passwd;
	private String regcode;
	
	/**
	 * Leaves regcode null but is otherwise identical to the five-argument form, so any change to
	 * the URL must be made in both constructors.
	 */
	public RegisteRequest(ResponseCallback asynchHttpResponse , String userid, String checkcode, String passwd) {
		this.userid = userid;
		this.checkcode = checkcode;
		this.passwd = passwd;
		this.requestURL = "https://m.citycard.example/account/regist.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
	public RegisteRequest(ResponseCallback asynchHttpResponse , String userid, String checkcode, String passwd, String regcode ) {
		this.userid = userid;
		this.checkcode = checkcode;
		this.passwd = passwd;
		this.regcode = regcode;
		this.requestURL = "https://m.citycard.example/account/regist.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
	
	
}

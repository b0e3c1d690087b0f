/*
 * Packs a security-question call to the setSecurityQuestion endpoint over HTTPS. The inherited URL
 * and callback are set first, then userid, token, actiontype, settype, question, answer and passwd
 * are stored unchanged.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class SetQuestionRequest extends BaseRequest {
	private String userid; 
	private String token; 
	private String actiontype; 
	private String settype; 
	private String question; 
	private String answer; 
	private String passwd;

	/**
	 * All seven values are accepted as given, with no null or empty check.
	 */
	public SetQuestionRequest(ResponseCallback asynchHttpResponse, String userid, String token, String actiontype, String settype, String question, String answer, String passwd) {
		this.requestURL = "https://m.citycard.example/security/setSecurityQuestion.do";
		this.asynchHttpResponse = asynchHttpResponse;
		this.userid = userid;
		this.token = token;
		this.actiontype = actiontype;
		this.settype = settype;
		this.question = question;
		this.answer = answer;
		this.passwd = passwd;
	}

	
}

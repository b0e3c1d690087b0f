/*
 * Holds the parameters for binding a name and ID number to a user, together with the pay password,
 * and sets the endpoint and callback.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class BindIdRequest extends BaseRequest{
	private String userid;
	private String token;
	private String paypsw;
	private String name;
	private String idnum;
	public BindIdRequest(ResponseCallback asynchHttpResponse,
                String userId,
                String token,
                String payPsw,
                String name,
                String idNum) {
		requestURL = "https://m.gzekt.com/security/bindIdNum.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    	// All values but the token are trimmed, so any null among them throws
    	// NullPointerException.
    	userid = userId.trim();
    	this.token = token;
    	this.paypsw = payPsw.trim();
    	this.name = name.trim();
    	this.idnum = idNum.trim();
	}
}

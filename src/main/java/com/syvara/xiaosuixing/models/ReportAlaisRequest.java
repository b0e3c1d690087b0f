/*
 * Holds one call to the reportAlais endpoint with clearalias, setalias and token as given; the
 * constructor fills the inherited URL and callback before the three values.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class ReportAlaisRequest extends BaseRequest {
	private String clearalias;
	private String setalias;
	private String token;

	public ReportAlaisRequest(ResponseCallback asynchHttpResponse, String clearalias, String setalias, String token) {
		this.requestURL = "http://m.citycard.example/account/reportAlais.do";
		this.asynchHttpResponse = asynchHttpResponse;
		this.clearalias = clearalias;
		this.setalias = setalias;
		this.token = token;
	}

	
}

/*
 * Builds a paged request for the other-apps list. The constructor sets the inherited endpoint and
 * callback first, then keeps opersys, devtype, pagesize and pagenum exactly as given, with no
 * range or null check.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class OtherAppsRequest extends BaseRequest {
	private String opersys ;
	private String devtype ;
	private int pagesize ;
	private int pagenum ;
	public OtherAppsRequest(ResponseCallback asynchHttpResponse, String opersys, String devtype, int pagesize , int pagenum) {
		this.requestURL = "http://m.citycard.example/app/getOtherAppsToPage.do";
		this.asynchHttpResponse = asynchHttpResponse;
		this.opersys = opersys;
		this.devtype = devtype;
		this.pagesize = pagesize;
		this.pagenum = pagenum;
	}

	
}

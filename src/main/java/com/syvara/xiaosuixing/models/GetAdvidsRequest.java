/*
 * Holds an action type value for the advids fetch, and sets the endpoint and callback on the
 * inherited BaseRequest fields.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class GetAdvidsRequest extends BaseRequest {
	private String actiontype;
    public GetAdvidsRequest(ResponseCallback asynchHttpResponse,String actiontype){
    	requestURL = "http://m.gzekt.com/advids/getAdvids.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    	this.actiontype = actiontype;
    }
}

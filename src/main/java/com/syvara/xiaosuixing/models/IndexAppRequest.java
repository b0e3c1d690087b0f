/*
 * Holds the user id and token for fetching that user's own app list, and sets the endpoint and
 * callback on BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class IndexAppRequest extends BaseRequest{
	private String userid;
	private String token;
    public IndexAppRequest(ResponseCallback asynchHttpResponse,String userid,String token){
    	this.userid = userid;
    	this.token = token;
    	requestURL = "http://m.gzekt.com/app/getPersonalApps.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

/*
 * Holds the user id and token for a card application, and sets the endpoint and callback on the
 * inherited BaseRequest fields.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class ApplyCardRequest extends BaseRequest{
	private String userid;
	private String token;
    public ApplyCardRequest(ResponseCallback asynchHttpResponse,String userid,String token){
    	this.userid = userid;
    	this.token = token;
    	requestURL = "http://m.gzekt.com/card/applyCard.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

/*
 * Holds the user id, token and new picture value for a profile-photo update, and sets the endpoint
 * and callback on BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class AlterHeadPicRequest extends BaseRequest{
	private String userid;
	private String token;
	private String pic;
    public AlterHeadPicRequest(ResponseCallback asynchHttpResponse,String userid,String token,String pic){
    	this.userid = userid;
    	this.token = token;
    	// pic is stored as passed, with no trimming or check.
    	this.pic = pic;
    	requestURL = "http://m.gzekt.com/account/updatePersonalPhoto.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

/*
 * Holds the app version, business version and platform strings for a version check, and sets the
 * endpoint and callback on BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class CheckVersionRequest extends BaseRequest{
	private String appver;
	private String busiver;
	private String platform;
    public CheckVersionRequest(ResponseCallback asynchHttpResponse,String appver,String busiver,String platform){
    	requestURL = "http://m.gzekt.com/version/getAppVersionInfo.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    	// The three values are stored as passed, without trimming.
    	this.appver = appver;
    	this.busiver = busiver;
    	this.platform = platform;
    }
}

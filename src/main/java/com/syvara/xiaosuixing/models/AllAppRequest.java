/*
 * Builds the request for the full app list, storing the endpoint and callback in inherited
 * BaseRequest fields.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class AllAppRequest extends BaseRequest{
	private String areaflag;
	private String areainfo;
    public AllAppRequest(ResponseCallback asynchHttpResponse,String areaflag,String areainfo){
    	requestURL = "http://m.gzekt.com/app/getAllApps.do";
    	this.asynchHttpResponse = asynchHttpResponse;
		this.areaflag = areaflag;
		this.areainfo = areainfo;
    }
    /**
     * This form leaves areaflag and areainfo null; use the other constructor to set them.
     */
    public AllAppRequest(ResponseCallback asynchHttpResponse){
    	requestURL = "http://m.gzekt.com/app/getAllApps.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

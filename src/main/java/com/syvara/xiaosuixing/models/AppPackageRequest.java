/*
 * Asks for a list of package names for the given operating system value, storing the endpoint and
 * callback in the inherited BaseRequest fields.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class AppPackageRequest extends BaseRequest {
	private String opersys;//操作系统
    public AppPackageRequest(ResponseCallback asynchHttpResponse,String opersys){
    	requestURL = "http://m.gzekt.com/app/getOtherAppPackNames.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    	this.opersys = opersys;
    }
}

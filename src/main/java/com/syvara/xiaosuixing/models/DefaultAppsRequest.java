/*
 * Builds a parameterless request for the default app list, setting only the endpoint and callback
 * on the inherited BaseRequest fields.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class DefaultAppsRequest extends BaseRequest{
	
    public DefaultAppsRequest(ResponseCallback asynchHttpResponse){
    	requestURL = "http://m.gzekt.com/app/getDefaultApps.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

/*
 * Builds a parameterless request for the city list, setting only the endpoint and callback
 * inherited from BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class GetCitysRequest extends BaseRequest {
    public GetCitysRequest(ResponseCallback asynchHttpResponse) {
		requestURL = "http://m.gzekt.com/app/getCitys.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
}

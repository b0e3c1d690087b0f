/*
 * Builds a parameterless request for all questions, setting only the endpoint and callback
 * inherited from BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class GetQuestionRequest extends BaseRequest {
	public GetQuestionRequest(ResponseCallback asynchHttpResponse) {
		requestURL = "http://m.gzekt.com/security/getAllQuestions.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
}

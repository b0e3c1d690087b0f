/*
 * Holds the mobile number for a random code request, with the number stored untrimmed, and sets
 * the endpoint and callback.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class CheckCodeRequest extends BaseRequest{
    private String mobileno;
    public CheckCodeRequest(ResponseCallback asynchHttpResponse,String mobileno){
    	this.mobileno = mobileno;
    	requestURL = "http://m.gzekt.com/account/getRandCode.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

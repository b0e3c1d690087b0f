/*
 * Holds a user's id, token and list of app edits for adding or removing apps, and sets the
 * endpoint and callback.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.models.bean.EditApp;

import java.util.ArrayList;

public class EditAppRequest extends BaseRequest{
	private String userid;
	private String token;
	private ArrayList<EditApp> apps;
    public EditAppRequest(ResponseCallback asynchHttpResponse,String userid,String token,ArrayList<EditApp> edits){
    	this.userid = userid;
    	// Keeps the caller's list object itself, so later changes to that list appear here.
    	this.apps = edits;
    	this.token = token;
    	requestURL = "http://m.gzekt.com/app/addOrDeleteApps.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    }
}

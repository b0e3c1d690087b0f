/*
 * Parses a version-check reply with Gson into an action string, retcode, retmsg and a nested
 * AppVersionInfo, keeping the latest result in a static field.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.AppVersionInfo;

public class CheckVersionResponse {
     private String operaction;
     private String retcode;
     private String retmsg;
     private AppVersionInfo appversioninfo;
     public static CheckVersionResponse appNewVersionResponse;
     public String getOperaction() {
		return operaction;
	}
    public String getRetcode() {
 		return retcode;
 	}
 	public String getRetmsg() {
 		return retmsg;
 	}
    
 	public AppVersionInfo getAppversioninfo() {
		return appversioninfo;
	}

	public static CheckVersionResponse getAppNewVersionResponse(String json){
 		// Every call overwrites the shared static field, so it holds only the most recent parse.
 		appNewVersionResponse = new Gson().fromJson(json, CheckVersionResponse.class);
 		return appNewVersionResponse ;
     }
}

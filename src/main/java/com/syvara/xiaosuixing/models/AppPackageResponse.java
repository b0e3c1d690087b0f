/*
 * Parses a reply of retcode, retmsg and a packnams list of strings with Gson, and keeps the last
 * result in a static field.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;

import java.util.ArrayList;

public class AppPackageResponse {
	private String retcode;
    private String retmsg;
    private ArrayList<String> packnams;
    public static AppPackageResponse appPackageResponse;
    public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public ArrayList<String> getPacknams() {
		// Returns null when the reply had no packnams key.
		return packnams;
	}
	
	public static AppPackageResponse getRegisteResponse(String json){
		appPackageResponse = new Gson().fromJson(json, AppPackageResponse.class);
		return appPackageResponse;
    }
}

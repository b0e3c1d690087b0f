/*
 * Parses the default-apps reply with Gson into retcode, retmsg, userid and an AppInfo list, and
 * stores the latest result in a static field.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.AppInfo;

import java.util.ArrayList;

public class DefaultAppsResponse {
    private String retcode;
    private String retmsg;
    private String userid;
    private ArrayList<AppInfo> defaultapps;
    public static DefaultAppsResponse defaultAppsResponse;
    public String getUserid() {
	    return userid;
	}

	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public  ArrayList<AppInfo> getDefaultapps() {
		// An absent defaultapps key yields a stored empty list, so repeated calls return the same
		// list object.
		if (defaultapps == null){
			defaultapps = new ArrayList<AppInfo>();
		}
		return defaultapps;
	}
	public static DefaultAppsResponse getRegisteResponse(String json){
		defaultAppsResponse = new Gson().fromJson(json, DefaultAppsResponse.class);
		return defaultAppsResponse;
    }

}

/*
 * Parses the personal-apps reply with Gson into retcode, retmsg, userid and an AppInfo list,
 * keeping the latest result in a static field.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.AppInfo;

import java.util.ArrayList;

public class IndexAppResponse {
    private String retcode;
    private String retmsg;
    private String userid;
    private ArrayList<AppInfo> apps;
    public static IndexAppResponse indexAppResponse;
    public String getUserid() {
	    return userid;
	}

	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public ArrayList<AppInfo> getApps() {
		// A reply without an apps key gets a stored empty list, so callers can iterate at once.
		if (apps == null){
			apps = new ArrayList<AppInfo>();
		}
		return apps;
	}
	public static IndexAppResponse getRegisteResponse(String json){
		indexAppResponse = new Gson().fromJson(json, IndexAppResponse.class);
		return indexAppResponse;
  }

}

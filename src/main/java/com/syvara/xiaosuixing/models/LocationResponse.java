/*
 * Parses the location reply with Gson into retcode, retmsg and a list of PushGroup entries, and is
 * Serializable.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.PushGroup;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationResponse implements Serializable{
	private String retcode;
    private String retmsg;
    private ArrayList<PushGroup> appgroups;
    public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	
	public ArrayList<PushGroup> getAppgroups() {
		// A missing appgroups key becomes a stored empty list, so the getter never returns null.
		if (appgroups == null){
			appgroups = new ArrayList<PushGroup>();
		}
		return appgroups;
	}
	public static LocationResponse getRegisteResponse(String json){
        return new Gson().fromJson(json, LocationResponse.class);
    }
}

/*
 * Parses an other-apps reply with Gson into retcode, retmsg and a Page. getPage returns null when
 * the JSON has no page key, so callers must check it.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Page;

public class OtherAppsResponse {
	private int retcode;
	private String retmsg;
	private OtherAppsResponse otherAppsResponse;
	private Page page;
	public Page getPage() {
		return page;
	}
	public int getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public static OtherAppsResponse getOtherAppsResponse(String jsonbody){
		return new Gson().fromJson(jsonbody, OtherAppsResponse.class);
	}
}

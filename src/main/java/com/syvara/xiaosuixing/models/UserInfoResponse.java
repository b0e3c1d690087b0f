/*
 * Parses an account-info reply with Gson into userid, a Useracctinfo object, an int retcode and
 * retmsg. getUseracctinfo returns null when the JSON lacks that key.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Useracctinfo;

public class UserInfoResponse {
	private String userid;
	private Useracctinfo useracctinfo;
	private int retcode;
	private String retmsg;
	public String getUserid() {
		return userid;
	}
	public Useracctinfo getUseracctinfo() {
		return useracctinfo;
	}
	public int getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public static UserInfoResponse getRegisteResponse(String jsonbody){
		return new Gson().fromJson(jsonbody, UserInfoResponse.class);
	}
}

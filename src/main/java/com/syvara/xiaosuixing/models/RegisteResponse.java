/*
 * Parses a registration reply with Gson. Unlike most sibling responses, retcode is a String here,
 * so callers must compare it as text, and a missing code reads as null rather than 0.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;

public class RegisteResponse {
	private String retcode;
	private String userid;
	private String retmsg;
	
	public String getRetcode() {
		return retcode;
	}
	public String getUserid() {
		return userid;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public static RegisteResponse getRegisteResponse(String jsonbody){
		return new Gson().fromJson(jsonbody, RegisteResponse.class);
	}
	
}

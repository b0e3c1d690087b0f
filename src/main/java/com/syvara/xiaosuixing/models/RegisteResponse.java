package com.syvara.xiaosuixing.models;

import com.a.a.j;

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
		return new j().a(jsonbody, RegisteResponse.class);
	}
	
}

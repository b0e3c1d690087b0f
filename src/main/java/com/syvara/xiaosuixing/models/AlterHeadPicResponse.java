/*
 * Parses the photo-update reply JSON with Gson into retcode, retmsg and a picbase64 string; fields
 * missing from the JSON stay null.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;

public class AlterHeadPicResponse {
     private String picbase64;
	private String retcode;
     private String retmsg;
     public String getPicbase64() {
		return picbase64;
	}
	public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public static AlterHeadPicResponse getRegisteResponse(String json){
         return new Gson().fromJson(json, AlterHeadPicResponse.class);
     }
}

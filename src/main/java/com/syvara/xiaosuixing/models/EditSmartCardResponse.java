package com.syvara.xiaosuixing.models;

import com.a.a.j;

public class EditSmartCardResponse {
     private String retcode;
     private String retmsg;
     public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public static EditSmartCardResponse getRegisteResponse(String json){
         return new j().a(json, EditSmartCardResponse.class);
     }
}

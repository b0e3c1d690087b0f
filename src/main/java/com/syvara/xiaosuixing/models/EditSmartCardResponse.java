/*
 * Parses the card-update reply with Gson into just retcode and retmsg, leaving either null when
 * its key is absent.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;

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
         return new Gson().fromJson(json, EditSmartCardResponse.class);
     }
}

/*
 * Parses a JSON reply into retcode, retmsg and a list of app groups with Gson, matching JSON keys
 * to field names.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.AppGroupBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllAppResponse implements Serializable{
     private String retcode;
     private String retmsg;
     private ArrayList<AppGroupBean> allapps;
     public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	
	public ArrayList<AppGroupBean> getAllapps() {
		// Unlike the lazily filled lists in some responses, this returns null when the reply has
		// no allapps key.
		return allapps;
	}
	public static AllAppResponse getRegisteResponse(String json){
         return new Gson().fromJson(json, AllAppResponse.class);
     }
}

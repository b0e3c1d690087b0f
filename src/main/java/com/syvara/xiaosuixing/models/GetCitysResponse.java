/*
 * Parses the city-list reply with Gson into retcode, retmsg and a list of Citys, through
 * getResponse rather than the getRegisteResponse name used by most sibling responses.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Citys;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCitysResponse implements Serializable{
     private String retcode;
     private String retmsg;
     private ArrayList<Citys> citys;
     public String getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public ArrayList<Citys> getCitys() {
		return citys;
	}
	public static GetCitysResponse getResponse(String json){
        return new Gson().fromJson(json, GetCitysResponse.class);
    }
}

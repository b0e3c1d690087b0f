/*
 * Parses a JSON reply holding retcode, retmsg and an advids list through Gson, and keeps the
 * latest result in a static field.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Advid;

import java.util.ArrayList;

public class AdvidsResponse {
    private String retcode;
    private String retmsg;
    private ArrayList<Advid> advids;
    public static AdvidsResponse advidsResponse;
    public String getRetcode() {
        return retcode;
    }
    public String getRetmsg() {
        return retmsg;
    }
    public ArrayList<Advid> getAdvids() {
        // Stores a new empty list when the reply had none, so callers never get null.
        if (advids == null){
            advids = new ArrayList<Advid>();
        }
        return advids;
    }
    public static AdvidsResponse getRegisteResponse(String json){
        advidsResponse = new Gson().fromJson(json, AdvidsResponse.class);
        return advidsResponse;
    }
   
}

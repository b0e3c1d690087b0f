/*
 * Parses the random-code reply JSON with Gson into private retcode, retmsg and mobileno fields
 * matched by key name.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;

public class CheckCodeResponse {
     private String retcode;
     private String retmsg;
     private String mobileno;
     public static CheckCodeResponse getRegisteResponse(String json){
         return new Gson().fromJson(json, CheckCodeResponse.class);
     }
}

package com.syvara.xiaosuixing.models;

import com.a.a.j;

public class CheckCodeResponse {
     private String retcode;
     private String retmsg;
     private String mobileno;
     public static CheckCodeResponse getRegisteResponse(String json){
         return new j().a(json, CheckCodeResponse.class);
     }
}

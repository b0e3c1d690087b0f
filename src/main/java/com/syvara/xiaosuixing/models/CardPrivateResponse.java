/*
 * Parses the card-details reply with Gson into retcode, retmsg and a nested SmartCardInfo object;
 * getCard returns null when the reply has no card key.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.SmartCardInfo;

public class CardPrivateResponse {
    private String retcode;
    private String retmsg;
    private SmartCardInfo card;
    public String getRetcode() {
		return retcode;
	}
    
	public SmartCardInfo getCard() {
		return card;
	}

	public String getRetmsg() {
		return retmsg;
	}
	public static CardPrivateResponse getRegisteResponse(String json){
         return new Gson().fromJson(json, CardPrivateResponse.class);
     }
}

/*
 * Holds a parsed order-detail reply; Gson fills each field from the JSON key of the same name, and
 * the getters expose the fields read-only.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Tradedetail;

public class OrderDetailResponse {
	private String userid;
	private Tradedetail tradedetail;
	private int retcode;
	private String retmsg;
	
	public String getUserid() {
		return userid;
	}
	public Tradedetail getTradedetail() {
		return tradedetail;
	}
	public int getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	/**
	 * A null or empty body yields null and malformed JSON throws; a missing retcode reads as 0.
	 */
	public static OrderDetailResponse getRegisteResponse(String jsonbody){
		return new Gson().fromJson(jsonbody, OrderDetailResponse.class);
	}
}

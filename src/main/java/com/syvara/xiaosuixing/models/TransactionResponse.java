/*
 * Parses a paged trade list with Gson. totalcnt arrives as a String while totoalpagecnt is an int,
 * and tradedetails holds Tradedetail entries.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Tradedetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance succeeds only if every Tradedetail in the list is serializable as well.
 */
public class TransactionResponse implements Serializable{
	private String retcode;
	private String totalcnt;
	private String userid;
	private String retmsg;
	private int totoalpagecnt;
	private ArrayList<Tradedetail> tradedetails;
	public String getRetcode() {
		return retcode;
	}
	public String getTotalcnt() {
		return totalcnt;
	}
	public String getUserid() {
		return userid;
	}
	public String getRetmsg() {
		return retmsg;
	}
	public int getTotoalpagecnt() {
		return totoalpagecnt;
	}
	/**
	 * Unlike the lazy getters in sibling classes, this returns null when the JSON has no
	 * tradedetails key.
	 */
	public ArrayList<Tradedetail> getTradedetails() {
		return tradedetails;
	}
	public static TransactionResponse getRegisteResponse(String jsonbody){
		return new Gson().fromJson(jsonbody, TransactionResponse.class);
	}
}

/*
 * Parses a reply listing Advid entries and also keeps the most recent parse in a static field, so
 * that result can be read again without parsing.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Advid;

import java.util.ArrayList;

public class ScreenAdvidsResponse {
	/**
	 * Shared by all callers; each getRegisteResponse call replaces it, and a null or empty body
	 * replaces it with null.
	 */
	public static ScreenAdvidsResponse screenAdvidsResponse;

	private String retcode;
	private String retmsg;
	private ArrayList<Advid> advids;

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	/**
	 * Never null: a missing list becomes an empty list that is kept on this instance.
	 */
	public ArrayList<Advid> getAdvids() {
		if (advids == null) {
			advids = new ArrayList<Advid>();
		}
		return advids;
	}

	public static ScreenAdvidsResponse getRegisteResponse(String jsonbody) {
		screenAdvidsResponse = new Gson().fromJson(jsonbody, ScreenAdvidsResponse.class);
		return screenAdvidsResponse;
	}

}

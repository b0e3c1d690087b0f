/*
 * Describes a paged query of a user's trades. The constructor sets the getPersonalTradeDetail
 * endpoint and callback, then stores userid, token, the four date strings and the paging values.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class TransactionRequest extends BaseRequest {
	private String userid;
	/**
	 * The four date strings are stored as given; no format, ordering or null check is applied.
	 */
	private String screatedate;
	private String ecreatedate;
	private String spaydate;
	private String epaydate;
	private int pagenum;
	private int pagesize;
	private String token;
	/**
	 * pagenum comes before pagesize in this parameter list, the reverse of OtherAppsRequest, so
	 * swapped arguments still compile without warning.
	 */
	public TransactionRequest(ResponseCallback asynchHttpResponse, String userid, String screatedate, String ecreatedate, String spaydate,
			String epaydate, int pagenum, int pagesize, String token) {
		this.requestURL = "http://m.citycard.example/order/getPersonalTradeDetail.do";
		this.asynchHttpResponse = asynchHttpResponse;
		this.userid = userid;
		this.screatedate = screatedate;
		this.ecreatedate = ecreatedate;
		this.spaydate = spaydate;
		this.epaydate = epaydate;
		this.pagenum = pagenum;
		this.pagesize = pagesize;
		this.token = token;
	}
}

/*
 * Describes one order-detail call. The constructor stores userid, token and orderid, points the
 * inherited requestURL at the getTradeDetailById endpoint over plain HTTP, and attaches the
 * callback for the reply.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class OrderDetailRequest extends BaseRequest {
	private String userid;
	private String token;
	private String orderid;
	public OrderDetailRequest(ResponseCallback asynchHttpResponse, String userid, String token, String orderid) {
		this.userid = userid;
		this.token = token;
		this.orderid = orderid;
		this.requestURL = "http://m.citycard.example/order/getTradeDetailById.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
	
}

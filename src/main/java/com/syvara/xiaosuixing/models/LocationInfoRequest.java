/*
 * Holds a user's id, token and position (city, coordinates, address and province) for a location
 * lookup, and sets the endpoint and callback.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class LocationInfoRequest extends BaseRequest {
	private String userid;
	private String token;
	private String city;
	private String longitude;
	private String latitude;
	private String addr;
	private String province;
	/**
	 * Coordinates arrive as Strings and are stored untouched; keep the argument order city,
	 * longitude, latitude, addr, province, since all are Strings.
	 */
	public LocationInfoRequest(ResponseCallback asynchHttpResponse,
			String userid,String token,
			String city,String longitude,String latitude,
			String addr,String province) {
		 this.userid = userid;
		 this.token = token;
		 this.city = city;
		 this.longitude = longitude;
		 this.latitude = latitude;
		 this.addr = addr;
		 this.province = province;
		requestURL = "http://m.gzekt.com/appgroup/getLocaltionInfo.do";
		this.asynchHttpResponse = asynchHttpResponse;
	}
}

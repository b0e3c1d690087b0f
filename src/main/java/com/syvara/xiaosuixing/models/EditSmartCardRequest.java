/*
 * Holds every field of a user's card profile, including contact numbers, address, organisation,
 * remark and photo, for an update call, and sets the endpoint and callback on BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;
import com.syvara.xiaosuixing.callback.ResponseCallback;

public class EditSmartCardRequest extends BaseRequest{
	private String userid;
	private String token;
    private String username;//姓名
    private String mobile;//移动电话
    private String moblieOther;//移动电话2
    private String qq;
    private String weixin;
    private String phone;//固定电话
    private String email;
    private String addr;//通讯地址
    private String org;//单位
    private String remark;
    private String photo;
    /**
     * All thirteen arguments after the callback are Strings, so swapping two in a call still
     * compiles; keep the order userid, token, username, mobile, moblieOther, qq, weixin, phone,
     * email, addr, org, remark, photo.
     */
    public EditSmartCardRequest(ResponseCallback asynchHttpResponse,String userid, String token,
                          String username,
                          String mobile,
                          String moblieOther,
                          String qq,
                          String weixin,
                          String phone,
                          String email,
                          String addr,
                          String org,
                          String remark,
                          String photo) {
    	requestURL = "http://m.gzekt.com/card/updateCard.do";
    	this.asynchHttpResponse = asynchHttpResponse;
    	// Unlike the password requests, nothing is trimmed or checked, so null or padded values
    	// are stored as passed.
    	this.userid = userid;
    	this.token = token;
    	this.username = username;
    	this.mobile = mobile;
    	this.moblieOther = moblieOther;
    	this.qq = qq;
    	this.weixin = weixin;
    	this.phone = phone;
    	this.email = email;
    	this.addr = addr;
    	this.org = org;
    	this.remark = remark;
    	this.photo = photo;
	}
}

/*
 * Declares userid and gettype string fields on top of BaseRequest.
 */
package com.syvara.xiaosuixing.models;

import com.syvara.xiaosuixing.callback.BaseRequest;

public class GetPswBackWayRequest extends BaseRequest{
	private String userid;
	private String gettype;

}

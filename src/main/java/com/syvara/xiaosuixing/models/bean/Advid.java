/*
 * Carries one advertisement entry as ScreenAdvidsResponse reads it from JSON. Gson fills each
 * field from the key of the same name, and the class offers getters only. A field with no matching
 * key stays null, and dates and times remain plain strings that are never parsed.
 */
package com.syvara.xiaosuixing.models.bean;

public class Advid {
	private String remark;//简介
	private String status;
	private String advid;//广告ID
	private String advtitle;//广告标题
	private String advtext ;
	private String picfile;//图片文件名
	private String advurl;//超链接
	private String operid;//操作员
	private String opername;//操作员姓名
	private String begindate;//生效日期
	private String enddate;//失效日期
	private String typeid;//类型
	/**
	 * Creation date and time are kept as two separate strings, so callers must join or parse them
	 * themselves.
	 */
	private String createdate;
	private String createtime;
	public String getRemark() {
		return remark;
	}
	public String getStatus() {
		return status;
	}
	public String getAdvid() {
		return advid;
	}
	public String getAdvtitle() {
		return advtitle;
	}
	public String getAdvtext() {
		return advtext;
	}
	public String getPicfile() {
		return picfile;
	}
	public String getAdvurl() {
		return advurl;
	}
	public String getOperid() {
		return operid;
	}
	public String getOpername() {
		return opername;
	}
	public String getBegindate() {
		return begindate;
	}
	public String getEnddate() {
		return enddate;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getCreatedate() {
		return createdate;
	}
	public String getCreatetime() {
		return createtime;
	}
	
	
}

/*
 * Holds one area's areaCode, areaName, areaeName and pingYin as strings, exposed through getters
 * only.
 */
package com.syvara.xiaosuixing.models.bean;

public class Citys {
	private String areaCode;
	private String areaName;
	private String areaeName;
	private String pingYin;
	public String getAreaCode() {
		return areaCode;
	}
	public String getAreaName() {
		return areaName;
	}
	public String getAreaeName() {
		return areaeName;
	}
	public String getPingYin() {
		return pingYin;
	}
	
	
}

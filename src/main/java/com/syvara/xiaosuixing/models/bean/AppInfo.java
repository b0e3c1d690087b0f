/*
 * Holds one app entry: picsrc, linksrc, busicode, businame, areacode and areaname, all read-only
 * strings. It is Serializable so that it can be included when an AppGroupBean is serialized.
 */
package com.syvara.xiaosuixing.models.bean;

import java.io.Serializable;

public class AppInfo implements Serializable{
	private String picsrc  ;
	private String linksrc ;
	private String busicode ;
	private String businame  ;
	private String areacode ;
	private String areaname ;
	public String getPicsrc() {
		return picsrc;
	}
	public String getLinksrc() {
		return linksrc;
	}
	public String getBusicode() {
		return busicode;
	}
	public String getBusiname() {
		return businame;
	}
	public String getAreacode() {
		return areacode;
	}
	public String getAreaname() {
		return areaname;
	}
	
}

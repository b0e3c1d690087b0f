/*
 * Groups AppInfo entries under a typeid, a typename and a picurl; both classes are Serializable,
 * so a group can be serialized whole.
 */
package com.syvara.xiaosuixing.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AppGroupBean implements Serializable{
	private String picurl;
	private String typeid;
	private String typename;
	private ArrayList<AppInfo> apps;
	public String getPicurl() {
		return picurl;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getTypename() {
		return typename;
	}
	/**
	 * Never null: a missing list is replaced by an empty one that is kept on this object.
	 */
	public ArrayList<AppInfo> getApps() {
		if(apps == null ){
			apps = new ArrayList<AppInfo>();
		}
		return apps;
	}
	
}

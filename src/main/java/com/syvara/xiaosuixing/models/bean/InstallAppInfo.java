/*
 * Describes an installed app by name, package name and icon, all fixed at construction. The
 * constructor takes packageName second and the drawable last.
 */
package com.syvara.xiaosuixing.models.bean;

import android.graphics.drawable.Drawable;

public class InstallAppInfo {
	private String appName;
	private Drawable drawable;
	private String packageName;
	
	public String getPackageName() {
		return packageName;
	}
	public InstallAppInfo(String appName , String packageName, Drawable drawable) {
		this.appName = appName;
		this.drawable = drawable;
		this.packageName = packageName;
	}
	public String getAppName() {
		return appName;
	}
	public Drawable getDrawable() {
		return drawable;
	}
	
	
}

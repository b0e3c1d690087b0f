/*
 * Holds version data: currverseq, a description, a download URL, the last update date and time, a
 * file size and three free-text slots. filesize is a string, so it must be parsed before any
 * arithmetic, and there are no setters.
 */
package com.syvara.xiaosuixing.models.bean;

 public class AppVersionInfo {
	private String currverseq; //当前版本序号
	private String discribtion; 
	private String downloadurl ;
	private String lastupddate ;
	private String lastupdtime ;
	private String filesize ;
	private String memo1 ;
	private String memo2 ;
	private String remark ;
	public String getRemark() {
		return remark;
	}
	public String getMemo1() {
		return memo1;
	}
	public String getMemo2() {
		return memo2;
	}
	public String getLastupddate() {
		return lastupddate;
	}
	public String getLastupdtime() {
		return lastupdtime;
	}
	public String getFilesize() {
		return filesize;
	}
	public String getCurrverseq() {
		return currverseq;
	}
	public String getDiscribtion() {
		return discribtion;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	
}

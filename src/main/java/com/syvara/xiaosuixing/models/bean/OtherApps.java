/*
 * Describes one downloadable app and works out which action its button should offer.
 * initButtonState checks, in order, whether the package is installed, whether the finished apk
 * exists in StoragePaths.apkDir, and whether a partial file exists there. It then stores the
 * matching label in buttonState, and sets downloadSize only for a partial file.
 */
package com.syvara.xiaosuixing.models.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvara.xiaosuixing.StoragePaths;

import java.io.File;

public class OtherApps {
	private String appName, downloadUrl, picUrl, fileSize, buttonState;
	private long downloadSize;
	private String packageName;
	public String getFileSize() {
		return fileSize;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public long getDownloadSize() {
		return downloadSize;
	}
	public String getAppName() {
		return appName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}
	
	public String getPackageName() {
		return packageName;
	}
	public void initButtonState(Context context){
		// Creates the apk directory when it is missing; mkdir makes only the last path level, and
		// its result is not checked.
		final File dir = new File(StoragePaths.apkDir);
		if (!dir.exists() && !dir.isDirectory()) {
			dir.mkdir();
		}
		// The file name is the text after the last slash, and the partial name drops the last four
		// characters: ".../tool.apk" gives "tool.apk" and "tool". downloadUrl must be non-null and
		// the name at least four characters long, or this throws.
		String apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		String tempApkName =(String) apkName.subSequence(0, apkName.length() - 4);
		File apkFile = new File(StoragePaths.apkDir, apkName);
		File tempFile = new File(StoragePaths.apkDir, tempApkName);
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);// 通过包名封装一个已安装pinfo的info
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The labels mean open, install, continue and download, tested in that order of priority.
		if(packageInfo != null){
			buttonState = "打开";
		}else if(apkFile.exists()){
			buttonState = "安装";
		}else if(tempFile.exists()){
			// Reports the bytes already on disk as downloadSize; the other branches leave
			// downloadSize at its previous value.
			buttonState = "继续" ;
			downloadSize = tempFile.length();
		}else{
			buttonState = "下载";
		}
	}
	public String getButtonState() {
		return buttonState;
	}
	public void setButtonState(String buttonState) {
		this.buttonState = buttonState;
	}
	
	
}

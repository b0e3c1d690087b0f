/*
 * Runs per-row APK downloads for a list whose row views and app data arrive through updateItems,
 * which must be called before startDownload. startDownload chooses its action from the row
 * button's current label, and DownloadProgressCallback rewrites those labels as a download moves
 * on, so each row's label acts as its state. Running tasks sit in a static map keyed by row index,
 * so a later tap on "暂停" can cancel them.
 */
package com.syvara.xiaosuixing.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.syvara.xiaosuixing.FileCallback;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.StoragePaths;
import com.syvara.xiaosuixing.models.bean.OtherApps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadService extends Service {

	public DownloadService() {
	}

	/**
	 * startDownload adds one entry per started download, the callback removes it on completion,
	 * and the "暂停" case looks it up to cancel.
	 */
	static HashMap<Integer, com.lidroid.xutils.http.HttpHandler> downloadTasks = new HashMap<Integer, com.lidroid.xutils.http.HttpHandler>();

	/**
	 * Static so DownloadProgressCallback reads the same rows; updateItems replaces it for every
	 * reader.
	 */
	static ArrayList<View> itemViews;

	/**
	 * Set by DownloadBinder.getService; both the "安装" case here and the callback pass finished
	 * files to it.
	 */
	FileCallback installer;

	private ArrayList<OtherApps> apps;

	public void updateItems(ArrayList<View> itemViews, ArrayList<OtherApps> apps) {
		DownloadService.itemViews = itemViews;
		this.apps = apps;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder(this);
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void startDownload(int listItemNo) {
		View listItem = itemViews.get(listItemNo);
		ProgressBar progressBar = (ProgressBar) listItem
				.findViewById(R.id.progressBar);
		progressBar.setMax(100);
		Button downloadBtn = (Button) listItem
				.findViewById(R.id.download_btn);

		String downloadUrl = apps.get(listItemNo).getDownloadUrl();

		// Takes the text after the last slash, so .../files/app.apk gives app.apk; the download
		// first goes to app, the name minus its last four characters.
		String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		final String action = downloadBtn.getText().toString();

		switch (action) {
		case "继续":
			Toast.makeText(getApplicationContext(), "继续下载", Toast.LENGTH_SHORT)
					.show();
			// resuming falls through and restarts the download
		case "下载":
			downloadBtn.setText("等待");
			String tempfilename = (String) filename.subSequence(0,
					filename.length() - 4);
			com.lidroid.xutils.http.HttpHandler<File> downloadTask = new com.lidroid.xutils.HttpUtils().download(downloadUrl,
					StoragePaths.apkDir + tempfilename, true, false,
					new DownloadProgressCallback(this, listItemNo, filename));
			downloadTasks.put(listItemNo, downloadTask);
			break;
		case "安装":
			File apkFile = new File(StoragePaths.apkDir, filename);
			installer.onFileReady(apkFile);
			break;

		case "暂停":
			downloadTasks.get(listItemNo).cancel();
			break;
		// Any other label, such as "等待" or "准备" while a download is starting, makes a tap do
		// nothing.
		default:
			break;
		}

	}
}

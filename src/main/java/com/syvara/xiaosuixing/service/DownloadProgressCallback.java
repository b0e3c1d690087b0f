/*
 * Shows one download's progress in a list row and finishes the file once it arrives. It reads the
 * row's views from DownloadService.itemViews by position and writes the button labels that
 * startDownload later reads to choose its next action. On completion it renames the file into
 * StoragePaths.apkDir, hands it to the installer and drops the task from downloadTasks.
 */
package com.syvara.xiaosuixing.service;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.StoragePaths;

import java.io.File;
import java.text.DecimalFormat;

class DownloadProgressCallback extends RequestCallBack<File> {

	private ProgressBar progressBar;
	private TextView fileSizeView;
	private Button downloadButton;
	private TextView stateView;
	private DecimalFormat formatter;
	private String fileName;
	private int position;
	final DownloadService service;
	
	/**
	 * Only the button and state views are fetched here; onLoading fetches the views itself.
	 */
	public DownloadProgressCallback(DownloadService service, int index, String fileName) {
		this.service = service;
		downloadButton = (Button) service.itemViews.get(index).findViewById(R.id.download_btn);
		stateView = (TextView) service.itemViews.get(index).findViewById(R.id.download_state_TV);
		formatter = new DecimalFormat("#0.0");
		this.fileName = fileName;
		this.position = index;
	}

	@Override
	public void onStart() {
		downloadButton.setText("准备");
	}
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Re-fetches all four views from the current itemViews on every call, so rows swapped in
		// by updateItems are the ones that get updated.
		progressBar = (ProgressBar) service.itemViews.get(position).findViewById(R.id.progressBar);
		fileSizeView = (TextView) service.itemViews.get(position).findViewById(R.id.file_size_TV);
		downloadButton = (Button) service.itemViews.get(position).findViewById(R.id.download_btn);
		stateView = (TextView) service.itemViews.get(position).findViewById(R.id.download_state_TV);
		// current 5,242,880 of total 10,485,760 gives 50; multiplying before dividing keeps the
		// long division from truncating to 0.
		int percent = (int) (100 * current / total);
		progressBar.setProgress(percent);
		// Shows megabytes to one decimal place: the same numbers print as 5.0MB/10.0MB.
		fileSizeView.setText(formatter.format(current / (1024.0 * 1024))
				+ "MB" + "/"
				+ formatter.format(total / (1024.0 * 1024)) + "MB");
		downloadButton.setText("暂停");
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		
		downloadButton.setText("安装");
		stateView.setText("完成");
		// The download was written under fileName minus its last four characters, so here it is
		// renamed to the full fileName before the installer gets it.
		File apkFile = new File(StoragePaths.apkDir, fileName);
		responseInfo.result.renameTo(apkFile);
		service.installer.onFileReady(apkFile);
		service.downloadTasks.remove(position);
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String message) {
		System.out.println("-----error-------" + error);
		System.out.println("-----msg--------" + message);
		// Matches the library's message for a file that is already fully present exactly, then
		// finishes it as onSuccess does, e.g. the temp file app becomes app.apk.
		if ("maybe the file has downloaded completely".equals(message)) {
			downloadButton.setText("安装");
			stateView.setText("完成");
			String tempfilename = (String) fileName.subSequence(0,
					fileName.length() - 4);
			File file = new File(StoragePaths.apkDir, fileName);
			File finishDownloadFile = new File(StoragePaths.apkDir,
					tempfilename);
			finishDownloadFile.renameTo(file);
			service.installer.onFileReady(file);
			service.downloadTasks.remove(position);
		} else {
			// Any other failure puts back the "下载" label, so the next tap in startDownload starts
			// the download again.
			downloadButton.setText("下载");
			Toast.makeText(service.getApplicationContext(), "连接超时，下载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancelled() {
		// "继续" is the label that startDownload treats as resume, so the next tap restarts this
		// row's download.
		downloadButton.setText("继续");
		stateView.setText("暂停");
		Toast.makeText(service.getApplicationContext(), "暂停下载", Toast.LENGTH_SHORT).show();
	}

}

// Stand-in for the downloader library (not served by any registry): starts a download of the URL to
// the target file (see HttpHandler).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class HttpUtils {
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		HttpHandler<File> task = new HttpHandler<File>(url, new File(target), autoResume, callback);
		task.start();
		return task;
	}
}

// Stand-in for the downloader library (not served by any registry): a running download. It fetches
// the URL with HttpURLConnection on its own thread, resumes a partial file with a Range request,
// answers a 416 (range already complete) with "maybe the file has downloaded completely", and
// stops on cancel(). The callbacks run on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> extends Thread {
	private final String url;
	private final File file;
	private final boolean autoResume;
	private final RequestCallBack<File> callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean stopped;

	public HttpHandler(String url, File file, boolean autoResume, RequestCallBack<File> callback) {
		this.url = url;
		this.file = file;
		this.autoResume = autoResume;
		this.callback = callback;
	}

	/** Stops the download; the callback gets onCancelled(). */
	public void cancel() {
		stopped = true;
	}

	@Override
	public void run() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		HttpURLConnection conn = null;
		try {
			long start = autoResume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = conn.getResponseCode();
			if (code == 416) {
				fail("416", "maybe the file has downloaded completely");
				return;
			}
			if (code >= 300) {
				fail(code + "", code + " " + conn.getResponseMessage());
				return;
			}
			if (code != 206) {
				start = 0;
			}
			final long total = start + conn.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, start > 0);
			byte[] buffer = new byte[65536];
			long current = start;
			int n;
			while (!stopped && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				final long loaded = current;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoading(total, loaded, false);
					}
				});
			}
			out.close();
			in.close();
			final boolean finished = !stopped;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!finished) {
						callback.onCancelled();
					} else {
						callback.onSuccess(new ResponseInfo<File>(file));
					}
				}
			});
		} catch (IOException e) {
			fail(e.toString(), e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void fail(String error, final String msg) {
		final HttpException exception = new HttpException(error);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(exception, msg);
			}
		});
	}
}

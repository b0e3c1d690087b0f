// Stand-in for the downloader library (not served by any registry): the download callback, called
// on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	/** Started. */
	public void onStart() {
	}

	/** Progress: bytes in all and bytes so far. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/** Finished. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	/** Stopped by the task's cancel(). */
	public void onCancelled() {
	}
}

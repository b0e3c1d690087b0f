// Stand-in for the downloader library (not served by any registry): a finished download; result is
// the downloaded file.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}

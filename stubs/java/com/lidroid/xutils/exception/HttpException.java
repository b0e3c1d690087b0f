// Stand-in for the downloader library (not served by any registry): a download error.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}
}

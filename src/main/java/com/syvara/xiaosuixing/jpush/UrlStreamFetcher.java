/*
 * Opens a URL's HTTP response stream; any failure, including a non-HTTP URL failing the cast, is
 * printed and yields null. The caller must close the stream.
 */
package com.syvara.xiaosuixing.jpush;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

class UrlStreamFetcher {

	public static InputStream openStream(String urlString) {
		InputStream is = null;
		try {
			URL url = new URL(urlString);
			URLConnection urlConnection = url.openConnection();
			HttpURLConnection connection = (HttpURLConnection) urlConnection;

			is = connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return is;
	}
}

/*
 * On its own thread, opens the url through UrlStreamFetcher, decodes it to a Bitmap and closes the
 * stream. The result goes into the loader's cache under the url and to the handler as what 0. When
 * no stream opens or decoding fails, both get null.
 */
package com.syvara.xiaosuixing.jpush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

//下载图片，结果交给handler
class ImageDownloadThread extends Thread {
	final ImageLoader loader;
	private final String url;
	private final Handler handler;

	ImageDownloadThread(ImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bmp = null;
		InputStream is = UrlStreamFetcher.openStream(url);
		if (is != null) {
			bmp = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		loader.cache.put(url, new SoftReference<Bitmap>(bmp));
		handler.sendMessage(handler.obtainMessage(0, bmp));
	}
}

/*
 * Gets a Bitmap for a URL from one of three sources: a live entry in this instance's
 * soft-reference cache, a file under /mnt/sdcard/test/ named after the URL's last path segment, or
 * a background ImageDownloadThread. The first two call the callback on the calling thread before
 * loadBitmap returns; the third reaches it later through ImageLoadHandler.
 */
package com.syvara.xiaosuixing.jpush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片加载类，通过回调接口返回图片，支持从SD卡本地加载。
 */
public class ImageLoader{
	HashMap<String, SoftReference<Bitmap>> cache = null;

	public ImageLoader() {
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public void loadBitmap(String url, BitmapCallback callback) {

		// A cached key whose Bitmap was collected skips the local-file check and goes straight to
		// download.
		if (cache.containsKey(url)) {
			SoftReference<Bitmap> reference = cache.get(url);
			Bitmap bitmap = reference.get();
			if (bitmap != null) {
				callback.onBitmapLoaded(bitmap);
				return;
			}
		}
		else
		{
			String name = url.substring(url.lastIndexOf("/") + 1);
			File file = new File("/mnt/sdcard/test/");
			File[] subFile = file.listFiles();
			if(subFile != null)
			{
				int iFileLength = subFile.length;
				int i = 0;
				for (i = 0; i < iFileLength; i++) {
					if (name.equals(subFile[i].getName())) {
						break;
					}
				}
				if(i < iFileLength)
				{
					Bitmap bmp = BitmapFactory.decodeFile("/mnt/sdcard/test/" + name); 
					callback.onBitmapLoaded(bmp);
					return;
				}
			}
						
			
		}
		

		ImageLoadHandler handler = new ImageLoadHandler(this, callback);
		ImageDownloadThread downloadThread = new ImageDownloadThread(this, url, handler);
		downloadThread.start();
	}	
}

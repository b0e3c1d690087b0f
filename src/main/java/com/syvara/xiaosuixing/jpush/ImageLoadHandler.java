/*
 * Carries a downloaded image back to the thread that created the handler; handleMessage casts the
 * Message's obj to Bitmap and passes it, even null, to the callback.
 */
package com.syvara.xiaosuixing.jpush;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final ImageLoader loader;
	private final BitmapCallback callback;

	ImageLoadHandler(ImageLoader loader, BitmapCallback callback) {

		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap result = (Bitmap) msg.obj;
		callback.onBitmapLoaded(result);
	}
}

/*
 * Receives a loaded image; ImageLoader may pass a null Bitmap.
 */
package com.syvara.xiaosuixing.jpush;

import android.graphics.Bitmap;

//图片加载接口
public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}

package com.syvara.xiaosuixing.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Dialog of the given style showing the given view; a width or height of 0 keeps the default.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		if (width > 0 || height > 0) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			if (width > 0) {
				params.width = width;
			}
			if (height > 0) {
				params.height = height;
			}
			getWindow().setAttributes(params);
		}
	}
}

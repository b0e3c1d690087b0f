package com.syvara.xiaosuixing.views;

import android.content.Context;
import android.view.View;

/**
 * Dialog of the given style showing the given view (message options, version and loading dialogs).
 */
public class CopyMsgDialog extends CustomDialog {

	public CopyMsgDialog(Context context, int width, int height, View layout, int style) {
		super(context, width, height, layout, style);
	}
}

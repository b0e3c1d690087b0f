/*
 * Builds one grid cell per entry in pictureIds on a background thread. Both the selection frame
 * and the image are sized to the given width and height. Each cell is appended to pictureViews in
 * order, and message 0 is then sent so the activity's handler can show the grid.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvara.xiaosuixing.R;

class PictureLoaderThread extends Thread {
	final SelectPictureActivity activity;
	
	private final int width;
	private final int height;

	PictureLoaderThread(SelectPictureActivity activity, int width, int height) {
		this.activity = activity;
		
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.pictureIds.length; i++) {
			View layout = View.inflate(activity.context,
					R.layout.picture_gridview_item, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					width, height);
			layoutParams.setMargins(2, 2, 2, 2);
			LinearLayout selectView = (LinearLayout) layout
					.findViewById(R.id.item_state);
			selectView.setLayoutParams(layoutParams);
			ImageView itemImageView = (ImageView) layout
					.findViewById(R.id.item_image);
			itemImageView.setBackgroundResource(activity.pictureIds[i]);
			itemImageView.setLayoutParams(layoutParams);
			activity.pictureViews.add(layout);
		}
		// This is sent only after the loop ends, so the handler receives the complete list.
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}

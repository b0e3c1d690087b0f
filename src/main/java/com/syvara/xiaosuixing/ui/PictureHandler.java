/*
 * Runs on the handler's looper. On message 0 from PictureLoaderThread, it attaches the built
 * picture views to the grid and hides the loading view.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvara.xiaosuixing.adapter.ViewListAdapter;

class PictureHandler extends Handler {
	final SelectPictureActivity activity;

	PictureHandler(SelectPictureActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The adapter wraps the same pictureViews list the loader filled, so grid positions
			// index that list.
			activity.adapter = new ViewListAdapter(activity.pictureViews);
			activity.gridView.setAdapter(activity.adapter);
			activity.gridView.setOnItemClickListener(new PictureSelectListener(activity));

			activity.loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}

/*
 * Keeps a single picture highlighted. On each tap it clears the frame of the previously selected
 * cell, found through selectedPosition in pictureViews, and sets the selection drawable on the
 * tapped cell.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.syvara.xiaosuixing.R;

class PictureSelectListener implements OnItemClickListener {
	 final SelectPictureActivity activity;

	PictureSelectListener(SelectPictureActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// -1 means nothing is selected yet, so the first tap has no old frame to clear.
		if (activity.selectedPosition != -1) {
			LinearLayout oldSelectView = (LinearLayout) activity.pictureViews.get(activity.selectedPosition)
					.findViewById(R.id.item_state);
			oldSelectView.setBackgroundResource(R.color.alpha);
		}
		LinearLayout selectView = (LinearLayout) view
				.findViewById(R.id.item_state);
		selectView.setBackgroundResource(R.drawable.picture_select);
		// The grid position also indexes pictureViews.
		activity.selectedPosition = position;
	}
}

/*
 * Click listener that dismisses the activity's current version dialog; it is wired to that
 * dialog's cancel button.
 */
package com.syvara.xiaosuixing;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final MainActivity activity;

	DismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialog.dismiss();
	}
}

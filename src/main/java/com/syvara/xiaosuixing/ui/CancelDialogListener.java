/*
 * Negative-button listener for the delete-confirmation dialog; it does nothing, so choosing cancel
 * only closes the dialog.
 */
package com.syvara.xiaosuixing.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final MessageBoxFragment fragment;

	CancelDialogListener(MessageBoxFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

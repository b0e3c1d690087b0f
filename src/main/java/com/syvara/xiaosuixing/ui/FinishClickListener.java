/*
 * Closes ScanQRCodeActivity when the view it is attached to is tapped, whatever that view is.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ScanQRCodeActivity activity;

    FinishClickListener(ScanQRCodeActivity scanQRCodeActivity) {
        this.activity = scanQRCodeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click handler for the update dialog. It starts the background APK download from the version
 * info's URL and closes activity.updateDialog. When the check response's operaction is "3", it
 * also shows a loading dialog that cannot be cancelled.
 */
package com.syvara.xiaosuixing;

import android.view.View;
import android.widget.Toast;

import com.syvara.xiaosuixing.models.CheckVersionResponse;
import com.syvara.xiaosuixing.models.bean.AppVersionInfo;
import com.syvara.xiaosuixing.views.CopyMsgDialog;

class UpdateClickListener implements View.OnClickListener {
    private final AppVersionInfo info;
    private final CheckVersionResponse response;

    final MainActivity activity;

    UpdateClickListener(MainActivity activity, AppVersionInfo info, CheckVersionResponse response) {
        this.activity = activity;
        this.info = info;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.context, "正在后台下载最新版本", Toast.LENGTH_SHORT).show();
        activity.downloadApk(info.getDownloadurl());
        activity.updateDialog.dismiss();
        String operaction = response.getOperaction();
        // The loading dialog is created locally and setCancelable(false) stops the back key from
        // closing it. Nothing in this listener dismisses it, so it stays up over the activity.
        if (operaction.equals("3")) {
            View loadingProgressView = View.inflate(activity.getApplicationContext(), R.layout.dialog_loading_progress, null);
            CopyMsgDialog loadingProgressDialog = new CopyMsgDialog(activity, 0, 0, loadingProgressView, R.style.SetPhotoDialog);
            loadingProgressDialog.setCancelable(false);
            loadingProgressDialog.show();
        }

    }
}

/*
 * Handles a tap on one row of OtherAppsActivity's app list. When the row's download button reads
 * "打开" (open), it launches the installed app by package name. For one package it adds the
 * logged-in customer id and a fixed entry activity. Otherwise it asks the bound download service
 * to fetch the app at this row's position. The apk directory from StoragePaths is created first if
 * it is missing.
 */
package com.syvara.xiaosuixing.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.StoragePaths;
import com.syvara.xiaosuixing.models.LoginResponse;

import java.io.File;

class OtherAppClickListener implements View.OnClickListener {
    final OtherAppsActivity activity;
    /**
     * Index into activity.apps, also passed to the download service.
     */
    private int position;
    /**
     * The row view, searched for its download button on each click.
     */
    private View itemView;

    public OtherAppClickListener(OtherAppsActivity otherAppsActivity, View view, int position) {
        activity = otherAppsActivity;
        this.position = position;
        itemView = view;
    }

    @Override
    public void onClick(View view) {
        File apkFile = new File(StoragePaths.apkDir);
        Button downloadButton = (Button) itemView.findViewById(R.id.download_btn);
        if (!apkFile.exists()) {
            apkFile.mkdirs();
        }
        // The button label is the only state consulted, so whatever set that label decides between
        // launching and downloading.
        if (downloadButton.getText().toString().equals("打开")) {
            try {
                // getLaunchIntentForPackage returns null when the package has no launch entry; any
                // exception in this block shows a generic "出错了" toast.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.apps.get(position).getPackageName());
                LoginResponse loginResponse = LoginResponse.loginResponse;
                if (activity.apps.get(position).getPackageName().equals("com.yktpay.minipay.app")) {
                    // Without a login the app is not opened, and the user is asked to log in
                    // first.
                    if (loginResponse != null) {
                        intent.putExtra("CID", loginResponse.getCustid());
                        intent.setComponent(new ComponentName("com.yktpay.minipay.app", "com.unionpay.minipay.app.LogoActivity"));
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity.context, "请登录后再进入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "出错了", Toast.LENGTH_SHORT).show();
            }
        } else {
            // downloadService is assigned by OtherAppsServiceConnection once the service binds.
            activity.downloadService.startDownload(this.position);
        }
    }
}

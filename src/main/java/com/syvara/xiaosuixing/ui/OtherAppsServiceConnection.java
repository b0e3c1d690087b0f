/*
 * Links OtherAppsActivity to its download service. On connect, it takes the service from the
 * binder and hands it the current rows and apps. Disconnect does nothing, so downloadService keeps
 * its last value.
 */
package com.syvara.xiaosuixing.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syvara.xiaosuixing.service.DownloadBinder;

class OtherAppsServiceConnection implements ServiceConnection {
    final OtherAppsActivity activity;

    OtherAppsServiceConnection(OtherAppsActivity otherAppsActivity) {
        this.activity = otherAppsActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // The binder must be a DownloadBinder; the activity is passed to getService.
        this.activity.downloadService = ((DownloadBinder) service).getService(this.activity);
        this.activity.downloadService.updateItems(this.activity.itemViews, this.activity.apps);
    }
}

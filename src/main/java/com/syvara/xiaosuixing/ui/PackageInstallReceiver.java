package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the system's package added/removed broadcast on to PackageChangeReceiver, with the system
 * action as extra "data".
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent broadcastIntent = new Intent("com.aoliwei.woyinzhihui.InstallAndUnInstall");
        broadcastIntent.putExtra("data", intent.getAction());
        context.sendBroadcast(broadcastIntent);
    }
}

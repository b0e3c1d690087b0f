/*
 * Receiver that rebuilds the host's app grid when told a package was added or removed.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageChangeReceiver extends BroadcastReceiver  {

    final IndexFragment host;

    public PackageChangeReceiver(IndexFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action name arrives in the "data" extra, which must be present. Any value other than
        // the two checked actions is ignored.
        String data = intent.getStringExtra("data");
        if (data.equals("android.intent.action.PACKAGE_ADDED")) {
            host.refreshAppGrid();
        }
        if (data.equals("android.intent.action.PACKAGE_REMOVED")) {
            host.refreshAppGrid();
        }
    }

}

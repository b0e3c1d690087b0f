/*
 * Receiver that updates the host's city label when it is notified of a location change.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityChangeReceiver extends BroadcastReceiver {

    final IndexFragment host;

    CityChangeReceiver(IndexFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The city is read from the "location" preferences, not from the intent. With no stored
        // city, the label is set to an empty string.
        String cityName = context.getSharedPreferences("location",Context.MODE_PRIVATE).getString("city", "");
        host.cityText.setText(cityName);
    }

}

/*
 * Receiver that runs on a login broadcast. It refreshes the host's user id label and head photo
 * and sends a new per-user app request, whose callback rebuilds the grid.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvara.xiaosuixing.models.IndexAppRequest;
import com.syvara.xiaosuixing.models.LoginResponse;

class LoginStateReceiver extends BroadcastReceiver {

    final IndexFragment host;

    LoginStateReceiver(IndexFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // LoginResponse.loginResponse must already be set when the broadcast arrives, because it
        // is used without a null check.
        LoginResponse loginResponse = LoginResponse.loginResponse;
        String userName = loginResponse.getUserid();
        host.userIdText.setText(userName);
        host.indexAppRequest = new IndexAppRequest(new IndexAppsCallback(host), loginResponse.getUserid(),loginResponse.getToken());
        host.indexAppRequest.sendRequest();
        host.headPhoto.setImageBitmap(loginResponse.getHeadPhotoBitmap());
    }

}

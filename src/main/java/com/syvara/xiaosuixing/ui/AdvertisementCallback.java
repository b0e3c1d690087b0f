/*
 * Handles the reply to AdvertisementActivity's advert request. A usable reply with at least one
 * advert is shown and saved. Any other outcome opens the next screen and closes the activity. The
 * saved copy, kept under "data" in the "AdvidsData" preferences, is what onFailure falls back on
 * when the request fails, so the last good advert list can still be shown.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvara.xiaosuixing.models.ScreenAdvidsResponse;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

class AdvertisementCallback implements ResponseCallback {
    final AdvertisementActivity activity;

    AdvertisementCallback(AdvertisementActivity advertisementActivity) {
        this.activity = advertisementActivity;
    }

    @Override
    public void onSuccess(String response) {
        ScreenAdvidsResponse registeResponse;
        try {
            // handleResponse decides whether the reply is a usable success; when it returns false,
            // control skips to the next screen below.
            if (CommonUtils.handleResponse(this.activity, this.activity.getApplicationContext(), response)) {
                registeResponse = ScreenAdvidsResponse.getRegisteResponse(response);
                if (registeResponse.getAdvids().size() != 0) {
                    this.activity.showAdverts(registeResponse.getAdvids());
                    // Only a reply with a non-empty advert list is cached, so an empty list never
                    // replaces the last shown adverts.
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("AdvidsData", Context.MODE_PRIVATE).edit();
                    edit.putString("data", response);
                    edit.commit();
                    return;
                }
                // An empty advert list moves to the next screen.
                this.activity.openNextScreen();
                this.activity.finish();
                return;
            }
            this.activity.openNextScreen();
            this.activity.finish();
        } catch (JSONException e) {
            this.activity.openNextScreen();
            this.activity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        // An empty string here means nothing has been cached yet, which sends the user straight to
        // the next screen.
        String cached = this.activity.getSharedPreferences("AdvidsData", Context.MODE_PRIVATE).getString("data", "");
        try {
            ScreenAdvidsResponse registeResponse;
            if (cached.equals("")) {
                this.activity.openNextScreen();
                this.activity.finish();
                return;
            }
            // A parse error in the cached text is caught below and only printed; neither
            // showAdverts nor openNextScreen runs in that case.
            registeResponse = ScreenAdvidsResponse.getRegisteResponse(cached);
            this.activity.showAdverts(registeResponse.getAdvids());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}

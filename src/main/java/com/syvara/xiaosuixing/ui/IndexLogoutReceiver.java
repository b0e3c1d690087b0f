/*
 * On receipt, resets IndexFragment's user text and head photo, then parses the JSON saved under
 * Default/json and calls refreshAppGrid.
 */
package com.syvara.xiaosuixing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.syvara.xiaosuixing.models.IndexAppResponse;

import com.google.gson.JsonSyntaxException;

class IndexLogoutReceiver extends BroadcastReceiver {

	final IndexFragment fragment;

	IndexLogoutReceiver(IndexFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public void onReceive(Context context, Intent intent) {
        fragment.userIdText.setText("请登录");
        fragment.headPhoto.setImageBitmap(null);
        try {
        	SharedPreferences prefs = context.getSharedPreferences("Default", Context.MODE_PRIVATE);
        	String strResponse = prefs.getString("json", "");
			// A JsonSyntaxException here skips refreshAppGrid, while the header reset above has
			// already taken effect.
			IndexAppResponse.getRegisteResponse(strResponse);
			fragment.refreshAppGrid();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
}

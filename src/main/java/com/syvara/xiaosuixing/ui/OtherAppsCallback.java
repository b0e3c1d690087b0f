/*
 * Handles the reply to OtherAppsActivity's app-list request. A usable reply shows the list, stores
 * the parsed response and its page numbers, and lets showApps build the rows. It then binds a new
 * adapter over those rows and passes rows and apps to the download service if it is bound. Loading
 * is stopped after every outcome.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.Toast;

import com.syvara.xiaosuixing.adapter.ViewListAdapter;
import com.syvara.xiaosuixing.models.OtherAppsResponse;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class OtherAppsCallback implements ResponseCallback {
    final OtherAppsActivity activity;

    OtherAppsCallback(OtherAppsActivity otherAppsActivity) {
        this.activity = otherAppsActivity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            // When handleResponse rejects the reply, layouts and list stay unchanged and only
            // loading is stopped.
            if (CommonUtils.handleResponse(this.activity, this.activity.context, content)) {
                this.activity.failLayout.setVisibility(View.GONE);
                this.activity.loadingLayout.setVisibility(View.GONE);
                this.activity.listView.setVisibility(View.VISIBLE);
                this.activity.response = OtherAppsResponse.getOtherAppsResponse(content);
                // Both page numbers are taken from the reply rather than counted locally.
                this.activity.totalPages = this.activity.response.getPage().getTotalPage();
                this.activity.currentPage = this.activity.response.getPage().getCurPage();
                this.activity.showApps(this.activity.response);
                // A new adapter is set on each reply, so the list shows exactly the rows that
                // showApps left in itemViews.
                ViewListAdapter listAdapter = new ViewListAdapter(this.activity.itemViews);
                this.activity.listView.setAdapter(listAdapter);
                // If the service is not bound yet, OtherAppsServiceConnection passes the same rows
                // and apps when it connects, so the service gets the current list in either order.
                if (this.activity.downloadService != null) {
                    this.activity.downloadService.updateItems(this.activity.itemViews, this.activity.apps);
                }
            }
        } catch (JSONException e) {
            Toast.makeText(this.activity.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        this.activity.stopListLoading();
    }

    @Override
    public void onFailure(String content) {
        this.activity.stopListLoading();
        // A null body is reported as no server response; any other failure is reported as a
        // connection error.
        if (content == null) {
            Toast.makeText(this.activity.context, "服务器无响应", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.context, "连接服务器失败,请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}

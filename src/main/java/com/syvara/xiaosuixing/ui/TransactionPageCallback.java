/*
 * Handles page replies for OrderAllFragment. A usable reply sets pageCount. Then, depending on
 * loadingMore, it either advances pageNum or clears rows and restarts at page 1, before
 * addItemViews adds the reply's rows.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.models.TransactionResponse;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class TransactionPageCallback implements ResponseCallback {
    final OrderAllFragment fragment;

    TransactionPageCallback(OrderAllFragment orderAllFragment) {
        this.fragment = orderAllFragment;
    }

    @Override
    public void onSuccess(String content) {
        try {
            if (CommonUtils.handleResponse(this.fragment.getActivity(), this.fragment.context, content)) {
                TransactionResponse response = TransactionResponse.getRegisteResponse(content);
                this.fragment.pageCount = response.getTotoalpagecnt();
                if (this.fragment.loadingMore) {
                    // pageNum counts pages already shown; with pageNum 2 and loadingMore set, this
                    // reply becomes page 3.
                    this.fragment.pageNum++;
                } else {
                    this.fragment.itemViews.clear();
                    this.fragment.pageNum = 1;
                }
                this.fragment.addItemViews(response);
            }
        } catch (JSONException e) {
            Toast.makeText(this.fragment.context, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // These run after success, a rejected reply and a parse error alike; adapter must already
        // be set.
        this.fragment.stopRefreshing();
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String content) {
        // A failure only stops the animations; rows and page numbers stay unchanged.
        this.fragment.stopRefreshing();
    }
}

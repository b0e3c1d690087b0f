/*
 * Handles each page reply requested by OrderNoPayFragment.loadPage. A usable reply updates the
 * page count. Then either currentPage advances and rows are appended (load-more), or the rows are
 * cleared and currentPage restarts at 1 (refresh). showTransactions then adds the unpaid rows.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.Toast;

import com.syvara.xiaosuixing.models.TransactionResponse;
import com.syvara.xiaosuixing.callback.ResponseCallback;
import com.syvara.xiaosuixing.net.CommonUtils;

import org.json.JSONException;

class OrderPageCallback implements ResponseCallback {
    final OrderNoPayFragment fragment;

    OrderPageCallback(OrderNoPayFragment orderNoPayFragment) {
        this.fragment = orderNoPayFragment;
    }

    @Override
    public void onSuccess(String content) {
        try {
            if (CommonUtils.handleResponse(this.fragment.getActivity(), this.fragment.appContext, content)) {
                TransactionResponse response = TransactionResponse.getRegisteResponse(content);
                this.fragment.totalPages = response.getTotoalpagecnt();
                if (this.fragment.loadingMore) {
                    // The page number advances only when a reply is accepted, so a failed
                    // load-more leaves currentPage unchanged.
                    this.fragment.currentPage++;
                } else {
                    this.fragment.itemViews.clear();
                    this.fragment.currentPage = 1;
                }
                this.fragment.showTransactions(response);
            }
        } catch (JSONException e) {
            Toast.makeText(this.fragment.appContext, "json解析错误", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // These run after success, a rejected reply and a parse error alike; adapter comes from
        // setupList, which must have run first.
        this.fragment.stopRefresh();
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String content) {
        // A failed request only stops the animations; rows and page numbers stay as they were.
        this.fragment.stopRefresh();
    }
}

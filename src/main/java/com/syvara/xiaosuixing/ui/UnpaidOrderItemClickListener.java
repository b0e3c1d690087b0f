/*
 * Opens WebActivity for a tapped unpaid order. It passes the pay link, which showTransactions
 * wrote into the row's transaction_url_TV, as "app_url", with "订单详细" (order details) as the title.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

class UnpaidOrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderNoPayFragment fragment;

    UnpaidOrderItemClickListener(OrderNoPayFragment orderNoPayFragment) {
        this.fragment = orderNoPayFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the link from the tapped view itself avoids mapping the list position back to
        // itemViews.
        TextView textView = (TextView) view.findViewById(R.id.transaction_url_TV);
        Intent intent = new Intent(this.fragment.appContext, WebActivity.class);
        intent.putExtra("app_url", textView.getText().toString());
        intent.putExtra("title_name", "订单详细");
        this.fragment.startActivity(intent);
    }
}

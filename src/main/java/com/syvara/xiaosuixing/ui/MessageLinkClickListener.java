/*
 * On a row tap, reads the link text and title from the tapped row's views. If the link text is
 * non-empty, it opens WebActivity with them as the extras "app_url" and "title_name".
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

/**
 * Opens the clicked message's link in a {@link WebActivity} if it has one.
 */
class MessageLinkClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView title = (TextView) view.findViewById(R.id.msg_item_title);
        TextView urlTV = (TextView) view.findViewById(R.id.msg_item_url);
        String url = urlTV.getText().toString();

        // Rows without an http link have empty link text, so tapping them opens nothing.
        if (url != null && !url.equals("")) {
            Intent intent = new Intent(owner.context, WebActivity.class);
            intent.putExtra("app_url", urlTV.getText().toString());
            intent.putExtra("title_name", title.getText().toString());
            owner.startActivity(intent);
        }
    }

    final MessageGroupActivity owner;

    MessageLinkClickListener(MessageGroupActivity owner) {
        this.owner = owner;
    }
}

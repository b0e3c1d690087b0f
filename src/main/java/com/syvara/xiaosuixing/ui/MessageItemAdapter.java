/*
 * Adapter for the owner activity's messages list, one row per message. Each row shows the
 * formatted creation time, the title and the content, plus a link row only when the link URL
 * starts with http. Reused rows are fully reset, including hiding and clearing the link row,
 * because MessageLinkClickListener reads that link text to decide whether a tap opens a page.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.net.CommonUtils;

/**
 * Renders each message row in the group detail ListView: time, title,
 * content, and a link row that appears only for http URLs.
 */
class MessageItemAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return owner.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is supplied.
            convertView = View.inflate(owner.context, R.layout.msg_group_listview_item, null);
        }

        TextView timeTV = (TextView) convertView.findViewById(R.id.msg_item_time);
        TextView titleTV = (TextView) convertView.findViewById(R.id.msg_item_title);
        TextView contextTV = (TextView) convertView.findViewById(R.id.msg_item_context_TV);
        TextView linkTV = (TextView) convertView.findViewById(R.id.msg_item_url);
        LinearLayout layoutLink = (LinearLayout) convertView.findViewById(R.id.msg_item_more);

        // createtime is parsed with Long.valueOf, so it must be a decimal number string, or
        // NumberFormatException is thrown.
        timeTV.setText(CommonUtils.formatTimestamp(Long.valueOf(owner.messages.get(position).getCreatetime())));
        titleTV.setText(owner.messages.get(position).getTitle());
        contextTV.setText(owner.messages.get(position).getMsgcontent());

        String linkUrl = owner.messages.get(position).getLinkurl();
        // The prefix test is case-sensitive and also matches https; a null or empty link hides the
        // row.
        if (linkUrl != null && linkUrl.startsWith("http")) {
            layoutLink.setVisibility(View.VISIBLE);
            linkTV.setText(linkUrl);
        } else {
            layoutLink.setVisibility(View.GONE);
            // An empty link text is what makes a tap on this row do nothing.
            linkTV.setText("");
        }

        return convertView;
    }

    final MessageGroupActivity owner;

    MessageItemAdapter(MessageGroupActivity owner) {
        this.owner = owner;
    }
}

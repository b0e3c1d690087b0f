/*
 * Adapter for the owner's group list, with one row per entry in messageGroups. Each row looks up
 * that group's MsgGroup in messageMap by name to fill the name, the text and formatted time of
 * list entry 0, and an unread badge. getItem and getItemId return null and 0, so items can't be
 * fetched through the adapter.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.bean.PushMssageInfo;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.ArrayList;

/**
 * Renders the message group list: each row shows the group name, the
 * first message's text and timestamp, and a badge with the
 * unchecked-count for that group.
 */
class GroupListAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return owner.messageGroups.size();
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
            // Inflated only when no recycled row is supplied; the view lookups below run for both
            // fresh and reused rows.
            convertView = View.inflate(owner.context, R.layout.msg_group_item, null);
        }
        TextView timeTV = (TextView) convertView.findViewById(R.id.msg_box_group_time_TV);
        TextView textTV = (TextView) convertView.findViewById(R.id.msg_box_group_text_TV);
        TextView nameTV = (TextView) convertView.findViewById(R.id.msg_box_group_name_TV);
        TextView noReadTV = (TextView) convertView.findViewById(R.id.msg_no_read_num_TV);

        nameTV.setText(owner.messageGroups.get(position).getGroupName());

        // Every group name in messageGroups needs an entry in messageMap, or this lookup is null
        // and throws.
        ArrayList<PushMssageInfo> groupMessages = owner.messageMap.get(owner.messageGroups.get(position).getGroupName()).getInfoList();
        if (groupMessages.size() != 0) {
            // createtime is a numeric string parsed with Long.valueOf, so a non-numeric value
            // throws NumberFormatException.
            timeTV.setText(CommonUtils.formatTimestamp(Long.valueOf(groupMessages.get(0).getCreatetime())));
            textTV.setText(groupMessages.get(0).getMsgcontent());
        } else {
            // Empty groups clear both fields so a recycled row does not keep another group's text.
            timeTV.setText("");
            textTV.setText("");
        }

        // A zero count hides the badge; a count of 3 shows "3" and makes it visible.
        if (owner.messageMap.get(owner.messageGroups.get(position).getGroupName()).getNoCheckedCount() == 0) {
            noReadTV.setVisibility(View.GONE);
        } else {
            noReadTV.setText("" + owner.messageMap.get(owner.messageGroups.get(position).getGroupName()).getNoCheckedCount());
            noReadTV.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    final MessageBoxFragment owner;

    GroupListAdapter(MessageBoxFragment owner) {
        this.owner = owner;
    }
}

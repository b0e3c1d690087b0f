/*
 * Binds one group's apps, held by AppListActivity, to rows with an icon, a name and a check box.
 * Each box shows whether the app is on the index list, flipped if the user has tapped that row.
 * appGroup, indexResponse and toggledPositions are read on every getView, so changes show after a
 * redraw.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.IndexAppResponse;

public class AppListAdapter extends BaseAdapter {
    final AppListActivity ac;

    public AppListAdapter(AppListActivity ac) {
        this.ac = ac;
    }

    @Override
    public int getCount() {
        // A group whose app list is null gives zero rows instead of failing.
        return ac.appGroup.getApps() == null ? 0 : ac.appGroup.getApps().size();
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
            convertView = View
                    .inflate(ac.context, R.layout.app_list_item, null);
        }

        ImageView iv = (ImageView) convertView
                .findViewById(R.id.app_list_icon_IV);
        TextView name = (TextView) convertView
                .findViewById(R.id.app_list_name_TV);
        CheckBox cb = (CheckBox) convertView
                .findViewById(R.id.app_list_name_checkbox);

        String picurl = ac.appGroup.getApps().get(position).getPicsrc();

        if (picurl.startsWith("https")) {
            picurl = picurl.replaceFirst("https", "http");
        }
        ac.imageLoader.displayImage(picurl,
                iv, ac.displayOptions);
        name.setText(ac.appGroup.getApps().get(position).getBusiname());
        // Check the apps that are already on the index page, then apply the user's taps on this row
        cb.setChecked(false);
        if (IndexAppResponse.indexAppResponse.getApps() != null) {
            // Any index entry whose busicode matches this row's app checks the box.
            for (int i = 0; i < ac.indexResponse.getApps().size(); i++) {
                if (ac.indexResponse.getApps().get(i).getBusicode()
                        .equals(ac.appGroup.getApps().get(position).getBusicode())) {
                    cb.setChecked(true);
                }
            }
        }
        // A recorded tap inverts the initial state: an app already on the index list shows
        // unchecked, and one off it shows checked.
        if (ac.toggledPositions.contains(position)) {
            cb.toggle();
        }

        return convertView;
    }

}

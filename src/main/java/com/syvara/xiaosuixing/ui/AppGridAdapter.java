/*
 * Backs the home screen's app grid with three kinds of cells: apps listed in the static
 * IndexAppResponse, apps installed on the device that the host fragment holds in installedApps,
 * and one add-app cell at the end. getCount and getView read that shared state again on every
 * call. Because of this, notifyDataSetChanged picks up new data without rebuilding the adapter.
 * The fragment still creates a new adapter each time it rebuilds the grid.
 */
package com.syvara.xiaosuixing.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.models.bean.AppInfo;
import com.syvara.xiaosuixing.models.bean.InstallAppInfo;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {

    final IndexFragment host;

    public AppGridAdapter(IndexFragment host) {
        super();
        this.host = host;
    }

    @Override
    public int getCount() {
        // Before any app response exists, the grid shows only the add cell. Otherwise, for
        // example, 3 server apps and 2 installed apps give 6 cells. installedApps must already be
        // set at that point, and refreshAppGrid is what sets it.
        int count = 1;
        if (IndexAppResponse.indexAppResponse!=null) {
            IndexAppResponse appResponse = IndexAppResponse.indexAppResponse;
            ArrayList<AppInfo> apps = appResponse.getApps();
            count = apps.size()+host.installedApps.size() +1;
        }
        return count;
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
        View v = convertView;
        ImageView icon;
        TextView text;
        if (v == null) {
            v = View.inflate(host.activity, R.layout.gridview_item, null);
        }
        icon = (ImageView) v.findViewById(R.id.item_icon);
        text = (TextView) v.findViewById(R.id.item_text);
        ArrayList<AppInfo> apps = null;
        if (IndexAppResponse.indexAppResponse!=null) {
            IndexAppResponse indexAppResponse = IndexAppResponse.indexAppResponse;
            apps = indexAppResponse.getApps();
        }
        // Cells are ordered as server apps at 0..n-1, then installed apps, then the add cell. With
        // 3 server apps and 2 installed apps, position 5 is the add cell. A null server list also
        // lands here.
        if ((apps==null)||position==apps.size()+host.installedApps.size()) {
            text.setText("添加应用");
            icon.setImageResource(R.drawable.add_button);
        }else if (position<apps.size()) {
            if (apps!=null) {
                String url = apps.get(position).getPicsrc();
                // An https address has its leading scheme rewritten to http before the image is
                // loaded.
                if (url.startsWith("https")) {
                    url = url.replaceFirst("https", "http");
                }
                host.imageLoader.displayImage(url,icon,host.imageOptions);
                text.setText(apps.get(position).getBusiname());
            }
        } else {
            // Installed entries are offset by the server count. Position 4 with 3 server apps
            // reads installedApps index 1.
            InstallAppInfo item = host.installedApps.get(position-apps.size());
            text.setText(item.getAppName());
            // The stored icon must be a BitmapDrawable; any other drawable type throws
            // ClassCastException here.
            BitmapDrawable bd = (BitmapDrawable) item.getDrawable();
            Bitmap bm = bd.getBitmap();
            icon.setImageBitmap(bm);
        }

        return v;
    }

}

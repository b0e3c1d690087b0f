/*
 * Binds each group in AppGroupActivity's allAppResponse to a row showing its type name and
 * picture. Every call reads the activity's fields afresh, so the list reflects whichever response
 * was last assigned there.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

public class AppGroupAdapter extends BaseAdapter {

    final AppGroupActivity ac;

    public AppGroupAdapter(AppGroupActivity ac) {
        this.ac = ac;
    }

    @Override
    public int getCount() {
        // allAppResponse must be set before the adapter is queried; the row count follows the size
        // of its allapps list.
        return ac.allAppResponse.getAllapps().size();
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
        // A recycled row is reused as is, since its text and image are overwritten below for the
        // new position.
        if (convertView == null) {
            convertView = View.inflate(ac.context, R.layout.app_group_item,
                    null);
        }

        TextView tv = (TextView) convertView
                .findViewById(R.id.class_fication_name_TV);
        ImageView iv = (ImageView) convertView
                .findViewById(R.id.class_fication_picture_IV);

        tv.setText(ac.allAppResponse.getAllapps().get(position).getTypename());
        ac.imageLoader.displayImage(ac.allAppResponse.getAllapps().get(position)
                .getPicurl(), iv, ac.displayOptions);

        return convertView;

    }

}

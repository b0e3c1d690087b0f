/*
 * Opens AppListActivity for the tapped group, passing that group object as the "data" extra.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AppGroupItemClickListener implements AdapterView.OnItemClickListener {
    final AppGroupActivity ac;

    AppGroupItemClickListener(AppGroupActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(ac.context, AppListActivity.class);
        // The position indexes allapps directly, matching the row order AppGroupAdapter uses.
        intent.putExtra("data", ac.allAppResponse.getAllapps()
                .get(position));
        ac.startActivity(intent);
    }
}

package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvara.xiaosuixing.R;

/**
 * Toggles the tapped row's checkbox and records the tap by position; the commit button reads the
 * recorded taps, so rows scrolled off screen count too.
 */
class AppListItemClickListener implements AdapterView.OnItemClickListener {
    final AppListActivity ac;

    AppListItemClickListener(AppListActivity ac) {
        this.ac = ac;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ((CheckBox) view.findViewById(R.id.app_list_name_checkbox)).toggle();
        if (!ac.toggledPositions.remove(position)) {
            ac.toggledPositions.add(position);
        }
    }
}

/*
 * Receives the raw list-click data (adapter view, row view, position, id) after a popup row is
 * tapped.
 */
package com.syvara.xiaosuixing.views;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {
    void onItemSelected(AdapterView<?> adapterView, View view, int position, long id);
}

/*
 * Caches a city row's header and name views so recycled rows skip findViewById.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.TextView;

class CityViewHolder {
    final CityListAdapter adapter;
    TextView letterText;
    TextView nameText;

    CityViewHolder(CityListAdapter cityListAdapter)
    {
        adapter = cityListAdapter;
    }
}

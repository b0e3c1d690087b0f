/*
 * Caches a city row's three TextViews so CityAdapter can rebind recycled rows cheaply.
 */
package com.syvara.xiaosuixing.ui;

import android.widget.TextView;

class SelectCityViewHolder {
	 final CityAdapter adapter;

	 SelectCityViewHolder( CityAdapter adapter) {

		this.adapter = adapter;
	}
	
	 TextView nameView;

	 TextView alphaView;

	 TextView numView;
}

/*
 * Reads both saved values from the tapped row's own views, name and city_num, rather than from the
 * adapter's data.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;

/**
 * CityActivity's twin of SelectCityItemClickListener: saves the tapped city, notifies receivers, then
 * closes the list. Its rows carry no number, so the saved number becomes empty.
 */
class CityItemClickListener implements OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		Editor editor = activity.context.getSharedPreferences("location", Activity.MODE_PRIVATE).edit();
		editor.putString("city", nameTextView.getText().toString());
		// commit writes synchronously, so the city is stored before either broadcast is sent.
		editor.commit();
		TextView cityNumText = (TextView) view.findViewById(R.id.city_num);
		// The number goes to a separate file, location_num, under key number, while the name sits
		// in location under key city.
		Editor editor_num = activity.context.getSharedPreferences("location_num", Activity.MODE_PRIVATE).edit();
		editor_num.putString("number", cityNumText.getText().toString());
		editor_num.commit();
		// Two broadcasts follow, location first and then updaAllApp. The toast then shows the name
		// and finish closes the list.
		activity.sendBroadcast(new Intent("com.aoliwei.woyinzhihui.location"));
		activity.sendBroadcast(new Intent("com.aoliwei.woyinzhihui.updaAllApp"));
		Toast.makeText(activity.context, nameTextView.getText(), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}

/*
 * Applies a city picked from the list. It reads the row's displayed name and number and saves them
 * as city in the location preferences and number in the location_num preferences. It then
 * broadcasts the location and app-update actions, toasts the name and closes the screen.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;

class SelectCityItemClickListener implements OnItemClickListener {
	 final SelectCityActivity activity;

	SelectCityItemClickListener(SelectCityActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView nameTextView = (TextView) view.findViewById(R.id.name);
		
		SharedPreferences preferences = activity.context.getSharedPreferences("location", Activity.MODE_PRIVATE);    
	     Editor editor = preferences.edit();
	     // Values come from the row's TextViews rather than the list data, so they are exactly
	     // what CityAdapter bound for that position.
	     editor.putString("city", nameTextView.getText().toString());
	     editor.commit();
		
	     
	     SharedPreferences preferences_num = activity.context.getSharedPreferences("location_num", Activity.MODE_PRIVATE);    
	     Editor editor_num = preferences_num.edit();
	     TextView cityNumText = (TextView) view.findViewById(R.id.city_num);
	     editor_num.putString("number", cityNumText.getText().toString());
	     editor_num.commit();
	     
			// The broadcasts follow the synchronous commits, so receivers that read these
			// preferences see the new city.
			Intent broadcastIntent = new Intent("com.aoliwei.woyinzhihui.location");
			activity.sendBroadcast(broadcastIntent);
	     
	     Intent updateAppsIntent = new Intent("com.aoliwei.woyinzhihui.updaAllApp");
		 activity.sendBroadcast(updateAppsIntent);
	     
		Toast.makeText(activity.context, nameTextView.getText(), Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}

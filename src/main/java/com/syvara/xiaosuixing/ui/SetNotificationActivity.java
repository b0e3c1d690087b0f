/*
 * Stores two notification switches, sound and vibration, as "sound" and "vibrate" booleans in
 * "notification_check" preferences. Both default to true. onCreate copies the stored values into
 * the checkboxes, and tapping a row inverts its checkbox and writes the new value immediately.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syvara.xiaosuixing.R;

public class SetNotificationActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_notification);
		Button backButton = (Button) findViewById(R.id.set_notification_back_BT);
		backButton.setOnClickListener(this);
		LinearLayout soundLayout = (LinearLayout) findViewById(R.id.set_notification_sound_LL);
		soundLayout.setOnClickListener(this);
		LinearLayout vibrateLayout = (LinearLayout) findViewById(R.id.set_notification_vibrate_LL);
		vibrateLayout.setOnClickListener(this);
		soundCheckBox = (CheckBox) findViewById(R.id.set_notification_sound_CB);
		vibrateCheckBox = (CheckBox) findViewById(R.id.set_notification_vibrate_CB);
		sharedPreferences = getSharedPreferences("notification_check",
				Context.MODE_PRIVATE);
		// With no stored value, each switch reads as true, so both start checked.
		if (sharedPreferences.getBoolean("sound", true)) {
			soundCheckBox.setChecked(true);
		} else {
			soundCheckBox.setChecked(false);
		}
		if (sharedPreferences.getBoolean("vibrate", true)) {
			vibrateCheckBox.setChecked(true);
		} else {
			vibrateCheckBox.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// An editor is created for every click, including the back button, but only the two row
		// branches write to it.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		switch (v.getId()) {
		case R.id.set_notification_back_BT:
			finish();
			break;
		case R.id.set_notification_sound_LL:
			// The listener sits on the row layout, not the checkbox, so a tap anywhere in the row
			// flips the box. The box's new state is then the value that gets stored.
			if (soundCheckBox.isChecked()) {
				soundCheckBox.setChecked(false);
			} else {
				soundCheckBox.setChecked(true);
			}
			editor.putBoolean("sound", soundCheckBox.isChecked());
			// commit writes synchronously, so the value is persisted before this handler returns.
			editor.commit();
			break;
		case R.id.set_notification_vibrate_LL:
			if (vibrateCheckBox.isChecked()) {
				vibrateCheckBox.setChecked(false);
			} else {
				vibrateCheckBox.setChecked(true);
			}
			editor.putBoolean("vibrate", vibrateCheckBox.isChecked());
			editor.commit();
			break;
		}
	}

	private CheckBox soundCheckBox;
	private CheckBox vibrateCheckBox;
	private SharedPreferences sharedPreferences;
}

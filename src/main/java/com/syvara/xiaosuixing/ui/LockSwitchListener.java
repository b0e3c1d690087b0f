/*
 * Reacts to the lock toggle. It shows a state toast, swaps the toggle's background and knob images
 * to the on or off set, saves lockState in the SetLock preferences, and broadcasts the new state
 * as an extra.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.views.toggleview.ToggleListener;

class LockSwitchListener implements ToggleListener {
	 final SetLockActivity activity;

	LockSwitchListener(SetLockActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {

		if (on) {
			Toast.makeText(activity, "开关开启状态", Toast.LENGTH_SHORT).show();
			activity.toggleView.setToggleImages(R.drawable.switch_background,R.drawable.slide_button_background);
		} else {
			Toast.makeText(activity, "开关关闭状态", Toast.LENGTH_SHORT).show();
			activity.toggleView.setToggleImages(R.drawable.switch_background_close,R.drawable.slide_button_background_close);
		}

		// The commit finishes before the broadcast, so later reads of
		// lockState match the broadcast extra.
		SharedPreferences lockPrefs = activity.getSharedPreferences("SetLock", Context.MODE_PRIVATE);
		Editor editor = lockPrefs.edit();
		// commit writes synchronously, unlike apply; the ordering described above depends on that.
		editor.putBoolean("lockState", on);
		editor.commit();
		Intent broadcastIntent = new Intent("com.aoliwei.woyinzhihui.SetLock");
		broadcastIntent.putExtra("lockState", on);
		activity.sendBroadcast(broadcastIntent);
	}
}

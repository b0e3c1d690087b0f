/*
 * Provides the gesture-lock settings screen. It shows a toggle whose state and images mirror the
 * "lockState" boolean in "SetLock" preferences, and a row that opens GestureUnlockActivity with a
 * "reSetLock" extra. Changes to the toggle go to LockSwitchListener, which is given this activity.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;
import com.syvara.xiaosuixing.views.toggleview.ToggleView;

public class SetLockActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_lock);
		setupViews();
	}

	/**
	 * setup view components
	 */
	private void setupViews() {
		Button backButton = (Button) findViewById(R.id.set_lock_back_BT);
		backButton.setOnClickListener(this);
		RelativeLayout reSetLockButton = (RelativeLayout) findViewById(R.id.set_reset_gesture_lock_RL);
		reSetLockButton.setOnClickListener(this);
		toggleView = (ToggleView) findViewById(R.id.toggleview);
		toggleView.setToggleImages(R.drawable.switch_background,
				R.drawable.slide_button_background);
		// This initial "on" state is overwritten below by the stored preference, so it only
		// applies in between.
		toggleView.setCurrentToggleState(true);
		toggleView.setOnToggleStateChangedListener(new LockSwitchListener(this));
		SharedPreferences sp = getSharedPreferences("SetLock",
				Context.MODE_PRIVATE);
		// The default of true means that with nothing stored, the lock is shown as enabled.
		boolean lockState = sp.getBoolean("lockState", true);
		// Each state has its own background and slider images, so state and images are always set
		// together.
		if (lockState) {
			toggleView.setCurrentToggleState(true);
			toggleView.setToggleImages(R.drawable.switch_background,
					R.drawable.slide_button_background);
		} else {
			toggleView.setCurrentToggleState(false);
			toggleView.setToggleImages(R.drawable.switch_background_close,
					R.drawable.slide_button_background_close);

		}
	}

	@Override
	public void onClick(View v) {
		// Unlike the other settings screens, this override does not call super.onClick, so
		// BaseActivity's click handling never runs here.
		switch (v.getId()) {
		case R.id.set_lock_back_BT:
			finish();
			break;
		case R.id.set_reset_gesture_lock_RL:
			Intent intentReSetLock = new Intent(context,
					GestureUnlockActivity.class);
			intentReSetLock.putExtra("reSetLock", "reSetLock");
			startActivity(intentReSetLock);
			break;
		}
	}

	ToggleView toggleView;
}

/*
 * Base fragment that keeps its host activity in both activity and context once attached.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {

	public Context context;
	public Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The passed context is not used. Both fields take getActivity() and stay null until the
		// first attach.
		this.activity = getActivity();
		this.context = this.activity;
	}

	public void startIntent(Intent intent) {
		startActivity(intent);
	}

	public void startGroupIntent(Intent intent) {
		startActivity(intent);
	}

	public Activity getActivityContext() {
		return getActivity();
	}

	@Override
	public void onClick(View v) {
	}
}

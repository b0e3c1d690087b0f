/*
 * Registers each activity with MyApplication from onCreate to onDestroy and sets context to the
 * activity itself.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.syvara.xiaosuixing.MyApplication;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so one flag is shared by every activity.
	 */
	public static boolean unlockFlag = false;
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		MyApplication.getInstance().registerActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().unregisterActivity(this);
	}

	/**
	 * Empty so subclasses can pass this as a click listener and override it only where needed.
	 */
	@Override
	public void onClick(View v) {
	}
}

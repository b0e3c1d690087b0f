/*
 * Shows the first-run guide pages in a ViewPager through GuidePagerAdapter. It also sets up
 * MobclickAgent analytics with automatic activity timing turned off, so onResume and onPause
 * report page start and end by hand. Any click that reaches onClick stores isFirstIn=false in the
 * "firstIn" preferences and closes the guide.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.syvara.xiaosuixing.R;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);

		setupViewPager();
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	private void setupViewPager() {
		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = getSharedPreferences("firstIn",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes at once, so the flag is stored before finish ends the activity.
		editor.commit();

		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// all key events are consumed while the guide is shown
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The page is reported under the simple class name, and onPause must end it with the same
		// name.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
}

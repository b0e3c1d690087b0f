/*
 * Loads advertisements from the server, shows them as pages in a ViewPager, and then sends the
 * user on to either the gesture-unlock screen or the login screen. onCreate sends GetAdvidsRequest
 * with an AdvertisementCallback. showAdverts builds one page per advert, wires the pager and
 * starts an AdvertisementCountdown thread. The user leaves on a long left swipe on the last page
 * or on the back key. hasNavigated stops openNextScreen from starting a second screen when both
 * exit paths fire.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.GetAdvidsRequest;
import com.syvara.xiaosuixing.models.bean.Advid;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;

import java.util.ArrayList;

public class AdvertisementActivity extends BaseActivity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set before openNextScreen on both exit paths here; once it is true, a later swipe on the
	 * last page only finishes the activity.
	 */
	boolean hasNavigated = false;
	ArrayList<View> pageViews;
	ViewPager viewPager;
	float touchDownX, touchUpX;
	private DisplayImageOptions imageOptions;
	private ProgressBar progressBar;
	Handler handler = new AdvertisementHandler(this);
	/**
	 * Starts at 0; the swipe test compares it with the index of the last page.
	 */
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnFail(R.drawable.image_loading)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		new GetAdvidsRequest(new AdvertisementCallback(this), "1").sendRequest();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Hides the loading bar and adds one page per advert in list order. An empty list yields no
	 * pages, so the last index is -1 and the swipe test in dispatchTouchEvent never passes; until
	 * this runs, pageViews stays null.
	 */
	final void showAdverts(ArrayList<Advid> advertList) {
		progressBar.setVisibility(View.GONE);
		pageViews = new ArrayList<View>();
		for (int i = 0; i < advertList.size(); i++) {
			View view = View.inflate(context, R.layout.adver_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.adver_image);
			String picfile = advertList.get(i).getPicfile();
			String advtitle = advertList.get(i).getAdvtitle();
			String advurl = advertList.get(i).getAdvurl();
			// Each page's image gets its own listener that holds that advert's url and title.
			imageView.setOnClickListener(new AdvertClickListener(this, advurl, advtitle));
			imageLoader.displayImage(picfile, imageView, imageOptions);
			pageViews.add(view);
		}
		viewPager = (ViewPager) findViewById(R.id.adver_viewpager);
		viewPager.setAdapter(new AdvertisementPagerAdapter(this));
		viewPager.setOnPageChangeListener(new AdvertisementPageListener(this));
		new Thread(new AdvertisementCountdown(this)).start();
	}

	final void openNextScreen() {
		// The unlock path needs both stored credentials to be non-empty; a missing key reads as ""
		// and sends the user to login.
		SharedPreferences sharedPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString("userid", "");
		String password = sharedPreferences.getString("password", "");
		SharedPreferences setLockSharedPreferences = context.getSharedPreferences("SetLock", Context.MODE_PRIVATE);
		// Defaults to true, so a device that never stored lockState counts as locked.
		boolean lockState = setLockSharedPreferences.getBoolean("lockState", true);
		if (MyApplication.getInstance().getGestureLockManager().isLockPatternSet() && lockState && !userId.equals("") && !password.equals("")) {
			Intent intent = new Intent(context, GestureUnlockActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Uses raw screen coordinates, so the measured distance does not depend on which child
			// view received the touch.
			touchDownX = ev.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = ev.getRawX();
			// a left swipe on the last page leaves the advertisements
			if (pageViews != null && currentPage == pageViews.size() - 1 && touchDownX - touchUpX > 200) {
				// Example: down at x=600 and up at x=350 gives 250 > 200, so on the last page this
				// opens the next screen once and then finishes.
				if (!hasNavigated) {
					hasNavigated = true;
					openNextScreen();
				}
				finish();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on the down event and returns true before the super call, so the default back
		// handling never runs here; back always opens the next screen and finishes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			hasNavigated = true;
			openNextScreen();
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}

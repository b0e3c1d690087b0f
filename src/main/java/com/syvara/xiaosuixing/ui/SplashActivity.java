/*
 * Runs the launch screen. onCreate starts a Baidu location client, sends an ads request and an
 * app-package request, starts SplashThread, and configures Umeng analytics. JPush and Umeng are
 * notified on every resume and pause. All key events are swallowed, so the user cannot leave the
 * screen with the keys. SplashThread, SplashHandler and LocationResultListener each receive this
 * activity.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.AppPackageRequest;
import com.syvara.xiaosuixing.models.GetAdvidsRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 引导页主界面
 *
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		initLocation();
		// Results arrive through callbacks that hold this activity, not as return values.
		GetAdvidsRequest req = new GetAdvidsRequest(
				new IndexAdvidsCallback(this), "2");
		req.sendRequest();
		AppPackageRequest request = new AppPackageRequest(
				new AppPackageCallback(this), "1");
		request.sendRequest();

		SplashThread splashThread = new SplashThread(this);
		splashThread.start();
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event is consumed without reaching super, so back and all other keys do
		// nothing on this screen.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(getApplicationContext());
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(getApplicationContext());
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * initiate baidu location module
	 */
	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		// The listener is registered before start so it receives the first location result.
		locationListener = new LocationResultListener(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		// Asks for address details to be included in each location result.
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the client from calling into this destroyed activity; it relies on
		// locationClient having been set in onCreate.
		locationClient.unRegisterLocationListener(locationListener);

	}

	/**
	 * The handler is built while the activity is constructed, so it binds to the looper of the
	 * thread that creates the activity.
	 */
	Handler handler = new SplashHandler(SplashActivity.this);
	private LocationResultListener locationListener;
	LocationClient locationClient;
}

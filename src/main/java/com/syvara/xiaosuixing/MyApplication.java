/*
 * Application object that starts JPush in debug mode, keeps the first instance as a static
 * singleton, creates the GestureLockManager and tracks registered activities so they can all be
 * finished together.
 */
package com.syvara.xiaosuixing;

import android.app.Activity;
import android.app.Application;

import com.syvara.xiaosuixing.ui.gesturelock.views.GestureLockManager;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	public static  boolean  enabled=false;
	/**
	 * Registration order is kept; duplicates are allowed, and remove drops only the first match.
	 */
	private List<Activity> activities = new LinkedList<Activity>();
	private GestureLockManager gestureLockManager;

	public void onCreate() {
		super.onCreate();
		initPush();
		// Only the first created instance is stored, and getInstance returns it.
		if (instance == null) {
			instance = this;
		}
		gestureLockManager = new GestureLockManager(this);
	}
	
	private void initPush(){
		cn.jpush.android.api.JPushInterface.setDebugMode(true);
	    cn.jpush.android.api.JPushInterface.init(this);
	}
    
    public GestureLockManager getGestureLockManager() {
        return gestureLockManager;
    }

	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	// add Activity
	public void registerActivity(Activity activity) {
		activities.add(activity);
	}

	// remove Activity
	public void unregisterActivity(Activity activity) {
		activities.remove(activity);
	}

	// 遍历所有Activity并finish
	public void finishAllActivities() {
		// The list is not cleared, so finished activities stay in it until they are unregistered.
		for (Activity activity : activities) {
			activity.finish();
		}
	}
}

/*
 * Lists all app groups and the user's subscribed apps. onCreate sends AllAppRequest, adding the
 * stored city when one exists, and AllAppCallback handles the reply. initAppList binds
 * AppGroupAdapter and AppGroupItemClickListener to the list. Every onResume sends IndexAppRequest
 * again, so the subscription data is refreshed after returning from another screen; it finishes
 * the screen when no login is present.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.AllAppRequest;
import com.syvara.xiaosuixing.models.AllAppResponse;
import com.syvara.xiaosuixing.models.IndexAppRequest;
import com.syvara.xiaosuixing.models.LoginResponse;

public class AppGroupActivity extends BaseActivity {

	AllAppResponse allAppResponse;
	private IndexAppRequest indexAppRequest;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_group);
		// ImageLoader is a singleton, and the library ignores init once it is already initialized,
		// so this default configuration applies only if nothing set one earlier.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnFail(R.drawable.image_loading)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		Button backBT = (Button) findViewById(R.id.app_group_back_BT);
		backBT.setOnClickListener(this);
		SharedPreferences locationSharedPreference = context.getSharedPreferences("location", Context.MODE_PRIVATE);
		String city = locationSharedPreference.getString("city", "");
		// An empty city, including a missing key, uses the short request form; otherwise "0" and
		// the city are passed.
		if(city.equals("")){
			new AllAppRequest(new AllAppCallback(this)).sendRequest();
		}else{
			new AllAppRequest(new AllAppCallback(this),"0",city).sendRequest();
		}
	}

	final void initAppList() {
		ListView listView = (ListView) findViewById(R.id.app_group_list);
		listView.setAdapter(new AppGroupAdapter(this));
		listView.setOnItemClickListener(new AppGroupItemClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_group_back_BT:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LoginResponse loginResponse = LoginResponse.loginResponse;
		// Re-read on each resume, so logging out while away closes this screen when the user
		// returns to it.
		if (LoginResponse.loginResponse != null) {
			this.indexAppRequest = new IndexAppRequest(new IndexAppCallback(this), loginResponse.getUserid(), loginResponse.getToken());
			this.indexAppRequest.sendRequest();
		} else {
			finish();
		}
	}
}

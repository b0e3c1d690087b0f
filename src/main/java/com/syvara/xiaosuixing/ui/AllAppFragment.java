/*
 * Shows the home screen's list of extra services for the chosen city and lets the user switch that
 * city to the located one. onCreateView sends an AllAppRequest, and its AllAppResponseListener
 * stores appResponse and calls initImageLoader. That starts GroupViewsThread to build groupViews,
 * and the thread's message to handler makes AllAppHandler attach the expandable list, so
 * appResponse must be set before initImageLoader and groupViews must exist before the adapter. Two
 * receivers registered with the view refresh the city label and reload the list, and onDestroyView
 * unregisters them.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.AllAppRequest;
import com.syvara.xiaosuixing.models.AllAppResponse;

import java.util.ArrayList;

/*首页 额外功能列表 载入页*/
public class AllAppFragment extends BaseFragment {
	
	View allAppView;
	/**
	 * Parsed service groups, shared with the adapters, the listeners and GroupViewsThread, which
	 * all read it by group index.
	 */
	AllAppResponse appResponse;
	ExpandableListView listView;
	TextView cityTextView;
	private Dialog locationDialog;
	/**
	 * One prebuilt header view per group in appResponse, filled by GroupViewsThread and handed out
	 * by AppExpandableAdapter.
	 */
	ArrayList<View> groupViews;
	/**额外功能view的Handler处理类*/
	Handler handler=new AllAppHandler(this);;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	private LocationBroadcastReceiver locationReceiver;
	private AllAppRefreshReceiver refreshReceiver;
	
	/*主布局加载后，布局内容初始化*/
	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		allAppView = inflater.inflate(R.layout.fragment_all_app, null);
		// 给定位按钮设置响应
		((LinearLayout) allAppView.findViewById(R.id.location_text_LL))
				.setOnClickListener(this);
		((Button) allAppView.findViewById(R.id.reset_location_BT))
				.setOnClickListener(this);

		cityTextView = (TextView) allAppView.findViewById(R.id.index_city_TV);
		
		// 注册用于定位的广播接收器
		registerReceivers();
		
		SharedPreferences sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
		String queryValue = sp.getString("city", "");
		SharedPreferences sp2 = context.getSharedPreferences("location_num",
				Context.MODE_PRIVATE);
		// These values decide the request below. A saved city number wins and is sent with "1".
		// With neither a number nor a city, "1" and "1" are sent. Otherwise the saved city name is
		// sent with "0", so number "" with city "X" reaches the third branch.
		String queryNumber = sp2.getString("number", "");
		// 请求相应城市的额外应用网址
		if (!queryNumber.equals("")) {
			AllAppRequest appRequest = new AllAppRequest(
					new AllAppResponseListener(this), "1", queryNumber);
			appRequest.sendRequest();
		} else if (queryValue.equals("")) {
			AllAppRequest appRequest = new AllAppRequest(
					new AllAppResponseListener(this), "1", "1");
			appRequest.sendRequest();
		} else {
			AllAppRequest appRequest = new AllAppRequest(
					new AllAppResponseListener(this), "0", queryValue);
			appRequest.sendRequest();
		}
		//加载并显示定位城市
		if (!queryValue.equals("")) {
			// Only a non-empty saved city replaces the label; otherwise the layout's own text
			// stays.
			cityTextView.setText(queryValue);
		}
		return allAppView;
	}

    /*ImageLoader及ImageOptions初始化=>启动多线程快速构建和填充组视图*/
	final void initImageLoader() {
		// Called after appResponse is set. One loading drawable stands in while an image loads,
		// for an empty URI and on failure, and images are cached in memory and on disk before the
		// group-building thread starts.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnFail(R.drawable.image_loading).cacheInMemory(true).cacheOnDisk(true)
				.build();
		
		startBuildingGroups();
	}

	private void startBuildingGroups() {
			new GroupViewsThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Both cities are read before the switch, so the dialog text and the confirm step use the
		// values current at the time of the click.
		SharedPreferences gpsSharedPreferences = context.getSharedPreferences(
				"gps_location", Context.MODE_PRIVATE);
		String gpsCity = gpsSharedPreferences.getString("city", "");
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"location", Context.MODE_PRIVATE);
		String preferenceCity = sharedPreferences.getString("city", "");
		super.onClick(v);
		switch (v.getId()) {

		case R.id.location_text_LL:
			Intent intent = new Intent(getActivity(), SelectCityActivity.class);
            startActivity(intent);
			break;
		case R.id.reset_location_BT:

			// The dialog's cancel and confirm buttons route back to this onClick, and
			// locationDialog is only assigned here, so those two cases rely on this case having
			// run first.
			View locationView = View.inflate(context,
					R.layout.dialog_reset_location, null);
			((Button) locationView.findViewById(R.id.dialog_cancel_BT))
					.setOnClickListener(this);
			((Button) locationView.findViewById(R.id.dialog_confirm_BT))
					.setOnClickListener(this);
			((TextView) locationView.findViewById(R.id.dialog_text_TV))
					.setText("您当前选择的城市为" + preferenceCity + ",是否切换到"
							+ gpsCity);
			locationDialog = new Dialog(getActivity(),
					R.style.SetPhotoDialog);
			locationDialog.setContentView(locationView);
			locationDialog.show();

			break;
		case R.id.dialog_cancel_BT:
			locationDialog.dismiss();
			break;
		case R.id.dialog_confirm_BT:
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("city", gpsCity);
			editor.commit();
			// 清除已选城市的编号,列表按定位城市重新加载
			context.getSharedPreferences("location_num", Context.MODE_PRIVATE).edit().putString("number", "").commit();
			// Picked up by LocationBroadcastReceiver, which puts the new city into cityTextView.
			Intent data_intent = new Intent("com.aoliwei.woyinzhihui.location");
			context.sendBroadcast(data_intent);
			
			// 重新设置具体定位城市,更新额外服务列表
			Intent re_intent = new Intent("com.aoliwei.woyinzhihui.updaAllApp");
			// Sent after the number has been cleared, so AllAppRefreshReceiver takes its city-name
			// branch and requests the list for the new city.
			context.sendBroadcast(re_intent);
			locationDialog.dismiss();
			break;

		default:
			break;
		}
	}
	
	//注册广播接收器
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter(
				"com.aoliwei.woyinzhihui.location");
		locationReceiver = new LocationBroadcastReceiver(this);
		// Both receivers keep this fragment and touch its views and appResponse, so they are
		// unregistered with the view.
		context.registerReceiver(locationReceiver, intentFilter);
		IntentFilter intentFilter2 = new IntentFilter(
				"com.aoliwei.woyinzhihui.updaAllApp");
		refreshReceiver = new AllAppRefreshReceiver(this);
		context.registerReceiver(refreshReceiver, intentFilter2);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each onCreateView registers new receivers, so they are released here to pair with that
		// call.
		context.unregisterReceiver(locationReceiver);
		context.unregisterReceiver(refreshReceiver);
	}
}

/*
 * Shows a paged list of apps to download and install. loadPage sends an OtherAppsRequest whose
 * OtherAppsCallback gets this activity, and showApps turns each page's apps into inflated rows
 * added to itemViews, the list the XListView adapter was built over. Pulling to load more asks for
 * the next page while currentPage is below totalPages. Each row's download button gets an
 * OtherAppClickListener with the app's position in the full apps list. The DownloadService is
 * bound only between onResume and onPause, and onFileReady hands a finished file to the system
 * installer.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvara.xiaosuixing.FileCallback;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.adapter.ViewListAdapter;
import com.syvara.xiaosuixing.models.OtherAppsRequest;
import com.syvara.xiaosuixing.models.OtherAppsResponse;
import com.syvara.xiaosuixing.models.bean.OtherApps;
import com.syvara.xiaosuixing.service.DownloadService;
import com.syvara.xiaosuixing.views.xlistview.XListView;
import com.syvara.xiaosuixing.views.xlistview.XListViewListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class OtherAppsActivity extends BaseActivity implements FileCallback,
		XListViewListener {
	XListView listView;
	LinearLayout loadingLayout;
	LinearLayout failLayout;
	OtherAppsResponse response;
	/**
	 * One inflated row per app, kept in the same order as apps; the ViewListAdapter is built over
	 * this list.
	 */
	ArrayList<View> itemViews;
	ArrayList<OtherApps> apps;
	private DisplayImageOptions displayOptions;
	DownloadService downloadService;
	/**
	 * Neither is assigned in this class; both start at 0, so while they are unchanged onLoadMore
	 * takes the no-more-pages branch.
	 */
	int currentPage;
	int totalPages;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Handler handler = new OtherAppsHandler(this);
	private ServiceConnection downloadConnection = new OtherAppsServiceConnection(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_apps);
		initViews();
		loadPage(1);
		loadingLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Every request sends the fixed arguments "1" and "android" with a page size of 10. That 10
	 * must match the 10 showApps uses to turn a row into a list position.
	 */
	private void loadPage(int pageNo) {
		new OtherAppsRequest(new OtherAppsCallback(this), "1", "android", 10,
				pageNo).sendRequest();
	}

	private void initViews() {
		itemViews = new ArrayList<View>();
		apps = new ArrayList<OtherApps>();
		((Button) findViewById(R.id.other_apps_back_BT))
				.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.other_apps_xlistview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		ViewListAdapter adapter = new ViewListAdapter(itemViews);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		loadingLayout = (LinearLayout) findViewById(R.id.other_apps_loading_LL);
		failLayout = (LinearLayout) findViewById(R.id.other_apps_fail_LL);
		// Initialises the library's shared ImageLoader singleton with default settings; this has
		// to happen before displayImage is called in showApps.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		// Loading, an empty URI and a failed load all show the same placeholder image; loaded
		// images are cached both in memory and on disk.
		displayOptions = optionsBuilder.showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnFail(R.drawable.image_loading).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent("com.syvara.xiaosuixing.DOWNLOAD_SERVICE");
		intent.setClass(this, DownloadService.class);
		// Bound here and unbound in onPause, so the connection only exists while the screen is in
		// the foreground; BIND_AUTO_CREATE starts the service if it is not running.
		bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unbindService(downloadConnection);
	}

	final void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// When pages remain, the next one is requested; otherwise OtherAppsEmptyRunnable is posted
		// one second later and no request is sent.
		if (currentPage < totalPages) {
			loadPage(currentPage + 1);
		} else {
			handler.postDelayed(new OtherAppsEmptyRunnable(this), 1000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_apps_back_BT:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The page's apps are appended to the shared apps list, and one row per app is appended to
	 * itemViews.
	 */
	public void showApps(OtherAppsResponse response) {
		ArrayList<OtherApps> apps = response.getPage().getList();
		this.apps.addAll(apps);
		DecimalFormat df = new DecimalFormat("#0.0");
		for (int i = 0; i < apps.size(); i++) {
			View view = View.inflate(getApplicationContext(),
					R.layout.other_apps_item, null);
			((ProgressBar) view.findViewById(R.id.progressBar)).setMax(100);
			TextView name = (TextView) view.findViewById(R.id.other_app_name_TV);
			name.setText(apps.get(i).getAppName());
			Button downloadBtn = (Button) view
					.findViewById(R.id.download_btn);
			ImageView appImage = (ImageView) view.findViewById(R.id.imageview);

			imageLoader.displayImage(apps.get(i).getPicUrl(), appImage, displayOptions);
			downloadBtn
					.setOnClickListener(new OtherAppClickListener(this, view, (currentPage - 1) * 10 + i));

			// A null or empty button state is worked out from the application context before the
			// label is shown.
			if (apps.get(i).getButtonState() == null
					|| apps.get(i).getButtonState().equals("")) {
				apps.get(i).initButtonState(getApplicationContext());
			}
			String buttonStat = apps.get(i).getButtonState();
			downloadBtn.setText(apps.get(i).getButtonState());

			TextView downloadState = (TextView) view
					.findViewById(R.id.download_state_TV);
			// Maps the button label to the status text; a label other than these four leaves the
			// layout's default text.
			if (buttonStat.equals("打开") || buttonStat.equals("安装")) {
				downloadState.setText("完成");
			} else if (buttonStat.equals("下载")) {
				downloadState.setText("立即下载");
			} else if (buttonStat.equals("继续")) {
				downloadState.setText("暂停");
			}

			TextView fileSize = (TextView) view.findViewById(R.id.file_size_TV);
			// Converts bytes to megabytes with one decimal: 5,242,880 bytes gives "5.0MB/"
			// followed by the total. When nothing has been downloaded, only the total size is
			// shown.
			double downloadedMb = (double) apps.get(i).getDownloadSize() / 1048576;
			if (apps.get(i).getDownloadSize() != 0) {
				fileSize.setText(df.format(downloadedMb) + "MB/" + apps.get(i).getFileSize() + "MB");
			} else {
				fileSize.setText(apps.get(i).getFileSize() + "MB");
			}

			itemViews.add(view);
		}
	}

	@Override
	public void onFileReady(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		Uri data = Uri.fromFile(file);
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
	}
}

/*
 * Edits which apps of one group the user subscribes to. The group arrives as the serializable
 * "data" extra. Each app's starting state depends on whether its busicode appears in the static
 * IndexAppResponse.indexAppResponse and is stored by position in checkedStates. toggledPositions
 * holds the positions whose state was flipped; the commit button turns every flip into an EditApp
 * and sends them all in one EditAppRequest.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.EditAppRequest;
import com.syvara.xiaosuixing.models.IndexAppResponse;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.AppGroupBean;
import com.syvara.xiaosuixing.models.bean.EditApp;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListActivity extends BaseActivity {

	private ListView appListView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Initial subscription state at the same index as appGroup.getApps(); it is filled only in
	 * onCreate.
	 */
	private List<Boolean> checkedStates = new ArrayList<Boolean>();
	/**
	 * Package-visible; commit treats a position in this set as a flip of that position's initial
	 * state.
	 */
	Set<Integer> toggledPositions = new HashSet<Integer>();
	IndexAppResponse indexResponse;
	private ArrayList<EditApp> editApps;
	AppGroupBean appGroup;
	DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_list);
		appGroup = (AppGroupBean) getIntent().getSerializableExtra("data");
		// Must run before the loop below, because initViews assigns the indexResponse that
		// isAppSubscribed reads.
		initViews();
		// A group with null apps leaves checkedStates empty, so commit finds no changes.
		if (appGroup.getApps() != null) {
			for (int i = 0; i < appGroup.getApps().size(); i++) {
				if (this.isAppSubscribed(appGroup.getApps().get(i).getBusicode())) {
					checkedStates.add(true);
				} else {
					checkedStates.add(false);
				}
			}
		}
	}

	/**
	 * Linear scan of the subscribed apps; returns true on the first busicode match, and false when
	 * none match or the list is empty.
	 */
	private boolean isAppSubscribed(String busicode) {
		boolean yesOrNot = false;
		for (int i = 0; i < indexResponse.getApps().size(); i++) {
			if (busicode.equals(indexResponse.getApps().get(i).getBusicode())) {
				yesOrNot = true;
				break;
			}
		}
		return yesOrNot;
	}

	private void initViews() {
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnFail(R.drawable.image_loading)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		appListView = (ListView) findViewById(R.id.app_list_listview);
		appListView.setAdapter(new AppListAdapter(this));
		appListView.setOnItemClickListener(new AppListItemClickListener(this));
		Button commitBT = (Button) findViewById(R.id.app_list_commit_BT);
		Button backBT = (Button) findViewById(R.id.app_list_back_BT);
		backBT.setOnClickListener(this);
		commitBT.setOnClickListener(this);
		this.editApps = new ArrayList<EditApp>();
		this.indexResponse = IndexAppResponse.indexAppResponse;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_list_back_BT:
			finish();
			break;
		case R.id.app_list_commit_BT:
			editApps.clear();
			for (int i = 0; i < checkedStates.size(); i++) {
				// XOR of the initial state and the toggle: an app that started checked and was
				// toggled gives false, while an untoggled one stays true.
				boolean checked = checkedStates.get(i) != toggledPositions.contains(i);
				// True exactly when the position was toggled; untouched positions add nothing.
				if (!checkedStates.get(i).equals(checked)) {
					if (checked) {
						// Newly subscribed apps carry "0" and dropped ones "1"; for example,
						// busicode "1024" unchecked becomes EditApp(1024, "1"). parseInt throws
						// NumberFormatException on a non-numeric busicode.
						editApps.add(new EditApp(Integer.parseInt(appGroup.getApps().get(i).getBusicode()),"0"));
					} else {
						editApps.add(new EditApp(Integer.parseInt(appGroup.getApps().get(i).getBusicode()),"1"));
					}
				}
			}
			LoginResponse loginResponse = LoginResponse.loginResponse;
			// With changes and a login, the request is sent. Without a login, the not-logged-in
			// dialog shows whatever changed. With no changes, the screen just closes.
			if (editApps.size() != 0 && loginResponse != null) {
				new EditAppRequest(new AppListCallback(this), loginResponse.getUserid(), loginResponse.getToken(), editApps).sendRequest();
			} else if (loginResponse == null) {
				CommonUtils.showNotLoginDialog(this,context, "您目前还没有登录,请登陆后再查看");
			} else {
				finish();
			}
			break;
		default:
			break;
		}

	}

}

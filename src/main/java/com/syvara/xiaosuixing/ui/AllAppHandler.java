package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.syvara.xiaosuixing.R;

//额外功能view的Handler处理类
class AllAppHandler extends Handler {

	final AllAppFragment activity;

	AllAppHandler(AllAppFragment allAppFragment) {
		this.activity=allAppFragment;
	}
	
	/**额外功能的Handler分支*/
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// GroupViewsThread sends message 0 once groupViews is filled. Each such message sets a new
		// adapter and new listeners.
		case 0:
			activity.listView = (ExpandableListView) activity.allAppView.findViewById(R.id.all_app_ex_listView);
			activity.listView.setAdapter(new AppExpandableAdapter(activity));
			activity.listView
					.setOnGroupClickListener(new AppGroupClickListener(activity));
			activity.listView
					.setOnChildClickListener(new AppChildClickListener(activity));
			activity.listView
					.setOnGroupExpandListener(new AppGroupExpandListener(activity));
			break;

		default:
			break;
		}
	}
	
}

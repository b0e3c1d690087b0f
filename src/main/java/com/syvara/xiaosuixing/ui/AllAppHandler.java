/*
 * Runs on the looper of the thread that created it. On message 0 from GroupViewsThread it finds
 * the expandable list and attaches the adapter along with the group-click, child-click and
 * group-expand listeners; other codes are ignored.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.syvara.xiaosuixing.R;

//额外功能view的Handler处理类
class AllAppHandler extends Handler {

	final AllAppFragment fragment;

	AllAppHandler(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}
	
	/**额外功能的Handler分支*/
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// groupViews is complete by this point, because the thread sends this message only
			// after its building loop ends.
			fragment.listView = (ExpandableListView) fragment.allAppView.findViewById(R.id.all_app_ex_listView);
			fragment.listView.setAdapter(new AppExpandableAdapter(fragment));
			fragment.listView
					.setOnGroupClickListener(new AppGroupClickListener(fragment));
			fragment.listView
					.setOnChildClickListener(new AppChildClickListener(fragment));
			fragment.listView
					.setOnGroupExpandListener(new AppGroupExpandListener(fragment));
			break;

		default:
			break;
		}
	}
	
}

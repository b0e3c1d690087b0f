/*
 * Builds one header view per group of appResponse, labelled with that group's type name, into a
 * fresh groupViews list. It then posts message 0 to the fragment's handler so that AllAppHandler
 * attaches the list.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

import java.util.ArrayList;

class GroupViewsThread extends Thread {//异步线程--构建组视图

	final AllAppFragment fragment;

	GroupViewsThread(AllAppFragment allAppFragment) {
		this.fragment=allAppFragment;
	}

	@Override
	public void run() {
		super.run();
		// A new list replaces the old one, so a reload never appends to the headers built earlier.
		fragment.groupViews = new ArrayList<View>();
		for (int i = 0; i < fragment.appResponse.getAllapps().size(); i++) {
			View view = View.inflate(fragment.context, R.layout.expandablelistview_group_item, null);
			TextView tv = (TextView) view.findViewById(R.id.group_text_TV);
			tv.setText(fragment.appResponse.getAllapps().get(i).getTypename());
			fragment.groupViews.add(view);
		}
		Message message = fragment.handler.obtainMessage();
		message.what = 0;
		fragment.handler.sendMessage(message);
	}

}

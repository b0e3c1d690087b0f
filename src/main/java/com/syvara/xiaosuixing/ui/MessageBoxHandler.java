/*
 * Runs on the fragment's thread: message 0 builds the list adapter and stops the refresh
 * indicator, and message 1 refreshes an existing adapter and does nothing before one exists.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Handler;
import android.os.Message;

class MessageBoxHandler extends Handler {

	final MessageBoxFragment fragment;

	MessageBoxHandler(MessageBoxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.initListView();
			fragment.finishLoading();
			break;
		case 1:
			if(fragment.adapter != null){
				fragment.adapter.notifyDataSetChanged();
			}
			
			break;

		default:
			break;
		}
		
	}
	

}

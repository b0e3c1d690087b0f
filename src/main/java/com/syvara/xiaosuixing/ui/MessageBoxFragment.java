/*
 * Shows message groups in a pull-to-refresh list with a popup menu for settings and for marking
 * all messages read. Loading starts through MessageGroupLoader with a message code;
 * MessageBoxHandler treats code 0 by building the list adapter and 1 by refreshing it. Three
 * broadcast receivers are registered when the view is created and unregistered when it is
 * destroyed. Deleting a group or marking all read reloads the list and broadcasts a new-message
 * event.
 */
package com.syvara.xiaosuixing.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.bean.IndexActionBean;
import com.syvara.xiaosuixing.models.bean.MessageNameGroup;
import com.syvara.xiaosuixing.models.bean.MsgGroup;
import com.syvara.xiaosuixing.db.MessageDao;
import com.syvara.xiaosuixing.views.IndexPopup;
import com.syvara.xiaosuixing.views.ItemClickListener;
import com.syvara.xiaosuixing.views.xlistview.XListView;
import com.syvara.xiaosuixing.views.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageBoxFragment extends BaseFragment implements ItemClickListener, XListViewListener{

	private View rootView;
	HashMap<String, MsgGroup> messageMap;
	/**
	 * MessageGroupDeleteListener reads this list by list position; it is not filled anywhere in
	 * this class.
	 */
	ArrayList<MessageNameGroup> messageGroups;

	private IndexPopup popupWindow;

	GroupListAdapter adapter;

	XListView listView;
	/**
	 * Created along with the fragment, so its messages run on the thread that created the
	 * fragment.
	 */
	Handler handler = new MessageBoxHandler(this);
	private ListRefreshReceiver receiver;
	private NoOpReceiver noop;
	private ListReloadReceiver listReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message_box, null);
		listView = (XListView)rootView.findViewById(R.id.msg_box_xlistView);
		messageMap = new HashMap<String, MsgGroup>();
		ImageButton button = (ImageButton)rootView.findViewById(R.id.msg_box_more_BT);
		popupWindow = new IndexPopup(this, context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, getActivityContext());
		addPopupItems();
		button.setOnClickListener(this);
		// Registration happens on every onCreateView and removal in onDestroyView, so the two
		// calls must stay paired.
		registerReceivers();
		return rootView;
	}
	
	/**
	 * Called from MessageBoxHandler on message 0; pull-to-load-more is turned off, so only refresh
	 * reaches this fragment.
	 */
	final void initListView(){
		listView.setPullLoadEnable(false);
		adapter = new GroupListAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemLongClickListener(new GroupItemLongClickListener(this));
		listView.setOnItemClickListener(new GroupItemClickListener(this));
	}
	
	private void addPopupItems(){
		popupWindow.addItem(new IndexActionBean(context, "设置", R.drawable.msg_pop_setting));
		popupWindow.addItem(new IndexActionBean(context, "全部标为已读", R.drawable.msg_pop_read));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_box_more_BT:
			//弹出popupwindow
			popupWindow.show(v);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Asks the user to confirm deleting the group at this position; the positive button deletes it
	 * and the negative one only closes the dialog.
	 */
	public void showConfirmDialog(String message, int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
		builder.setMessage(message);
		builder.setPositiveButton("确定", new MessageGroupDeleteListener(this, position));
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.show();
	}
	
	private void registerReceivers(){
    	IntentFilter loginFilter = new IntentFilter("com.aoliwei.woyinzhihui.Login");
        receiver = new ListRefreshReceiver(this);
        context.registerReceiver(receiver, loginFilter);
        IntentFilter withdrawFilter = new IntentFilter("com.aoliwei.woyinzhihui.Withdraw");
        noop = new NoOpReceiver(this);
        context.registerReceiver(noop, withdrawFilter);
        IntentFilter refreshFilter=new IntentFilter("com.aoliwei.woyinzhihui.refreshMessage");
        listReceiver = new ListReloadReceiver(this);
        context.registerReceiver(listReceiver, refreshFilter);	
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(receiver);
		context.unregisterReceiver(noop);
		context.unregisterReceiver(listReceiver);
	}

	/**
	 * Starts a loader thread that carries the what code; every caller here passes 1.
	 */
	void loadMessages(int what) {
		MessageGroupLoader loader = new MessageGroupLoader(this, what);
		loader.start();
	}

	final void finishLoading(){
		listView.stopRefresh();
        listView.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		// The refresh indicator is stopped right away, without waiting for the loader to finish.
		loadMessages(1);
		finishLoading();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order of addPopupItems: 0 is settings and 1 is mark all read.
		switch (position) {
		case 0:
			startIntent(new Intent(context, SetNotificationActivity.class));
			break;
		case 1:
			new MessageDao(context).markAllChecked();
			loadMessages(1);
			// Broadcasts a new-message event after marking all read, as deleting a group does.
			Intent intent = new Intent("com.aoliwei.woyinzhihui.NewMessage");
        	context.sendBroadcast(intent);
			break;
			
		default:
			break;
		}
	}
	
	
	
}

/*
 * Lists the push messages of one message group. onCreate reads the list from the "data" extra and
 * the group title from the intent. It binds an XListView that only supports pull to refresh, and
 * registers a refresh receiver that onDestroy unregisters. A pull calls loadMessages, which
 * re-reads the group from MessageDao by typename and user id, replaces messages and posts what=0
 * to MessageGroupHandler. A long press opens showCopyDialog, whose copy and delete entries get the
 * pressed view and the item position.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.bean.PushMssageInfo;
import com.syvara.xiaosuixing.db.MessageDao;
import com.syvara.xiaosuixing.views.CopyMsgDialog;
import com.syvara.xiaosuixing.views.xlistview.XListView;
import com.syvara.xiaosuixing.views.xlistview.XListViewListener;

import java.util.ArrayList;

public class MessageGroupActivity extends BaseActivity implements
		XListViewListener {
	
	private Handler handler = new MessageGroupHandler(this);
	private XListView listView;
	ArrayList<PushMssageInfo> messages;
	MessageItemAdapter adapter;
	private MessageDeleteReceiver deleteReceiver;
	String title;
	CopyMsgDialog copyDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_content);
		
		Intent intent = getIntent();
		// The cast is unchecked, and messages is null if the intent has no "data" extra.
		messages = (ArrayList<PushMssageInfo>) intent.getSerializableExtra("data");
		title = intent.getStringExtra("title");
		initViews();
		registerDeleteReceiver();
	}
	
	private void initViews() {
		TextView titleName = (TextView) findViewById(R.id.msg_title_TV);
		titleName.setText(title);
		
		Button backButton = (Button) findViewById(R.id.msg_back_BT);
		backButton.setOnClickListener(this);
		
		initListView();
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()){
		case(R.id.msg_back_BT):
			finish();
			break;
		}
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.msg_group_context_xlistView);
		// Load-more is turned off, which is why onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		
		adapter = new MessageItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
		listView.setOnItemClickListener(new MessageLinkClickListener(this));
	}
	
	@Override
	public void onRefresh() {
		loadMessages();
	}
	
	@Override
	public void onLoadMore() {	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(deleteReceiver);
	}

	final void loadMessages() {
		LoginResponse loginInfo = LoginResponse.loginResponse;
		// With no login info the query runs with an empty user id.
		String userId = loginInfo!=null ? loginInfo.getUserid() : "";
		MessageDao messageDao = new MessageDao(context);
		messages = messageDao.getMessagesBy("typename", title, userId);
		
		Message msg = new Message();
		// The handler receives what = 0 once the new list has been assigned.
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * Ends both the pull-to-refresh header and the load-more footer, so neither stays in its
	 * loading state.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void registerDeleteReceiver() {
		IntentFilter filter = new IntentFilter(
				"com.aoliwei.woyinzhihui.refreshMessage");
		deleteReceiver = new MessageDeleteReceiver(this);
		registerReceiver(deleteReceiver, filter);
	}

	final void showCopyDialog(View v,String content,int position) {
		
		View copyDialogView = View.inflate(context, R.layout.dialog_copy_msg, null);
		TextView copy = (TextView) copyDialogView.findViewById(R.id.dialog_copy_msg_TV);
		TextView delete = (TextView) copyDialogView.findViewById(R.id.dialog_delete_msg_TV);
		copy.setOnClickListener(new CopyTextClickListener(this,v));
		delete.setOnClickListener(new DeleteMessageClickListener(this,position));
		// A new dialog is built on each long press and kept in copyDialog; the delete entry gets
		// the list position that was pressed.
		copyDialog = new CopyMsgDialog(this,0,0,copyDialogView,R.style.SetPhotoDialog);
		copyDialog.show();
	}
}

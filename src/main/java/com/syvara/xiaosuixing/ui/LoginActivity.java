/*
 * Signs a user in. The id field is prefilled from the "account" preferences in initViews and again
 * on each resume. The login button checks both fields and the network, then sends a LoginRequest
 * carrying the MD5 hex of the trimmed password and shows a progress dialog. setAlias and
 * reportAppGroups check values with JPushHelper and post messages 1001 and 1002 to loginHandler. A
 * login broadcast receiver is registered in onCreate and unregistered in onDestroy, so those two
 * must stay paired.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.callback.NetworkUtil;
import com.syvara.xiaosuixing.jpush.JPushHelper;
import com.syvara.xiaosuixing.models.LoginRequest;
import com.syvara.xiaosuixing.net.CommonUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class LoginActivity extends BaseActivity {

	EditText userIdInput;
	private EditText passwordInput;
	private Button backButton;
	private Button registButton;
	private Button resetButton;
	private Button loginButton;
	String userId;
	String password;
	Dialog loadingDialog;
	/**
	 * These three helpers are built with this activity when it is constructed, before onCreate
	 * runs.
	 */
	final Handler loginHandler = new LoginMessageHandler(this);
	final cn.jpush.android.api.TagAliasCallback aliasCallback = new AliasCallback(this);
	final cn.jpush.android.api.TagAliasCallback tagCallback = new TagCallback(this);
	private UserIdReceiver userIdReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initViews();
		registerUserIdReceiver();
	}

	private void registerUserIdReceiver() {
		IntentFilter filter = new IntentFilter(
				"com.aoliwei.woyinzhihui.Login");
		userIdReceiver = new UserIdReceiver(this);
		context.registerReceiver(userIdReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(userIdReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		SharedPreferences sp = getSharedPreferences("account",
				MODE_PRIVATE);
		String userId = sp.getString("userid", "");
		
		// Re-reads the saved id on each resume, so a value stored while this screen was hidden
		// shows on return.
		if(userIdInput != null){
			userIdInput.setText(userId);
		}
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.order_back_BT);
		backButton.setOnClickListener(this);

		registButton = (Button) findViewById(R.id.longin_regist_BT);
		registButton.setOnClickListener(this);

		resetButton = (Button) findViewById(R.id.longin_reset_BT);
		resetButton.setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.login_BT);
		loginButton.setOnClickListener(this);

		userIdInput = (EditText) findViewById(R.id.login_userid_ET);
		passwordInput = (EditText) findViewById(R.id.login_password_ET);

		SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
		String userId = sp.getString("userid", "");

		userIdInput.setText(userId);
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.order_back_BT:

			finish();
			break;

		case R.id.longin_regist_BT:
			intent = new Intent(this, RegistActivity.class);
			startActivity(intent);

			break;

		case R.id.longin_reset_BT:

			intent = new Intent(context, WebActivity.class);
			intent.putExtra("app_url", "https://m.cardservice.example/page/getPage.do?data={pbusicode=100004}");
			intent.putExtra("title_name", "找回密码");
			startActivity(intent);

			break;

		case R.id.login_BT:
			// Both values are trimmed, so input made only of spaces counts as empty and is
			// rejected below.
			userId = userIdInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			if (userId.equals("")) {
				Toast.makeText(context, "帐号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (password.equals("")) {
				Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (NetworkUtil.isNetworkAvailable(context)) {
				LoginRequest request = new LoginRequest(
						new LoginCallback(this), userId,
						CommonUtils.md5Hex(password));
				request.sendRequest();
				showProgressDialog("正在登录");
			} else {
				Toast.makeText(context, "无网络状态，请检查网络连接", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	public void showProgressDialog(String content) {
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_login_progress, null);
		TextView text = (TextView) view.findViewById(R.id.progress_dialog_txt);
		text.setText(content);
		
		// Any dialog already showing is dismissed before the new one replaces it, so at most one
		// stays on screen.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new Dialog(this, R.style.CustomDialog);
		loadingDialog.setContentView(view);
		loadingDialog.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only non-up back events are handled. On the first such press, isFirstInLongin is
		// cleared; both branches finish, and true consumes the event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			SharedPreferences sp = getSharedPreferences("firstInLongin",
					MODE_PRIVATE);
			if (sp.getBoolean("isFirstInLongin", true)) {
				// 记录第一次进入的标记
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isFirstInLongin", false);
				editor.commit();
				finish();
			} else {
				finish();
			}

			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	final void setAlias(String alias) {
		if (!TextUtils.isEmpty(alias)) {
			// An empty or invalid alias is dropped silently, and no message is posted.
			if (JPushHelper.isValidTagAndAlias(alias)) {
				loginHandler.sendMessage(loginHandler.obtainMessage(
						1001, alias));
			}
		}
	}

	final void reportAppGroups(String tagsStr) {
		if (!TextUtils.isEmpty(tagsStr)) {
			// For example, "a,b,a" gives the set {a, b} in first-seen order. If any tag fails
			// validation, the method returns and no 1002 message is sent at all.
			String[] tagsArr = tagsStr.split(",");
			Set<String> tagSet = new LinkedHashSet<String>();
			for (String tag : tagsArr) {
				if (!JPushHelper.isValidTagAndAlias(tag)) {
					return;
				}
				tagSet.add(tag);
			}
			loginHandler.sendMessage(loginHandler.obtainMessage(
					1002, tagSet));
		}
	}
}

/*
 * Registration screen: the user enters a phone number, requests a verification code, sets a
 * password and may fill in an extra path field before submitting. Every click goes through
 * onClick, which reads the phone field first and then branches on the view id. Requests are sent
 * with callbacks that receive this activity, and a progress dialog is shown while they run.
 * Leaving through the back button or the back key goes on to the next screen only on the first
 * visit, which is tracked in the "firstInRegis" preferences.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.callback.NetworkUtil;
import com.syvara.xiaosuixing.models.CheckCodeRequest;
import com.syvara.xiaosuixing.models.RegisteRequest;
import com.syvara.xiaosuixing.net.CommonUtils;
import com.syvara.xiaosuixing.ui.gesturelock.GestureUnlockActivity;

import java.util.regex.Pattern;

public class RegistActivity extends BaseActivity {
	private EditText userIdInput;
	private EditText passwordInput;
	private EditText checkCodeInput;
	Button getCheckCodeButton;
	Button unclickButton;
	private Button finishButton;
	private Button backButton;
	Dialog progressDialog;
	String phone;
	private EditText downPathInput;
	Handler handler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		initViews();

	}

	private void initViews() {
		userIdInput = (EditText) findViewById(R.id.regist_userid_ET);
		passwordInput = (EditText) findViewById(R.id.regist_password_ET);
		checkCodeInput = (EditText) findViewById(R.id.regist_checkcode_ET);
		getCheckCodeButton = (Button) findViewById(R.id.regist_getcheckcode_BT);
		downPathInput=(EditText)findViewById(R.id.regist_down_path_ET);
		getCheckCodeButton.setOnClickListener(this);
		unclickButton = (Button) findViewById(R.id.regist_unclick_BT);
		finishButton = (Button) findViewById(R.id.regist_finish_BT);
		finishButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.regist_back_BT);
		backButton.setOnClickListener(this);

	}

	/**
	 * Each call inflates a new dialog layout and replaces progressDialog with a new Dialog in the
	 * CustomDialog style.
	 */
	public void showProgressDialog(String text) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_login_progress, null);
		TextView content = (TextView) layout
				.findViewById(R.id.progress_dialog_txt);
		content.setText(text);
		progressDialog = new Dialog(this, R.style.CustomDialog);
		progressDialog.setContentView(layout);

		progressDialog.show();
	}

	/**
	 * 跳转到下一页：已设置手势锁且保存了账号密码时进入手势解锁界面，否则进入登录界面
	 */
	final void startNextScreen() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"account", Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString("userid", "");
		String password = sharedPreferences.getString("password", "");
		SharedPreferences sharedPre = getSharedPreferences(
				"SetLock", Context.MODE_PRIVATE);
		// A missing lockState counts as enabled. So a set pattern alone sends the user to the
		// unlock screen, as long as an account and password are saved.
		boolean lockState = sharedPre.getBoolean("lockState", true);
		if (MyApplication.getInstance().getGestureLockManager().isLockPatternSet()
				&& lockState) {
			if (!userId.equals("") && !password.equals("")) {
				Intent intent = new Intent(RegistActivity.this,
						GestureUnlockActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(RegistActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(RegistActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Starts a new CountdownThread that is given this activity.
	 */
	public void startTimer() {
		CountdownThread thread = new CountdownThread(this);
		thread.start();

	}

	@Override
	public void onClick(View v) {
		// Read on every click before the switch, so each branch checks the field's current trimmed
		// text.
		phone = userIdInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.regist_back_BT:
			SharedPreferences preferences = getSharedPreferences(
					"firstInRegis", Context.MODE_PRIVATE);
			boolean isFirst = preferences.getBoolean("isFirstInRegis", true);
			// On the first exit ever, the flag is cleared, the login or unlock screen opens, and
			// this screen finishes; later exits only finish.
			if (isFirst) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isFirstInRegis", false);
				editor.commit();
				startNextScreen();
				finish();
			} else {
				finish();
			}

			break;
		case R.id.regist_getcheckcode_BT:
			// A valid number shows the dialog and requests a code. Otherwise an empty field and a
			// malformed number get different messages.
			if (CommonUtils.isValidPhone(phone)) {
				showProgressDialog("正在发送请求");
				new CheckCodeRequest(new SendCodeCallback(this), phone)
						.sendRequest();
			} else if (phone.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (!CommonUtils.isValidPhone(phone)) {
				Toast.makeText(this, "请输正确入手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.regist_finish_BT:
			String password = passwordInput.getText().toString().trim();
			String checkCode = checkCodeInput.getText().toString().trim();
			// Checks run in a fixed order: empty fields first, then phone and password format,
			// then the network. Only the first rule that fails is reported.
			if (phone.equals("")) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				
			}else if (password.equals("")) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				
			}else if (checkCode.equals("")) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				
			} else if (!CommonUtils.isValidPhone(phone)) {
				Toast.makeText(this, "手机号长度11位，以13/14/15/18开头",
						Toast.LENGTH_SHORT).show();
			} else if (!CommonUtils.isValidPassword(password)) {
				Toast.makeText(this, "密码长度为8-16个字符,包含数字和字母",
						Toast.LENGTH_SHORT).show();
			} else if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, "无网络状态，请检查网络连接", Toast.LENGTH_SHORT)
						.show();
			} else {
				String path=downPathInput.getText().toString();
				// Strips ASCII and full-width punctuation from the path field; for example,
				// "ab#c!" becomes "abc".
				Pattern p=Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
				String result=p.matcher(path).replaceAll("").trim();
				// If nothing is left after stripping, the request is sent without a path. The
				// password is always sent as its MD5 hex.
				if(result!=null&&result.equals("")){
					new RegisteRequest(new RegisterCallback(this), phone,
							checkCode, CommonUtils.md5Hex(password)).sendRequest();	
				}else{
				new RegisteRequest(new RegisterCallback(this), phone,
						checkCode, CommonUtils.md5Hex(password),result).sendRequest();
				}
				showProgressDialog("正在注册");
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on any action other than key-up and returns true, so the default back handling
		// never runs for that press; the key-up event is passed to the superclass.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() != KeyEvent.ACTION_UP)) {
			SharedPreferences preferences = getSharedPreferences(
					"firstInRegis", Context.MODE_PRIVATE);
			boolean isFirst = preferences.getBoolean("isFirstInRegis",
					true);
			if (isFirst) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isFirstInRegis", false);
				editor.commit();
				startNextScreen();
				finish();
			} else {
				finish();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}
}

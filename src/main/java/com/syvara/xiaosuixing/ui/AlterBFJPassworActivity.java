/*
 * Collects the old BFJ password, a new one entered twice and the login password. It checks them
 * locally and sends AlterBFJPasswordRequest with the user id and token from the static
 * LoginResponse.loginResponse. AlterPasswordResponseListener receives the reply, and a progress
 * dialog is shown right after the request is sent. A separate button opens WebActivity on a fixed
 * forgotten-password page.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.AlterBFJPasswordRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

public class AlterBFJPassworActivity extends BaseActivity {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private EditText loginPasswordEdit;
	/**
	 * Package-visible; each showProgressDialog call assigns a new dialog here, so only the latest
	 * one is referenced.
	 */
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_bfj_password);
		bindViews();
	}

	private void bindViews() {
		Button backBT = (Button) findViewById(R.id.alter_bfj_password_back_BT);
		Button submitBT = (Button) findViewById(R.id.alter_reset_submit_BT);
		Button reset_bfj_password = (Button) findViewById(R.id.alter_reset_bfj_password);
		backBT.setOnClickListener(this);
		submitBT.setOnClickListener(this);
		reset_bfj_password.setOnClickListener(this);
		oldPasswordEdit = (EditText) findViewById(R.id.old_bfj_password_ET);
		newPasswordEdit = (EditText) findViewById(R.id.new_bfj_password_ET);
		loginPasswordEdit = (EditText) findViewById(R.id.login_password_ET);
		confirmPasswordEdit = (EditText) findViewById(R.id.new_bfj_confirm_password_ET);
	}

	/**
	 * Inflates the shared progress layout, sets its sending text and shows it in a Dialog styled
	 * with CustomDialog.
	 */
	public void showProgressDialog() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_login_progress, null);
		((TextView) view.findViewById(R.id.progress_dialog_txt)).setText("数据发送中");
		progressDialog = new Dialog(this, R.style.CustomDialog);
		progressDialog.setContentView(view);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alter_bfj_password_back_BT:
			finish();
			break;
		case R.id.alter_reset_bfj_password:
			// Passes the page under "app_url" and the heading under "title_name", the same extra
			// keys BeifujinActivity uses for WebActivity.
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("app_url", "https://m.cardservice.example/page/getPage.do?data={pbusicode=100005}");
			intent.putExtra("title_name", "忘记支付密码");
			startActivity(intent);
			break;
		case R.id.alter_reset_submit_BT:
			LoginResponse loginResponse = LoginResponse.loginResponse;
			// All four fields go through CommonUtils.md5Hex before validation. The empty checks
			// below use the raw text, while the match check compares the md5Hex results.
			String oldPassword = CommonUtils.md5Hex(oldPasswordEdit.getText().toString());
			String newPassword =CommonUtils.md5Hex( newPasswordEdit.getText().toString());
			String loginPassword =CommonUtils.md5Hex( loginPasswordEdit.getText().toString());
			String confirmPassword = CommonUtils.md5Hex(confirmPasswordEdit.getText().toString());
			// Checks run in the order old, new/confirm, login, match; only the first failure shows
			// a toast, and nothing is sent.
			if (oldPasswordEdit.getText().toString().equals("")) {
				Toast.makeText(context, "请输入原备付金密码", Toast.LENGTH_SHORT).show();
			} else if (newPasswordEdit.getText().toString().equals("") || confirmPasswordEdit.getText().toString().equals("")) {
				Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
			} else if (loginPasswordEdit.getText().toString().equals("")) {
				Toast.makeText(context, "请输入登录密码", Toast.LENGTH_SHORT).show();
			} else if (!newPassword.equals(confirmPassword)) {
				Toast.makeText(context, "新密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				// Argument order is login password, user id, old, new, token; the confirm value is
				// used only for the match check.
				new AlterBFJPasswordRequest(new AlterPasswordResponseListener(this),loginPassword, loginResponse.getUserid(), oldPassword, newPassword, loginResponse.getToken()).sendRequest();
				this.showProgressDialog();
			}
			break;

		default:
			break;
		}
	}

}

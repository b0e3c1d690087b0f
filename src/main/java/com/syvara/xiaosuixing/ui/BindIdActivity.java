/*
 * Collects a name, a pay password and an ID number and checks that each is non-empty, in that
 * order. It then sends BindIdRequest with the user id and token from LoginResponse.loginResponse
 * and shows a progress dialog; BindIdCallback receives the reply.
 */
package com.syvara.xiaosuixing.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.BindIdRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

/**
 * 实名认证界面
 *
 */
public class BindIdActivity extends BaseActivity {
	private EditText nameEdit;
	private EditText payPasswordEdit;
	private EditText idEdit;
	/**
	 * Package-visible; each showProgressDialog call replaces it.
	 */
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_id);
		bindViews();
	}

	private void bindViews() {
		Button backBT = (Button) findViewById(R.id.bind_id_back_BT);
		Button submitBT = (Button) findViewById(R.id.bind_id_submit_BT);
		backBT.setOnClickListener(this);
		submitBT.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.bind_name_ET);
		payPasswordEdit = (EditText) findViewById(R.id.bind_pay_ET);
		idEdit = (EditText) findViewById(R.id.bind_id_ET);
	}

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
		// BaseActivity's onClick runs first for every click, before the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bind_id_back_BT:
			finish();
			break;
		case R.id.bind_id_submit_BT:
			String name = nameEdit.getText().toString();
			// Passed through CommonUtils.md5Hex before validation; the empty check below uses the
			// raw field text.
			String payPassword = CommonUtils.md5Hex(payPasswordEdit.getText().toString());
			String idNumber = idEdit.getText().toString();
			LoginResponse loginResponse = LoginResponse.loginResponse;
			if (name.equals("")) {
				Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
			} else if (payPasswordEdit.getText().toString().equals("")) {
				Toast.makeText(context, "请输支付密码", Toast.LENGTH_SHORT).show();
			} else if (idNumber.equals("")) {
				Toast.makeText(context, "请输入身份证号", Toast.LENGTH_SHORT).show();
			} else {
				// Argument order is user id, token, password, name, ID number; the name and ID
				// number are sent as typed.
				new BindIdRequest(new BindIdCallback(this), loginResponse.getUserid(), loginResponse.getToken(), payPassword, name, idNumber).sendRequest();
				this.showProgressDialog();
			}
			break;
		}
	}
}

/*
 * Changes the login password. submitChange reads the old, new and confirm fields and rejects empty
 * or mismatched input with a toast. Otherwise it sends AlterPasswordRequest with the user id and
 * token from LoginResponse.loginResponse and hands the reply to AlterPasswordCallback. No progress
 * dialog is shown on this screen.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.AlterPasswordRequest;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.net.CommonUtils;

public class AlterPassworActivity extends BaseActivity {

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_password);
		bindViews();
	}

	private void bindViews() {
		Button backBT = (Button) findViewById(R.id.alter_password_back_BT);
		Button okBT = (Button) findViewById(R.id.alter_password_ok_BT);
		backBT.setOnClickListener(this);
		okBT.setOnClickListener(this);
		oldPasswordEdit = (EditText) findViewById(R.id.alter_old_password_ET);
		newPasswordEdit = (EditText) findViewById(R.id.alter_new_password_ET);
		confirmPasswordEdit = (EditText) findViewById(R.id.alter_new_confirm_password_ET);
	}

	public void submitChange() {
		// Values pass through CommonUtils.md5Hex up front; emptiness is judged on the raw text,
		// and the confirm comparison on the md5Hex outputs.
		String oldPassword =  CommonUtils.md5Hex(oldPasswordEdit.getText().toString());
		String newPassword =  CommonUtils.md5Hex(newPasswordEdit.getText().toString());
		String confirmPassword =  CommonUtils.md5Hex(confirmPasswordEdit.getText().toString());
		LoginResponse loginResponse = LoginResponse.loginResponse;
		// The first failing check wins: empty old, then empty new or confirm, then a mismatch.
		if (oldPasswordEdit.getText().toString().equals("")) {
			Toast.makeText(context, "旧密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (newPasswordEdit.getText().toString().equals("") || confirmPasswordEdit.getText().toString().equals("")) {
			Toast.makeText(context, "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(context, "新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			// confirmPassword is not sent; it serves only the match check above.
			AlterPasswordRequest request = new AlterPasswordRequest(new AlterPasswordCallback(this), loginResponse.getUserid(),
					oldPassword, newPassword, loginResponse.getToken());
			request.sendRequest();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alter_password_back_BT:
			finish();
			break;
		case R.id.alter_password_ok_BT:
			submitChange();
			break;
		default:
			break;
		}
	}

}

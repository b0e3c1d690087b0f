/*
 * Security-center menu: each row opens its own settings screen, and the gesture-lock row chooses
 * between managing an existing pattern and creating a new one. A prompt shows the lock status,
 * based on the gesture lock manager and the lockState preference. A LockStateReceiver is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
 * activity.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvara.xiaosuixing.MyApplication;
import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.ui.gesturelock.GestureLockSetActivity;

public class SafeCentetActivity extends BaseActivity {
	TextView promptTextView;
	private LockStateReceiver lockStateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_center);
		registerLockReceiver();
		setupViews();
	}

	private void setupViews() {
		((RelativeLayout) findViewById(R.id.safe_gesture_lock_RL))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.safe_alter_password_RL))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.safe_alter_bfj_password_RL))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.safe_set_pay_question_RL))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.safe_set_login_question_RL))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.safe_bind_id_RL))
				.setOnClickListener(this);
		((Button) findViewById(R.id.safe_back_BT)).setOnClickListener(this);
		promptTextView = (TextView) findViewById(R.id.safe_prompt_TV);
		SharedPreferences sharedPre = getSharedPreferences("SetLock",
				Context.MODE_PRIVATE);
		// lockState defaults to true, so a set pattern with no saved preference reads as on.
		boolean lockState = sharedPre.getBoolean("lockState", true);
		// There are three outcomes: no pattern gives "未设置", a pattern with lockState true gives
		// "打开", and a pattern with lockState false gives "关闭".
		if (!MyApplication.getInstance().getGestureLockManager().isLockPatternSet()) {
			promptTextView.setText("未设置");
		} else if (MyApplication.getInstance().getGestureLockManager().isLockPatternSet()
				&& lockState) {
			promptTextView.setText("打开");
		} else if (MyApplication.getInstance().getGestureLockManager().isLockPatternSet()) {
			promptTextView.setText("关闭");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.safe_gesture_lock_RL:
			// If a pattern is already set, the user goes to SetLockActivity; otherwise straight to
			// creating one.
			if (MyApplication.getInstance().getGestureLockManager()
					.isLockPatternSet()) {
				Intent intent = new Intent(SafeCentetActivity.this,
						SetLockActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(SafeCentetActivity.this,
						GestureLockSetActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.safe_alter_password_RL:
			Intent intent = new Intent(SafeCentetActivity.this,
					AlterPassworActivity.class);
			startActivity(intent);
			break;
		
		case R.id.safe_set_login_question_RL:
			Intent loginQuestionIntent = new Intent(SafeCentetActivity.this,
					SetLoginQuestionActivity.class);
			startActivity(loginQuestionIntent);
			break;
		case R.id.safe_set_pay_question_RL:
			Intent payQuestionIntent = new Intent(SafeCentetActivity.this,
					SetPayQuestionActivity.class);
			startActivity(payQuestionIntent);
			break;
		case R.id.safe_bind_id_RL:
			Intent bindIdIntent = new Intent(SafeCentetActivity.this,
					BindIdActivity.class);
			startActivity(bindIdIntent);
			break;
		case R.id.safe_back_BT:
			finish();
			break;
		case R.id.safe_alter_bfj_password_RL:
			startActivity(new Intent(SafeCentetActivity.this,AlterBFJPassworActivity.class));
			break;
		default:
			break;
		}
	}

	private void registerLockReceiver() {
		// Listens for this single action string. Registration goes through the context field, and
		// onDestroy unregisters the same receiver instance.
		IntentFilter filter = new IntentFilter("com.aoliwei.woyinzhihui.SetLock");
		lockStateReceiver = new LockStateReceiver(this);
		context.registerReceiver(lockStateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(lockStateReceiver);
	}
}

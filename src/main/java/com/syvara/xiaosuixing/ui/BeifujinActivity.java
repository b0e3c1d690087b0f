/*
 * Shows the user's BFJ balance and a row that leads to recharge. onCreate sends UserInfoRequest
 * with the logged-in user id and token, and BeifujinBalanceCallback receives the reply;
 * balanceText is package-visible and assigned in bindViews. The recharge row opens WebActivity
 * with a fixed page under "app_url" and a heading under "title_name".
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.models.LoginResponse;
import com.syvara.xiaosuixing.models.UserInfoRequest;

public class BeifujinActivity extends BaseActivity {

	TextView balanceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beifujin);
		LoginResponse loginResponse = LoginResponse.loginResponse;
		// Dereferences the static LoginResponse directly, so a logged-in session must exist before
		// this screen opens.
		new UserInfoRequest(new BeifujinBalanceCallback(this), loginResponse.getUserid(), loginResponse.getToken()).sendRequest();
		bindViews();
	}

	private void bindViews() {

		Button backBT = (Button) findViewById(R.id.beifujin_back_BT);
		RelativeLayout rechargeRL = (RelativeLayout) findViewById(R.id.beifujin_recharge_RL);
		backBT.setOnClickListener(this);
		rechargeRL.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.beifujin_balance_TV);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.beifujin_back_BT:
			finish();
			break;
		case R.id.beifujin_recharge_RL:
			Intent intent = new Intent(BeifujinActivity.this, WebActivity.class);
			intent.putExtra("app_url", "http://m.cardservice.example/page/getPage.do?data={busicode=100001}");
			intent.putExtra("title_name", "备付金充值");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}

/*
 * Shows the about-us layout and closes the screen when its back button is clicked; the activity
 * itself is the click listener and routes each click by view id in onClick.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syvara.xiaosuixing.R;

public class AboutUsActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		bindBackButton();
	}
	
	private void bindBackButton(){
		Button backBT = (Button) findViewById(R.id.about_us_back_BT);
		backBT.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_back_BT:
			finish();
			break;

		default:
			break;
		}
	}
	

}

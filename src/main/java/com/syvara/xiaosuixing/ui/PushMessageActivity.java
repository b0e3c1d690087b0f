/*
 * Shows a push notification's title and message, read from the JPush extras of the starting
 * intent, and closes when the back button is pressed.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syvara.xiaosuixing.R;

public class PushMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message);
		showMessage();
	}

	private void showMessage() {
		((Button) findViewById(R.id.push_back_BT)).setOnClickListener(this);
		TextView title=(TextView)findViewById(R.id.push_content_title_TV);
		TextView content=(TextView)findViewById(R.id.push_content_TV);
		// Both texts come from the launching intent's extras, under the keys JPush uses for the
		// message and the title.
		if(getIntent()!=null){
		Bundle bundle=getIntent().getExtras();
		String message=bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String titleStr=bundle.getString(JPushInterface.EXTRA_TITLE);
		title.setText(titleStr);
		// Two full-width spaces indent the first line of the message body.
		content.setText("　　"+message);
		}
		
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.push_back_BT:
			finish();
			break;

		default:
			break;
		}

	}
}

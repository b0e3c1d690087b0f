/*
 * Shows a titled web page from two extras: title_name sets the header, and app_url, when present,
 * is loaded with JavaScript on.
 */
package com.syvara.xiaosuixing.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.views.ProgressWebView;

public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Button backBT = (Button) findViewById(R.id.web_back_BT);
		backBT.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.web_title_TV);
		titleText.setText(getIntent().getStringExtra("title_name"));
		ProgressWebView webView = (ProgressWebView) findViewById(R.id.web_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this view instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("app_url");
		// With no app_url the view stays blank, and the back button still works.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_back_BT:
			finish();
			break;
		default:
			break;
		}
	}
}

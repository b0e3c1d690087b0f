/*
 * Shows the scanned text in a WebView with JavaScript on and file access off. The text is loaded
 * only when it is an http or https URL; any other text leaves the page blank.
 */
package com.syvara.xiaosuixing.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.syvara.xiaosuixing.R;

public class ScanResulActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_resul);
		loadResultPage();
	}
	private void loadResultPage() {
		String resultUrl = getIntent().getStringExtra("result");
		((Button) findViewById(R.id.scan_resul_back_BT)).setOnClickListener(this);
		WebView result = (WebView) findViewById(R.id.resul_webview);

		result.getSettings().setJavaScriptEnabled(true);
		result.getSettings().setAllowFileAccess(false);
		if (isWebUrl(resultUrl)) {
			result.loadUrl(resultUrl);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan_resul_back_BT:
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Handles a tap on a banner page by reading the link and title back from text views inside the
 * tapped view, then opening them in WebActivity through the fragment.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

class AdvertItemClickListener implements View.OnClickListener {

	final IndexFragment fragment;

	AdvertItemClickListener(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Empty text here becomes an empty link, which is still passed on.
		String advUrl = ((TextView)v.findViewById(R.id.index_viewpager_advur_TV)).getText().toString();
		String advTitle = ((TextView)v.findViewById(R.id.index_viewpager_title_TV)).getText().toString();
		Intent intent = new Intent(fragment.context, WebActivity.class);
		intent.putExtra("app_url", advUrl);
		intent.putExtra("title_name", advTitle);
		fragment.startIntent(intent);
		
	}
}

/*
 * Opens the tapped advert's link and title in WebActivity and then closes the advert screen; a
 * null or empty link makes the tap do nothing.
 */
package com.syvara.xiaosuixing.ui;

import android.content.Intent;
import android.view.View;

class AdvertClickListener implements View.OnClickListener {

	final AdvertisementActivity activity;
	private final String title;
	private final String url;

	AdvertClickListener(AdvertisementActivity activity, String url, String title) {
		this.activity = activity;
		this.url = url;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		if(url != null && !url.equals("")){
			// Moves currentPage past the last page index before leaving, e.g. 3 pages gives 4.
			activity.currentPage = activity.pageViews.size() + 1;
			Intent intent = new Intent(activity.context, WebActivity.class);
			intent.putExtra("app_url", url);
			intent.putExtra("title_name", title);
			activity.startActivity(intent);
			activity.finish();
		} 
	}

}

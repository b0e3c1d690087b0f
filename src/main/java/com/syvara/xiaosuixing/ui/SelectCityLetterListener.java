/*
 * Jumps the city list to the first row of the touched letter and shows that letter in the overlay
 * for 1.5 seconds.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;

import com.syvara.xiaosuixing.views.StringListener;

class SelectCityLetterListener implements StringListener {
	 final SelectCityActivity activity;

	SelectCityLetterListener(SelectCityActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResult(String letter) {
		if (activity.alphaIndexer.get(letter) != null) {  
            int position = activity.alphaIndexer.get(letter);  
            activity.cityListView.setSelection(position);  
            activity.overlay.setText(activity.sections[position]);  
            activity.overlay.setVisibility(View.VISIBLE);  
            // Removing the pending hide first restarts the 1500 ms timer, so the overlay stays up
            // while the touched letter keeps changing.
            activity.handler.removeCallbacks(activity.hideOverlayTask);  
            activity.handler.postDelayed(activity.hideOverlayTask, 1500);  
        } 
	}
}

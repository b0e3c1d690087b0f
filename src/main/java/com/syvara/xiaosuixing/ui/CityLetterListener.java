/*
 * Scrolls the city list to the first city of a chosen letter, shows that letter in an overlay, and
 * schedules hideOverlayTask. It relies on letterPositions and sections, which CityListAdapter's
 * constructor fills.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;

class CityLetterListener implements com.syvara.xiaosuixing.views.StringListener {
    final CityActivity activity;

    CityLetterListener(CityActivity cityActivity)
    {
        activity = cityActivity;
    }

    @Override
    public void onResult(String letter)
    {
        // A letter with no cities has no entry, so the tap is ignored.
        if(activity.letterPositions.get(letter) != null)
        {
            int position = activity.letterPositions.get(letter);
            activity.cityListView.setSelection(position);
            activity.overlayText.setText(activity.sections[position]);
            activity.overlayText.setVisibility(View.VISIBLE);
            // hide the letter overlay again after a short delay
            activity.handler.removeCallbacks(activity.hideOverlayTask);
            // Removing the pending task first means repeated taps restart the 1500 ms delay
            // instead of stacking hides.
            activity.handler.postDelayed(activity.hideOverlayTask, 1500L);
        }
    }
}

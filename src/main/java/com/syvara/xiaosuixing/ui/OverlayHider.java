package com.syvara.xiaosuixing.ui;

import android.view.View;

/**
 * Posted by CityLetterListener to hide the letter overlay.
 */
class OverlayHider implements Runnable {
    final CityActivity activity;

    OverlayHider(CityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.overlayText.setVisibility(View.GONE);
    }
}

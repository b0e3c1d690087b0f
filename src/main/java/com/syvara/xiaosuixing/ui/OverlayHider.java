package com.syvara.xiaosuixing.ui;

/**
 * Posted by CityLetterListener to hide the letter overlay (8 = GONE).
 */
class OverlayHider implements Runnable {
    final CityActivity activity;

    OverlayHider(CityActivity cityactivity)
    {
        activity = cityactivity;
    }

    @Override
    public void run()
    {
        activity.overlayText.setVisibility(8);
    }
}

package com.syvara.xiaosuixing.views.toggleview;

/**
 * Called when the user switches a ToggleView on or off.
 */
public interface ToggleListener {
	void onToggle(boolean on);
}

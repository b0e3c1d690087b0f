/*
 * A click removes the row this listener was built with from phoneContainer. The clicked view v is
 * ignored.
 */
package com.syvara.xiaosuixing.ui;

import android.view.View;

class RemoveViewClickListener implements android.view.View.OnClickListener {
    final EditSmartCardActivity activity;
    private final View view;

    RemoveViewClickListener(EditSmartCardActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        activity.phoneContainer.removeView(view);
    }
}

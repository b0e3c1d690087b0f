package com.syvara.xiaosuixing.ui;

import android.view.View;

/**
 * Removes the row it was created for, not the clicked view, whose argument is ignored.
 */
class RemoveViewClickListener implements android.view.View.OnClickListener {
    final EditSmartCardActivity activity;
    private final View view;

    RemoveViewClickListener(EditSmartCardActivity editsmartcardactivity, View view1)
    {
        activity = editsmartcardactivity;
        view = view1;
    }

    @Override
    public void onClick(View view1)
    {
        activity.phoneContainer.removeView(view);
    }
}

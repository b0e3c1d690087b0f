/*
 * Handles a tap in an IndexPopup's list. It dismisses the popup, calls the optional
 * IndexSelectListener with the tapped item, and then calls the popup's ItemClickListener, which
 * has no null check and so must be set.
 */
package com.syvara.xiaosuixing.views;

import android.view.View;
import android.widget.AdapterView;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexPopup popup;

    IndexItemClickListener(IndexPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.popup.dismiss();
        if (popup.listener != null) {
            this.popup.listener.onIndexSelected(popup.items.get(index), index);
        }
        this.popup.itemClickListener.onItemSelected(parent, view, index, id);
    }
}

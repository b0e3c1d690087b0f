package com.syvara.xiaosuixing.views;

import android.view.View;
import android.widget.AdapterView;

import com.syvara.xiaosuixing.models.bean.IndexActionBean;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexPopup popup;

    IndexItemClickListener(IndexPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int index, long paramLong) {
        // Dismisses first, then notifies. itemClickListener must be non-null, and index must be
        // within items.
        this.popup.dismiss();
        if (popup.listener != null) {
            this.popup.listener.onIndexSelected((IndexActionBean) popup.items.get(index), index);
        }
        this.popup.itemClickListener.onItemSelected(paramAdapterView, paramView, index, paramLong);
    }
}

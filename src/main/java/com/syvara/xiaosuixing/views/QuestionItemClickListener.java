package com.syvara.xiaosuixing.views;

import android.view.View;
import android.widget.AdapterView;

import com.syvara.xiaosuixing.models.bean.QuestionActionBean;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionPopup popup;

    QuestionItemClickListener(QuestionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int index, long paramLong) {
        // Dismisses first, then notifies. itemClickListener must be non-null, and index must be
        // within questions.
        this.popup.dismiss();
        if (popup.listener != null) {
            this.popup.listener.onQuestionSelected((QuestionActionBean) popup.questions.get(index), index);
        }
        this.popup.itemClickListener.onItemSelected(paramAdapterView, paramView, index, paramLong);
    }
}

/*
 * Handles a tap in a QuestionPopup's list. It dismisses the popup, calls the optional
 * QuestionSelectListener with the tapped question, and then calls the popup's ItemClickListener,
 * which has no null check and so must be set.
 */
package com.syvara.xiaosuixing.views;

import android.view.View;
import android.widget.AdapterView;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionPopup popup;

    QuestionItemClickListener(QuestionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.popup.dismiss();
        if (popup.listener != null) {
            this.popup.listener.onQuestionSelected(popup.questions.get(index), index);
        }
        this.popup.itemClickListener.onItemSelected(parent, view, index, id);
    }
}

/*
 * Feeds a QuestionPopup's list with one single-line TextView per question, reading the popup's
 * questions list by position on each call.
 */
package com.syvara.xiaosuixing.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvara.xiaosuixing.R;

class QuestionAdapter extends BaseAdapter {
    final QuestionPopup popup;

    QuestionAdapter(QuestionPopup popup) {
        this.popup = popup;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int index, View view, ViewGroup parent) {
        TextView textView;
        // A new TextView is styled only when no recycled view is offered. A recycled one keeps its
        // style and only gets new text below.
        if (view == null) {
            textView = new TextView(this.popup.context);
            textView.setTextColor(this.popup.context.getResources().getColor(R.color.black));
            // setTextSize with a bare float takes scaled pixels, while the padding values are raw
            // pixels.
            textView.setTextSize(18.0F);
            textView.setGravity(Gravity.LEFT);
            textView.setPadding(5, 10, 0, 10);
            textView.setSingleLine(true);
        } else {
            textView = (TextView) view;
        }
        textView.setText(this.popup.questions.get(index).mTitle);
        return textView;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public Object getItem(int index) {
        return this.popup.questions.get(index);
    }

    @Override
    public int getCount() {
        return this.popup.questions.size();
    }
}

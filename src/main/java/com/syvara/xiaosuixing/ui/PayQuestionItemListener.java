package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvara.xiaosuixing.models.bean.Question;
import com.syvara.xiaosuixing.views.ItemClickListener;

/**
 * Copies the chosen question's text and ID into the activity. arg2 must be a valid index into
 * activity.questions.
 */
class PayQuestionItemListener implements ItemClickListener {
	 final SetPayQuestionActivity activity;

	PayQuestionItemListener(SetPayQuestionActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
		activity.payQuestionButton.setText(((Question) activity.questions.get(arg2)).getQuestion());
		activity.selectedQuestion = ((Question) activity.questions.get(arg2)).getQuestionId();
	}

}

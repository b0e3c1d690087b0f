package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvara.xiaosuixing.models.bean.Question;
import com.syvara.xiaosuixing.views.ItemClickListener;

/**
 * Copies the chosen question's text and ID into the activity. arg2 must be a valid index into
 * activity.questions.
 */
class LoginQuestionItemListener implements ItemClickListener {
	 final SetLoginQuestionActivity activity;

	LoginQuestionItemListener(SetLoginQuestionActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {
		activity.loginQuestionButton.setText(((Question) activity.questions.get(arg2)).getQuestion());
		activity.selectedQuestion = ((Question) activity.questions.get(arg2)).getQuestionId();
	}

}

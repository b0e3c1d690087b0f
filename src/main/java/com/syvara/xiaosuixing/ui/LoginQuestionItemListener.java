package com.syvara.xiaosuixing.ui;

import android.view.View;
import android.widget.AdapterView;

import com.syvara.xiaosuixing.views.ItemClickListener;

/**
 * Copies the chosen question's text and ID into the activity. position must be a valid index into
 * activity.questions.
 */
class LoginQuestionItemListener implements ItemClickListener {
	 final SetLoginQuestionActivity activity;

	LoginQuestionItemListener(SetLoginQuestionActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.loginQuestionButton.setText(activity.questions.get(position).getQuestion());
		activity.selectedQuestion = activity.questions.get(position).getQuestionId();
	}

}

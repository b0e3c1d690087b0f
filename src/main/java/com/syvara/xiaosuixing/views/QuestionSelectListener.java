/*
 * Receives the QuestionActionBean picked in a QuestionPopup together with its list position.
 */
package com.syvara.xiaosuixing.views;

import com.syvara.xiaosuixing.models.bean.QuestionActionBean;

public interface QuestionSelectListener {
    void onQuestionSelected(QuestionActionBean question, int position);
}

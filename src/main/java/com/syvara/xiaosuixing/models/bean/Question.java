/*
 * Holds a question's text, id and remark as strings, read through getters only; nothing in the
 * class assigns them.
 */
package com.syvara.xiaosuixing.models.bean;

/**
 * 问答，问题
 *
 */

public class Question {
    private String question;
    private String questionId;
    private String remark;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getRemark() {
        return remark;
    }


}

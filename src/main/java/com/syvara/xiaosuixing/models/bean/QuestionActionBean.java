package com.syvara.xiaosuixing.models.bean;

public class QuestionActionBean  {


    

    /**
     * Title of the action
     */
    public CharSequence mTitle;

    /**
     * @param title    Title of the action
     */
    public QuestionActionBean( CharSequence title) {

        mTitle = title;
    }





}

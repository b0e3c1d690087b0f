/*
 * Parses the question-list reply with Gson into retcode, retmsg and a list of Question objects
 * read from the questions key.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Question;

import java.util.ArrayList;

public class GetQuestionResponse {
	    private String retcode;
	    private String retmsg;
	    private ArrayList<Question> questions;
	    public String getRetcode() {
			return retcode;
		}
		public String getRetmsg() {
			return retmsg;
		}
		
		/**
		 * Despite the singular name, this returns the whole list, or null when the key is absent.
		 */
		public ArrayList<Question> getQuestion() {
			return questions;
		}
		public static GetQuestionResponse getRegisteResponse(String json){
	         return new Gson().fromJson(json, GetQuestionResponse.class);
	     }
}

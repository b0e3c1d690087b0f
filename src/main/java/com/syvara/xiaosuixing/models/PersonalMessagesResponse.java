/*
 * Parses a personal-messages reply with Gson into a return code, a message and a list of Messages
 * groups.
 */
package com.syvara.xiaosuixing.models;

import com.google.gson.Gson;
import com.syvara.xiaosuixing.models.bean.Messages;

import java.util.ArrayList;

public class PersonalMessagesResponse {
	private int retcode;
	private String retmsg;
	private ArrayList<Messages> personalmessages;
	public int getRetcode() {
		return retcode;
	}
	public String getRetmsg() {
		return retmsg;
	}
	/**
	 * Never returns null: if the JSON lacked the list, an empty list is created and kept, so later
	 * calls and additions share that one instance.
	 */
	public ArrayList<Messages> getPersonalmessages() {
		if(personalmessages == null){
			personalmessages = new ArrayList<Messages>();
		}
		return personalmessages;
	}
	public static PersonalMessagesResponse getRegisteResponse(String jsonbody){
		return new Gson().fromJson(jsonbody, PersonalMessagesResponse.class);
	}
}

/*
 * Groups MessageInfo entries under a typeid and a typename. getMessagesInfo never returns null; it
 * creates and keeps an empty list when the JSON had none.
 */
package com.syvara.xiaosuixing.models.bean;

import java.util.ArrayList;

public class Messages {
	private String typeid;
	private String typename;
	private ArrayList<MessageInfo> messages;
	public ArrayList<MessageInfo> getMessagesInfo() {
		if(messages == null){
			messages = new ArrayList<MessageInfo>();
		}
		return messages;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getTypename() {
		return typename;
	}
	
}

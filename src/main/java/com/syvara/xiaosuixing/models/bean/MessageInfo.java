/*
 * Holds one message as Gson reads it inside a Messages group: text, ids, title, pubid, status,
 * operator, creation date and time, remark and type. It is Serializable. Only msgstatus can change
 * after parsing, through its setter, so a client-side value can be kept next to the separate
 * status field sent by the server.
 */
package com.syvara.xiaosuixing.models.bean;

import java.io.Serializable;

public class MessageInfo implements Serializable {
	private String message;
	private String messid;
	private String custtype;
	private String custid;
	private String messtitle;
	private String pubid;
	private String status;
	private String operid;
	private String opername;
	private String createtime;
	private String createdate;
	private String remark;
	private String typeid;
	private String msgstatus;

	public void setMsgstatus(String msgstatus) {
		this.msgstatus = msgstatus;
	}

	public String getMsgstatus() {
		return msgstatus;
	}

	public String getMessage() {
		return message;
	}

	public String getMessid() {
		return messid;
	}

	public String getCusttype() {
		return custtype;
	}

	public String getCustid() {
		return custid;
	}

	public String getMesstitle() {
		return messtitle;
	}

	public String getPubid() {
		return pubid;
	}

	public String getStatus() {
		return status;
	}

	public String getOperid() {
		return operid;
	}

	public String getOpername() {
		return opername;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getRemark() {
		return remark;
	}

	public String getTypeid() {
		return typeid;
	}

}

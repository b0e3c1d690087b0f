/*
 * Pairs a busicode with an actiontype.
 */
package com.syvara.xiaosuixing.models.bean;

public class EditApp{
	private int busicode;//应用id
	private String actiontype;//操作类型

	
	
	public EditApp(int busicode, String actiontype) {
		this.busicode = busicode;
		this.actiontype = actiontype;
	}
	public void setBusicode(int busicode) {
		this.busicode = busicode;
	}
	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}
	/**
	 * Equality uses busicode alone, so two edits of the same app with different actiontype values
	 * count as duplicates, and a HashSet keeps only the first.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof EditApp){
			EditApp app = (EditApp) o;
			if(this.busicode == app.busicode){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches equals. Do not change busicode through its setter while the object is in a hash set
	 * or map, or lookups will miss it.
	 */
	@Override
	public int hashCode(){
		return busicode;
	}
	
}

/*
 * Pairs a list of PushMssageInfo with a noCheckedCount. Both are plain settable values and the
 * count is never derived from the list, so code that changes one must keep the other in step.
 */
package com.syvara.xiaosuixing.models.bean;

import java.util.ArrayList;

public class MsgGroup {
	private ArrayList<PushMssageInfo> infoList;
	private int noCheckedCount;

	public MsgGroup(ArrayList<PushMssageInfo> infoList, int noCheckedCount) {
		this.infoList = infoList;
		this.noCheckedCount = noCheckedCount;
	}

	public ArrayList<PushMssageInfo> getInfoList() {
		return infoList;
	}

	public int getNoCheckedCount() {
		return noCheckedCount;
	}

	public void setInfoList(ArrayList<PushMssageInfo> infoList) {
		this.infoList = infoList;
	}

	public void setNoCheckedCount(int noCheckedCount) {
		this.noCheckedCount = noCheckedCount;
	}
}

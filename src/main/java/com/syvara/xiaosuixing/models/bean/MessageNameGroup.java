/*
 * Sorts message groups by displayorder, then by time. Because the setters change both keys, any
 * sorted collection must be re-sorted after an update.
 */
package com.syvara.xiaosuixing.models.bean;

public class MessageNameGroup implements Comparable<Object> {
	private String groupName;
	private long time;
	private int displayorder;

	public int getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}

	public MessageNameGroup(final String groupName, final long time, final int displayorder) {
		this.groupName = groupName;
		this.time = time;
		this.displayorder = displayorder;
	}

	public String getGroupName() {
		return groupName;
	}

	public long getTime() {
		return time;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setTime(long time) {
		this.time = time;
	}

	// Comparable interface
	@Override
	public int compareTo(Object another) {
		// Sort order: positive displayorder values come first, ascending, followed by zero and
		// negative values, descending. Groups with equal displayorder put the larger time first.
		// For example, orders 2, -1, 1, 0 sort as 1, 2, 0, -1.
		if (this == another) {
			return 0;
		}
		// Returning -1 puts a null argument, or an object of any other type, after this group.
		if (another == null || !(another instanceof MessageNameGroup)) {
			return -1;
		}

		MessageNameGroup otherGroup = (MessageNameGroup) another;
		if (this.displayorder == otherGroup.displayorder) {
			if (this.time > otherGroup.getTime()) {
				return -1;
			} else {
				return this.time == otherGroup.getTime() ? 0 : 1;
			}
		} else {
			// Example: this=2 and other=1 gives 1, so 2 follows 1; this=1 and other=0 gives -1, so
			// a positive value precedes zero.
			if (this.displayorder > 0) {
				if (otherGroup.displayorder > 0 && this.displayorder >= otherGroup.displayorder) {
					return 1;
				} else {
					return -1;
				}
			} else {
				// Example: this=-1 and other=0 gives 1, so -1 follows 0; this=0 and other=3 gives
				// 1, so non-positive values follow positive ones.
				if (this.displayorder <= otherGroup.displayorder) {
					return 1;
				} else {
					return -1;
				}

			}
		}
	}
}

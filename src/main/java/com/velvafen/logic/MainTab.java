/*
 * Describes the five main tabs, each with an index, a tag, an activity class and normal and
 * pressed icon resources. fromIndex and fromTag search values() one by one and return null when
 * nothing matches.
 */
package com.velvafen.logic;

import com.velvafen.activity.ActivityContact;
import com.velvafen.activity.ActivityMessageNew;
import com.velvafen.activity.ActivityNearBy;
import com.velvafen.activity.ActivityPersonal;
import com.velvafen.activity.ActivityService;

/**
 * 主界面中的5个标签页
 */
public enum MainTab {
	附近(0, "Tab_0", ActivityNearBy.class, 2130838306,
			2130838307),

	消息(1, "Tab_2", ActivityMessageNew.class, 2130838304,
			2130838305),

	通讯录(2, "Tab_1", ActivityContact.class, 2130838302,
			2130838303),

	发现(3, "Tab_3", ActivityService.class, 2130838308,
			2130838309),

	个人(4, "Tab_4", ActivityPersonal.class, 2130838310,
			2130838311);

	private int index;
	private String tag;
	private Class<?> activityClass;
	private int iconNormal;
	private int iconPressed;

	MainTab(int index, String tag, Class<?> activityClass, int iconNormal,
			int iconPressed) {
		this.index = index;
		this.tag = tag;
		this.activityClass = activityClass;
		this.iconNormal = iconNormal;
		this.iconPressed = iconPressed;
	}

	/**
	 * Indexes run from 0 to 4 in declaration order, so fromIndex(5) or a negative index returns
	 * null.
	 */
	public static MainTab fromIndex(int index) {
		MainTab tabs[] = MainTab.values();
		for (int i = 0; i < tabs.length; i++) {
			if (index == tabs[i].getIndex()) {
				return tabs[i];
			}
		}
		return null;
	}

	/**
	 * Tags are not in index order: 消息 has Tab_2 and 通讯录 has Tab_1, so look tabs up by tag, not by
	 * its digit; a null tag throws NullPointerException.
	 */
	public static MainTab fromTag(String tag) {
		MainTab tabs[] = MainTab.values();
		for (int i = 0; i < tabs.length; i++) {
			if (tag.equals(tabs[i].getTag())) {
				return tabs[i];
			}
		}
		return null;
	}

	public int getIndex() {
		return index;
	}

	public String getTag() {
		return tag;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}

	public int getIconNormal() {
		return iconNormal;
	}

	public int getIconPressed() {
		return iconPressed;
	}

}

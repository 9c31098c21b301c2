/*
 * Describes one photo entry belonging to a user, with full-size and small paths, creation and
 * update dates and a soft-delete flag. It is exposed through plain getters and setters and is
 * serializable so it can be passed between components.
 */
package com.velvafen.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户相册
 *
 *
 */
public class Album implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible edits to the field list.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String userId; // 用户ID

	private String photoPath; // 照片路径

	private Date createDate; // 创建日期

	private Date updateDate; // 更新日期

	private int delFlg; // 删除标志 0：未删除 1：已删除

	private String photoPath_small; // 照片路径 小图

	public Date getCreateDate() {
		return createDate;
	}

	public int getDelFlg() {
		return delFlg;
	}

	public String getId() {
		return id;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getPhotoPath_small() {
		return photoPath_small;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDelFlg(int delFlg) {
		this.delFlg = delFlg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setPhotoPath_small(String photoPath_small) {
		this.photoPath_small = photoPath_small;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Prints every field, with delFlg as its raw number and the dates through Date.toString,
		// so null fields appear as the text null.
		return "Album [id=" + id + ", userId=" + userId + ", photoPath="
				+ photoPath + ", createDate=" + createDate + ", updateDate="
				+ updateDate + ", delFlg=" + delFlg + ", photoPath_small="
				+ photoPath_small + "]";
	}
	

}

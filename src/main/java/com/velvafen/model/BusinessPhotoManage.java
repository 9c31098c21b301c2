/*
 * Extends BusinessPhoto with a single boolean flag, newPhoto, which starts false and changes only
 * through its setter.
 */
package com.velvafen.model;

/** 商户照片管理 */
public class BusinessPhotoManage extends BusinessPhoto{

	private boolean newPhoto = false;//新上传的图片是true

	public boolean isNewPhoto() {
		return newPhoto;
	}

	public void setNewPhoto(boolean newPhoto) {
		this.newPhoto = newPhoto;
	}



}

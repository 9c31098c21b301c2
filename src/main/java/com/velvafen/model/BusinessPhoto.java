/*
 * Plain bean for one merchant album photo; being Serializable, it can be passed whole in an Intent
 * extra or Bundle.
 */
package com.velvafen.model;

import java.io.Serializable;

/** 商户相册照片 */
public class BusinessPhoto implements Serializable {

	private String id;
	private String photoPath;			//照片地址
	private String photoPath_small;		//缩略图地址 (a local path for a new upload)
	private String description;			//照片描述

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * The accessor keeps the underscore of its field, so property-name mapping from
	 * getPhotoPath_small leads back to photoPath_small.
	 */
	public String getPhotoPath_small() {
		return photoPath_small;
	}

	public void setPhotoPath_small(String photoPath_small) {
		this.photoPath_small = photoPath_small;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

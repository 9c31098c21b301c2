/*
 * Carries one merchant photo to be submitted: its id, the merchant id, the photo path, a
 * description and an update flag. The five-argument constructor fills all of them in that order,
 * and the empty one leaves the strings null and update false.
 */
package com.velvafen.model;

import java.io.Serializable;

/** 商户照片 */
public class BusinessPhotoCommit implements Serializable {

	private String id;
	private String buId;				//商户id
	private String photoPath;			//照片地址
	private String description;			//照片描述
	/**
	 * A primitive boolean, so an object built with the empty constructor reports false until
	 * setUpdate runs.
	 */
	private boolean update;
	
	
	public BusinessPhotoCommit(){}
	
	public BusinessPhotoCommit(String id, String buId, String photoPath, String description, boolean update){
		this.id=id;
		this.buId=buId;
		this.photoPath=photoPath;
		this.description=description;
		this.update=update;
	}
	
	public String getBuId() {
		return buId;
	}
	public String getDescription() {
		return description;
	}
	public String getId() {
		return id;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public boolean isUpdate() {
		return update;
	}
	public void setBuId(String buId) {
		this.buId = buId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public void setUpdate(boolean update) {
		this.update = update;
	}
	
	
	
}

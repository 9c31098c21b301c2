/*
 * Holds a flat summary of one message, with author, text, photo paths and creation time plus
 * distance, width, height, mcount, userName and lid; it has no comment list, and LeaveMsg's
 * constructor copies its first eight fields into a full LeaveMsg.
 */
package com.velvafen.model;

import java.io.Serializable;

public class LeaveMsgSim implements Serializable {
	private String id;
	private String nickName;
	private String headPhoto;
	private String headPhoto_small;
	private long createDate;
	private String content;
	private String photoPath;
	private String photoPath_small;
	/**
	 * A double stored exactly as given; the class does no unit conversion or rounding.
	 */
	private double distance;
	/**
	 * width and height read 0 when never set, so code computing an aspect ratio from them has to
	 * guard against a zero height.
	 */
	private int width;
	private int height;
	/**
	 * Primitive int, so an absent count reads as 0, never null.
	 */
	private int mcount;
	private String userName;
	/**
	 * Carried here but not copied by LeaveMsg(LeaveMsgSim), which leaves that LeaveMsg's lid null.
	 */
	private String lid;
	public String getContent() {
		return content;
	}
	public long getCreateDate() {
		return createDate;
	}
	public double getDistance() {
		return distance;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public String getHeadPhoto_small() {
		return headPhoto_small;
	}
	public int getHeight() {
		return height;
	}
	public String getId() {
		return id;
	}
	public String getLid() {
		return lid;
	}
	public int getMcount() {
		return mcount;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public String getPhotoPath_small() {
		return photoPath_small;
	}
	public String getUserName() {
		return userName;
	}
	public int getWidth() {
		return width;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLid(String lid) {
		this.lid = lid;
	}
	public void setMcount(int mcount) {
		this.mcount = mcount;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public void setPhotoPath_small(String photoPath_small) {
		this.photoPath_small = photoPath_small;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	

}

/*
 * Models one message with author details, text, optional full and small photo paths, a long
 * creation time and a list of LeaveMsgComment items, and can be built by copying from a
 * LeaveMsgSim or a ReplyMeSim.
 */
package com.velvafen.model;

import java.io.Serializable;
import java.util.List;

public class LeaveMsg implements Serializable {
	private String id;
	private String nickName;
	private String headPhoto;
	private String headPhoto_small;
	private long createDate;
	private String content;
	private String photoPath;
	private String photoPath_small;

	/**
	 * Held by reference and null until setListComment; neither copy constructor fills it.
	 */
	private List<LeaveMsgComment> listComment;
	private String lid;

	public LeaveMsg() {

	}

	/**
	 * Copies the eight shared fields from sim; LeaveMsgSim's distance, width, height, mcount,
	 * userName and lid are not copied, so lid and listComment stay null. A null sim throws
	 * NullPointerException at the first getter.
	 */
	public LeaveMsg(LeaveMsgSim sim) {
		this.id = sim.getId();
		this.nickName = sim.getNickName();
		this.headPhoto = sim.getHeadPhoto();
		this.headPhoto_small = sim.getHeadPhoto_small();
		this.createDate = sim.getCreateDate();
		this.content = sim.getContent();
		this.photoPath = sim.getPhotoPath();
		this.photoPath_small = sim.getPhotoPath_small();
	}

	/**
	 * Copies only id, nickName, createDate, content and the two photo paths; headPhoto and
	 * headPhoto_small stay null, so code showing an avatar for such a message has to handle null.
	 */
	public LeaveMsg(ReplyMeSim sim) {
		this.id = sim.getId();
		this.nickName = sim.getNickName();
		this.createDate = sim.getCreateDate();
		this.content = sim.getContent();
		this.photoPath = sim.getPhotoPath();
		this.photoPath_small = sim.getPhotoPath_small();
	}

	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public String getId() {
		return id;
	}

	public String getLid() {
		return lid;
	}

	public List<LeaveMsgComment> getListComment() {
		return listComment;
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public void setListComment(List<LeaveMsgComment> listComment) {
		this.listComment = listComment;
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

}

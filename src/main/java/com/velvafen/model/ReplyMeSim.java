/*
 * Describes one posted item and its reply thread for display: the author's name and photos, the
 * text, the creation time, a comment count, a first comment and a list of latest replies. Fields
 * are set and read only through plain accessors, with no logic tying them together.
 */
package com.velvafen.model;

import java.io.Serializable;
import java.util.List;

public class ReplyMeSim implements Serializable {

	/**
	 * Stored on its own; nothing here derives it from listLastComment or firstComment.
	 */
	private int commentCount;
	private String content;
	private long createDate;
	private LeaveMsgComment firstComment;
	private String headPhoto;
	/**
	 * Each photo comes as a full and small path pair, set independently, so one may be null while
	 * the other is not.
	 */
	private String headPhoto_small;

	private String id;
	/**
	 * The getter and setter pass the list reference straight through, so changes a caller makes to
	 * that list show in this object.
	 */
	private List<LeaveMsgComReply> listLastComment;
	private String nickName;
	private String photoPath;
	private String photoPath_small;
	
	/**
	 * Private, so new cannot be used elsewhere; instances come only from reflection or
	 * deserialization.
	 */
	private ReplyMeSim(){
		
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public LeaveMsgComment getFirstComment() {
		return firstComment;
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

	public List<LeaveMsgComReply> getListLastComment() {
		return listLastComment;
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

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setFirstComment(LeaveMsgComment firstComment) {
		this.firstComment = firstComment;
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

	public void setListLastComment(List<LeaveMsgComReply> listLastComment) {
		this.listLastComment = listLastComment;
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

/*
 * Models one comment on a message, with author name and photos, text, a long creation time, a lid
 * string and a list of LeaveMsgComReply replies, forming the middle layer between LeaveMsg and
 * those replies.
 */
package com.velvafen.model;

import java.io.Serializable;
import java.util.List;

/**
 * 留言评论
 * 
 */
public class LeaveMsgComment implements Serializable {
	private String id;
	private String nickName;
	private String headPhoto;
	private String headPhoto_small;
	private String content;
	private long createDate;
	/**
	 * lid also appears on LeaveMsg and LeaveMsgComReply; here it is a plain String set only
	 * through setLid.
	 */
	private String lid;
	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	/**
	 * Declared after the lid accessors rather than with the other fields; it is held by reference
	 * and stays null until setListToComment, so iterate it only after a null check.
	 */
	private List<LeaveMsgComReply> listToComment;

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

	public List<LeaveMsgComReply> getListToComment() {
		return listToComment;
	}

	public String getNickName() {
		return nickName;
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

	public void setListToComment(List<LeaveMsgComReply> listToComment) {
		this.listToComment = listToComment;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}

/*
 * Models one reply in a comment thread, with uname and touname as plain name strings, a headPhoto,
 * text, a long createDate, and the String identifiers fid, lid and rid besides its own id.
 */
package com.velvafen.model;

import java.io.Serializable;

/**
 * 留言评论回复
 * 
 */
public class LeaveMsgComReply implements Serializable {
	/**
	 * Holds no nested list and no object reference to the comment it sits under; any link is only
	 * through its String fields, compared by value.
	 */
	private String id;
	private String uname;
	private String touname;
	private String fid;
	private String content;
	private long createDate;
	private String lid;
	private String rid;
	private String headPhoto;
	

	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getFid() {
		return fid;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getId() {
		return id;
	}

	public String getLid() {
		return lid;
	}

	public String getRid() {
		return rid;
	}

	public String getTouname() {
		return touname;
	}

	public String getUname() {
		return uname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setTouname(String touname) {
		this.touname = touname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}

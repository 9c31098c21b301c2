/*
 * Models one reply to a comment, naming both the replying user (userId, nickName) and the user
 * replied to (touserId, toNickName), plus fid, text and a long time value.
 */
package com.velvafen.model;

import java.io.Serializable;

/**
 * 吐槽评论回复
 *
 */
public class DynamicCommentReply implements Serializable {
	/**
	 * Holds no nested list and no object reference to a parent comment, so a reply is a leaf; any
	 * link to other items exists only through its String fields, compared by value.
	 */
	private String id;
	private String fid;
	private String touserId;
	private String userId;
	private String content;
	private long pubDate;
	
	private String toNickName;
	private String nickName;
	public String getContent() {
		return content;
	}
	public String getFid() {
		return fid;
	}
	public String getId() {
		return id;
	}
	public String getNickName() {
		return nickName;
	}
	public long getPubDate() {
		return pubDate;
	}
	
	public String getToNickName() {
		return toNickName;
	}
	public String getTouserId() {
		return touserId;
	}
	public String getUserId() {
		return userId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}
	
	
	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}
	public void setTouserId(String touserId) {
		this.touserId = touserId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}

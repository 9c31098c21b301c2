/*
 * Models one comment under a post with author id, name and photos, text, a long time, and the
 * DynamicCommentReply items beneath it, all through pass-through accessors.
 */
package com.velvafen.model;

import java.io.Serializable;
import java.util.List;

/**
 * 吐槽评论
 *
 */
public class DynamicComment implements Serializable{
	private String id;
	private String content;
	/**
	 * A long here, whereas Friend keeps its pubDate as a String.
	 */
	private long pubDate;
	/**
	 * Held by reference and null until setDynamicRepplyList is called, so code iterating the
	 * replies needs a null check first.
	 */
	private List<DynamicCommentReply> dynamicRepplyList;
	
	private String nickName;
	private String userId;
	private String headPhoto;
	private String headPhoto_small;
	public String getContent() {
		return content;
	}
	public List<DynamicCommentReply> getDynamicRepplyList() {
		return dynamicRepplyList;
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
	public String getNickName() {
		return nickName;
	}
	public long getPubDate() {
		return pubDate;
	}
	public String getUserId() {
		return userId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDynamicRepplyList(List<DynamicCommentReply> dynamicRepplyList) {
		this.dynamicRepplyList = dynamicRepplyList;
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
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}

/*
 * Models one post with author details, text, optional full and small picture paths and a praise
 * summary, plus a list of DynamicComment objects that each hold DynamicCommentReply objects,
 * giving a post, comment, reply tree.
 */
package com.velvafen.model;

import java.io.Serializable;
import java.util.List;

/**
 * 吐槽
 *
 */
public class Dynamic implements Serializable{
	private String id;
	private String content;
	private long pubDate;
	
	/**
	 * Stored by reference: the setter keeps the caller's list and the getter returns that same
	 * list, so changes through either side show in both; it is null until set, and serializing a
	 * Dynamic also serializes this list and every comment and reply in it, which needs a
	 * serializable list implementation.
	 */
	private List<DynamicComment> dynamicCommentList;
	
	
	private String userId;
	private String nickName;
	private String headPhoto;
	private String headPhoto_small;
	/**
	 * A single String rather than a list, so joining several names is up to whoever sets it.
	 */
	private String praiseNickNames;
	private int isPraise;
	private int count;
	private String picPath;
	private String picPath_small;
	
	/**
	 * Sets only id; every other field keeps its default of null or 0.
	 */
	public Dynamic(String id) {
		this.id=id;
	}
	/**
	 * Leaves every field at its default, id included.
	 */
	public Dynamic() {
		
	}
	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public List<DynamicComment> getDynamicCommentList() {
		return dynamicCommentList;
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
	public int getIsPraise() {
		return isPraise;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPicPath() {
		return picPath;
	}
	public String getPicPath_small() {
		return picPath_small;
	}
	public String getPraiseNickNames() {
		return praiseNickNames;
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
	public void setCount(int count) {
		this.count = count;
	}
	public void setDynamicCommentList(List<DynamicComment> dynamicCommentList) {
		this.dynamicCommentList = dynamicCommentList;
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
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public void setPicPath_small(String picPath_small) {
		this.picPath_small = picPath_small;
	}
	public void setPraiseNickNames(String praiseNickNames) {
		this.praiseNickNames = praiseNickNames;
	}
	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	

}

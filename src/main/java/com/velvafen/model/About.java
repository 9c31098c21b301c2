package com.velvafen.model;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One "about me" note (someone commented, replied, praised or @-ed me on a dynamic); cached in
 * the local table per logged-in user (column Myid). id is the dynamic's id.
 */
@Table(name = "About")
public class About {

	@Id(column = "intId")
	private int intId;
	private String id;
	private String userId;
	private String nickName;
	private String headPhoto_small;
	private String type; // comment, reply, praise or at
	private String content;
	private long pubDate;
	private String picPath_small;
	private String myId; // column Myid (SQLite names ignore case)

	public int getIntId() {
		return intId;
	}

	public void setIntId(int intId) {
		this.intId = intId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getPubDate() {
		return pubDate;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	public String getPicPath_small() {
		return picPath_small;
	}

	public void setPicPath_small(String picPath_small) {
		this.picPath_small = picPath_small;
	}

	public String getMyId() {
		return myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}
}

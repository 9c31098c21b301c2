/*
 * Holds a brief user profile: user id, nickname, and a full and a small head photo path. Each is
 * set and read through plain accessors with no checks. It implements Serializable, so it can pass
 * through Java object serialization.
 */
package com.velvafen.model;

import java.io.Serializable;

public class Supporter implements Serializable {

	private String headPhoto;
	private String headPhoto_small;

	private String nickName;
	private String userId;

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

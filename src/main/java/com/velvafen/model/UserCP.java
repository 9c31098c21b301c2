/*
 * Holds per-section counts behind a user's profile score (album, authenticated cars, head photo,
 * base info, other info, dynamics) plus a total; User holds it as charmMap. Every field is a
 * primitive int with plain accessors, so each reads 0 until set.
 */
package com.velvafen.model;

import java.io.Serializable;

public class UserCP implements Serializable {
	private int albumCount;
	private int authenCarCount;
	private int baseInfoCount;
	private int headCount;
	private int otherInfoCount;
	/**
	 * Nothing here sums the other counts into total; it holds whatever value was set, so it can
	 * disagree with them.
	 */
	private int total;
	private int userDynamicCount;

	public int getAlbumCount() {
		return albumCount;
	}

	public int getAuthenCarCount() {
		return authenCarCount;
	}

	public int getBaseInfoCount() {
		return baseInfoCount;
	}

	public int getHeadCount() {
		return headCount;
	}

	public int getOtherInfoCount() {
		return otherInfoCount;
	}

	public int getTotal() {
		return total;
	}

	public int getUserDynamicCount() {
		return userDynamicCount;
	}

	public void setAlbumCount(int albumCount) {
		this.albumCount = albumCount;
	}

	public void setAuthenCarCount(int authenCarCount) {
		this.authenCarCount = authenCarCount;
	}

	public void setBaseInfoCount(int baseInfoCount) {
		this.baseInfoCount = baseInfoCount;
	}

	public void setHeadCount(int headCount) {
		this.headCount = headCount;
	}

	public void setOtherInfoCount(int otherInfoCount) {
		this.otherInfoCount = otherInfoCount;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUserDynamicCount(int userDynamicCount) {
		this.userDynamicCount = userDynamicCount;
	}

}

/*
 * Maps a row of the SQLite table BlackMylist through the afinal annotations, pairing a userId with
 * a Myid under an int key.
 */
package com.velvafen.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 黑名单
 * 
 * 
 */
@Table(name = "BlackMylist")
public class BlackMylist implements Serializable {
	
	/**
	 * Marks id as the table's key column; it is a primitive int, so an unsaved object reports 0.
	 */
	@Id(column = "id")
	private int id;
	
	private String userId;
	
	private String Myid;

	public int getId() {
		return id;
	}

	public String getMyid() {
		return Myid;
	}

	public String getUserId() {
		return userId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMyid(String myid) {
		Myid = myid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "BlackMylist [id=" + id + ", userId=" + userId + ", Myid="
				+ Myid + "]";
	}
	
	

}

/*
 * Stores one user's message notification settings as a row for the afinal SQLite layer. @Table
 * names the table and @Id marks id as its key column.
 */
package com.velvafen.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "SettingMessage")
public class SettingMessage implements Serializable {
	
	@Id(column = "id")
	private int id;
	private String Myid;
	/**
	 * Each of the four settings starts at 1 in a new instance, so a row saved without calling any
	 * setter stores all four as 1.
	 */
	private int messageRemind = 1;
	private int sound = 1;
	private int shake = 1;
	private int showContent = 1;

	public int getId() {
		return id;
	}

	public int getMessageRemind() {
		return messageRemind;
	}

	public String getMyid() {
		return Myid;
	}

	public int getShake() {
		return shake;
	}

	
	public int getShowContent() {
		return showContent;
	}
	
	public int getSound() {
		return sound;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessageRemind(int messageRemind) {
		this.messageRemind = messageRemind;
	}

	public void setMyid(String myid) {
		// The field is spelled Myid and the parameter myid, so the assignment needs no this to
		// tell them apart.
		Myid = myid;
	}

	public void setShake(int shake) {
		this.shake = shake;
	}

	
	public void setShowContent(int showContent) {
		this.showContent = showContent;
	}
	
	public void setSound(int sound) {
		this.sound = sound;
	}



	@Override
	public String toString() {
		// Prints all six fields on one line, in a different order from their declarations.
		return "SettingMessage [id=" + id + ", messageRemind=" + messageRemind + ", sound=" + sound + ", shake="
				+ shake + ", showContent=" + showContent + ", Myid=" + Myid + "]";
	}

	
	
	
}

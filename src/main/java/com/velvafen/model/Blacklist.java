/*
 * Describes one blocked user as a row of the SQLite table Blacklist. The row holds an identity,
 * user name, nickname, age, head-photo path, the date of blocking and the Myid value. The afinal
 * annotations drive the mapping, and toString prints every column for logging.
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
@Table(name = "Blacklist")
public class Blacklist implements Serializable {

	/**
	 * The table key is the int intid, separate from the String id, so two rows may carry the same
	 * id with different intid values.
	 */
	@Id(column = "intid")
	private int intid;
	private String id;
	private String userName; // 用户名
	private String nickName; // 昵称
	private int age; // 年龄
	private String headPhoto; // 头像路径
	/**
	 * Kept as a String rather than a Date, so its format is whatever the setter receives.
	 */
	private String blackDate; // 加入黑名单日期
	
	private String Myid;

	
	
	public int getAge() {
		return age;
	}
	
	public String getBlackDate() {
		return blackDate;
	}
	
	public String getHeadPhoto() {
		return headPhoto;
	}
	
	public String getId() {
		return id;
	}
	public int getIntid() {
		return intid;
	}
	public String getMyid() {
		return Myid;
	}
	
	public String getNickName() {
		return nickName;
	}
	

	public String getUserName() {
		return userName;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setBlackDate(String blackDate) {
		this.blackDate = blackDate;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIntid(int intid) {
		this.intid = intid;
	}
	public void setMyid(String myid) {
		Myid = myid;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public String toString() {
		return "Blacklist [intid=" + intid + ", id=" + id + ", userName="
				+ userName + ", nickName=" + nickName + ", age=" + age
				+ ", headPhoto=" + headPhoto + ", blackDate=" + blackDate
				+ ", Myid=" + Myid + "]";
	}
	
	
}

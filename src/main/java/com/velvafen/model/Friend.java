/*
 * Describes one person entry mapped through the afinal SQLite annotations: @Table names the table
 * Friend and @Id names intId as the key column, while the remaining fields are read and written
 * through plain accessors.
 */
package com.velvafen.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="Friend")
public class Friend implements Serializable{
	/**
	 * int key distinct from the String id below; being primitive, an unset key reads 0.
	 */
	@Id(column="intId")
	private int intId;
	private String id;
	private String userName;
	private String nickName;
	/**
	 * Boxed Integer, so age and sex can be null when never set, unlike distance and type, which
	 * read 0.
	 */
	private Integer age;
	private Integer sex;
	private String headPhoto;
	private String content;
	/**
	 * Kept as a String here, whereas Dynamic and the comment models store publish time as a long.
	 */
	private String pubDate;
	private String carLogos;
	private String carNames;
	private double distance;
	private int type;
	/**
	 * The explicit null matches the default, so clock stays null until setClock.
	 */
	private String clock = null;
	private String Myid;

	
	public Integer getAge() {
		return age;
	}

	public String getCarLogos() {
		return carLogos;
	}

	public String getCarNames() {
		return carNames;
	}

	public String getClock() {
		return clock;
	}

	public String getContent() {
		return content;
	}

	public double getDistance() {
		return distance;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getId() {
		return id;
	}

	public int getIntId() {
		return intId;
	}

	public String getMyid() {
		return Myid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPubDate() {
		return pubDate;
	}

	public Integer getSex() {
		return sex;
	}

	public int getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public void setCarLogos(String carLogos) {
		this.carLogos = carLogos;
	}

	public void setCarNames(String carNames) {
		this.carNames = carNames;
	}

	public void setClock(String clock) {
		this.clock = clock;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntId(int intId) {
		this.intId = intId;
	}

	public void setMyid(String myid) {
		Myid = myid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Lists all fifteen fields for logging; null fields print as null, and distance prints in
	 * Double's decimal form.
	 */
	@Override
	public String toString() {
		return "Friend [intId=" + intId + ", id=" + id + ", userName="
				+ userName + ", nickName=" + nickName + ", age=" + age
				+ ", sex=" + sex + ", headPhoto=" + headPhoto + ", content="
				+ content + ", pubDate=" + pubDate + ", carLogos=" + carLogos
				+ ", carNames=" + carNames + ", distance=" + distance
				+ ", type=" + type + ", clock=" + clock + ", Myid=" + Myid
				+ "]";
	}

}

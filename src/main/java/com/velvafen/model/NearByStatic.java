/*
 * Carries one nearby feed entry: the post (text, position, publish time, distance), the poster's
 * profile and the poster's cars. Each is a private field with plain accessors and no checks.
 * Unlike most models beside it, it does not implement Serializable, so it cannot go where Java
 * serialization is required.
 */
package com.velvafen.model;

public class NearByStatic {
	private int age;
	private String content;// 动态文字内容
	private double distance;
	private String id;
	/**
	 * Latitude and longitude are stored as text, not numbers, so any distance math needs a parse
	 * first, and a null or malformed value is not caught here.
	 */
	private String lat;
	private String lng;
	private String pubDate;
	private String userId;

	/**
	 * Splitting on the separator yields the single names; a null field means nothing was set,
	 * while an empty string gives one empty element from String.split.
	 */
	private String carNames; // 多个车型，以“","“分隔
	private String carLogos; // 多个车型logo地址，以“","”分隔

	private String headPhoto;
	private String nickName;
	private int sex;
	private String userName;
	
	/**
	 * Primitive, so it reads false until set; the getter uses the JavaBeans is-prefix for
	 * booleans.
	 */
	private boolean changeCar;

	public int getAge() {
		return age;
	}

	public String getCarLogos() {
		return carLogos;
	}

	public String getCarNames() {
		return carNames;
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

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPubDate() {
		return pubDate;
	}

	public int getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isChangeCar() {
		return changeCar;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCarLogos(String carLogos) {
		this.carLogos = carLogos;
	}

	public void setCarNames(String carNames) {
		this.carNames = carNames;
	}

	public void setChangeCar(boolean changeCar) {
		this.changeCar = changeCar;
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

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}

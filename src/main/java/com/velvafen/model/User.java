/*
 * Holds one user's full profile: account and login data, personal details, position, friend and
 * block state, business status, and nested albums, cars and a UserCP score. Each field has a plain
 * getter and setter with no checks, so values pass through unchanged. Dates, blacklists and the
 * phone-or-number field are strings, while home town and location are int codes. toString renders
 * most fields on one line for logging.
 */
package com.velvafen.model;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

	private int age;

	/**
	 * The getter and setter pass this list reference straight through, so a caller that adds to it
	 * changes this user too; the same holds for carList.
	 */
	private List<Album> albumList;// 相册列表

	private String birthday; // 用户生日
	/**
	 * A single string, not a list; nothing here splits it into entries, and listBeBlackList below
	 * is a plain string as well.
	 */
	private String blackList;// 用户黑名单(恶意骚扰：基本信息、留言板、车库等)
	private String buId;
	/**
	 * The int default is 0, so a User built without calling setBusinessState reads as an ordinary
	 * user; for example, setBusinessState(2) makes getBusinessState() return 2, the approved state
	 * in the code list.
	 */
	private int businessState; // 商家状态 0:普通用户； 1:申请中； 2：申请通过 -1：申请没通过
	private String captcha;
	private List<AuthedCar> carList;// 个人车辆列表
	private int changeCarIintention; // 换车意向
	private UserCP charmMap; // 个人1-100设置的百分比
	private String company;// 公司
	/**
	 * Dates in this class are strings, unlike the long dates in the reservation and service
	 * models.
	 */
	private String createDate;
	private int daAge; // 达达年龄
	/**
	 * One string holds either kind of identifier; nothing here records which kind it holds.
	 */
	private String dadaormobile; // 手机号或大大号
	/**
	 * Declared as a double, so tests on it are floating-point comparisons; it reads 0.0 until set.
	 */
	private double delFlg; // 是否被删除
	/**
	 * Nothing here computes it; it holds whatever value the caller set, and stays 0.0 otherwise.
	 */
	private double distance; // 与其他用户的距离
	private int emotionStatus; // 情感状态

	private int hasRelation; // 注册后，立即绑定联系人，如若绑定过就不绑定了
	private String hauntedPlaces; // 常出没地点
	private String headPhoto; // 头像
	private String headPhoto_small;
	private String hobby; // 特长：自由发挥(比如唱歌跳舞之类的)
	/**
	 * Kept as an int code, like location, not as text.
	 */
	private int homeTown; // 家乡
	private String id;
	private String individualitySignature;

	/**
	 * The explicit 0 matches the int default, so a new User reads as not a friend until
	 * setIsFriend(1) is called.
	 */
	private int isFriend = 0;// 0 不是好友 1 是好友
	/**
	 * Primitive double, so an unset position reads as 0.0, 0.0 and cannot be told apart from a
	 * real point at those coordinates; the same holds for lng.
	 */
	private double lat; // 纬度
	private String listBeBlackList;// 他人屏蔽（举报）用户
	private double lng;// 经度
	private int location; // 当前所在地
	/**
	 * Starts at 0, which the code list marks as not certified, until a setter changes it.
	 */
	private int nameAuthentication; // 实名认证 0-未认证；1-已认证；2-正在认证
	private String nickName;// 昵称
	private String occupation; // 职业
	private String realName; // 用户姓名
	private String school;// 学校
	private int sex; // 性别

	/**
	 * Boxed, so it stays null until set, and unboxing it to an int before then throws
	 * NullPointerException.
	 */
	private Integer type;
	private String updateDate;
	private String userMobile;// 用户电话

	private String userName;// 用户账号
	private String userPassword;

	/**
	 * Starts at 1 in a new User; as an Integer it can still be set to null, and the getter then
	 * returns null.
	 */
	private Integer hiddenModel=1;

	public int getAge() {
		return age;
	}

	public List<Album> getAlbumList() {
		return albumList;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBlackList() {
		return blackList;
	}

	public String getBuId() {
		return buId;
	}

	public int getBusinessState() {
		return businessState;
	}

	public String getCaptcha() {
		return captcha;
	}

	public List<AuthedCar> getCarList() {
		return carList;
	}

	public int getChangeCarIintention() {
		return changeCarIintention;
	}

	public UserCP getCharmMap() {
		return charmMap;
	}

	public String getCompany() {
		return company;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getDaAge() {
		return daAge;
	}

	public String getDadaormobile() {
		return dadaormobile;
	}

	public double getDelFlg() {
		return delFlg;
	}

	public double getDistance() {
		return distance;
	}

	public int getEmotionStatus() {
		return emotionStatus;
	}

	public int getHasRelation() {
		return hasRelation;
	}

	public String getHauntedPlaces() {
		return hauntedPlaces;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public Integer getHiddenModel() {
		return hiddenModel;
	}

	public String getHobby() {
		return hobby;
	}

	public int getHomeTown() {
		return homeTown;
	}

	public String getId() {
		return id;
	}

	public String getIndividualitySignature() {
		return individualitySignature;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public double getLat() {
		return lat;
	}

	public String getListBeBlackList() {
		return listBeBlackList;
	}

	public double getLng() {
		return lng;
	}

	public int getLocation() {
		return location;
	}

	public int getNameAuthentication() {
		return nameAuthentication;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getRealName() {
		return realName;
	}

	public String getSchool() {
		return school;
	}

	public int getSex() {
		return sex;
	}

	public Integer getType() {
		return type;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAlbumList(List<Album> albumList) {
		this.albumList = albumList;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBlackList(String blackList) {
		this.blackList = blackList;
	}

	public void setBuId(String buId) {
		this.buId = buId;
	}

	public void setBusinessState(int businessState) {
		this.businessState = businessState;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public void setCarList(List<AuthedCar> carList) {
		this.carList = carList;
	}

	public void setChangeCarIintention(int changeCarIintention) {
		this.changeCarIintention = changeCarIintention;
	}

	public void setCharmMap(UserCP charmMap) {
		this.charmMap = charmMap;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDaAge(int daAge) {
		this.daAge = daAge;
	}

	public void setDadaormobile(String dadaormobile) {
		this.dadaormobile = dadaormobile;
	}

	public void setDelFlg(double delFlg) {
		this.delFlg = delFlg;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setEmotionStatus(int emotionStatus) {
		this.emotionStatus = emotionStatus;
	}

	public void setHasRelation(int hasRelation) {
		this.hasRelation = hasRelation;
	}

	public void setHauntedPlaces(String hauntedPlaces) {
		this.hauntedPlaces = hauntedPlaces;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public void setHiddenModel(Integer hiddenModel) {
		this.hiddenModel = hiddenModel;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setHomeTown(int homeTown) {
		this.homeTown = homeTown;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndividualitySignature(String individualitySignature) {
		this.individualitySignature = individualitySignature;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setListBeBlackList(String listBeBlackList) {
		this.listBeBlackList = listBeBlackList;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setNameAuthentication(int nameAuthentication) {
		this.nameAuthentication = nameAuthentication;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	@Override
	public String toString() {
		// Builds one line from most fields but leaves out charmMap, distance and type; carList
		// appears under the label carlogos, and both lists print through their own toString.
		return "User [id=" + id + ", userMobile=" + userMobile + ", userName=" + userName + ", userPassword="
				+ userPassword + ", nickName=" + nickName + ", age=" + age + ", sex=" + sex + ", headPhoto="
				+ headPhoto + ", headPhoto_small=" + headPhoto_small + ", birthday=" + birthday + ", emotionStatus="
				+ emotionStatus + ", hauntedPlaces=" + hauntedPlaces + ", daAge=" + daAge + ", homeTown=" + homeTown
				+ ", location=" + location + ", occupation=" + occupation + ", realName=" + realName + ", school="
				+ school + ", company=" + company + ", changeCarIintention=" + changeCarIintention
				+ ", nameAuthentication=" + nameAuthentication + ", blackList=" + blackList + ", lng=" + lng + ", lat="
				+ lat + ", delFlg=" + delFlg + ", createDate=" + createDate + ", updateDate=" + updateDate
				+ ", captcha=" + captcha + ", hasRelation=" + hasRelation + ", businessState=" + businessState
				+ ", buId=" + buId + ", albumList=" + albumList + ", carlogos=" + carList
				+ ", individualitySignature=" + individualitySignature + ", isFriend=" + isFriend + ", hobby=" + hobby
				+ ", hiddenModel=" + hiddenModel + ", dadaormobile=" + dadaormobile + ", listBeBlackList="
				+ listBeBlackList + "]";
	}

	
	
	
	

}

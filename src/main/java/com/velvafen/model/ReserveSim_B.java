/*
 * Holds one reservation as seen from the business side: who booked it (id, name, small photo,
 * phone), which service, and two time values. All of these go through plain accessors with no
 * checks.
 */
package com.velvafen.model;

import java.io.Serializable;

public class ReserveSim_B implements Serializable {
	private long createDate;
	private String headPhoto_small;
	private String id;
	private String nickName;// 用户姓名
	private String serviceName;// 服务名称
	/**
	 * Held as an int, so its range tops out at 2147483647, far narrower than the long used for
	 * createDate.
	 */
	private int time;// 预约时间
	private String userId;
	private String userMobile;// 用户电话
	
	/**
	 * Private, so other classes cannot use new; instances come only from reflection or
	 * deserialization.
	 */
	private ReserveSim_B(){
		
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	


	

	
}

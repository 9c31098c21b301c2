/*
 * Holds the summary of a merchant shown in a list: id, account, name, distance, head photo,
 * service name, address, average price and score. It is the base class of Business, whose
 * constructors either copy from it or set only its id, so both types share these nine fields.
 */
package com.velvafen.model;

import java.io.Serializable;

/**
 * 商户信息
 * 
 *
 */
public class BusinessSim implements Serializable {

	private String id;//商户ID

	private String userName;			//商户账号

	private String businessName;		//商户名称

	private double distance;		//与商户之间的直线距离

	private String headPhoto;			//展示在列表中的头像

	private String serviceName;		//服务名
	
	private String businessAddress;	//商户详细地址
	
	private double avgPrice;		//平均消费
	
	private double score;	//口味 环境 服务的平均

	
	
	public BusinessSim(){}
	
	/**
	 * Sets only the id; Business(BusinessCollected) uses this path, which leaves the rest null or
	 * 0.0.
	 */
	public BusinessSim(String id){
		this.id=id;
	}
	
	/**
	 * Business(BusinessSim) passes its getters in exactly this order. The three doubles are
	 * distance, avgPrice and score, and swapping two of them would still compile, so any
	 * reordering here must be matched there.
	 */
	public BusinessSim(String id, String userName, 
			String businessName, double distance,
			String headPhoto, String serviceName, 
			String businessAddress,
			double avgPrice, double score) {
		super();
		this.id = id;
		this.userName = userName;
		this.businessName = businessName;
		this.distance = distance;
		this.headPhoto = headPhoto;
		this.serviceName = serviceName;
		this.businessAddress = businessAddress;
		this.avgPrice = avgPrice;
		this.score = score;
	}

	public double getAvgPrice() {
		return avgPrice;
	}

	public String getBusinessAddress() {
		return businessAddress;
	}

	public String getBusinessName() {
		return businessName;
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

	public double getScore() {
		return score;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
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

	public void setScore(double score) {
		this.score = score;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	
}

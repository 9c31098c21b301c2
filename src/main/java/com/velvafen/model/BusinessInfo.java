/*
 * Groups a merchant's display data, each field reached through a getter and setter: id, name,
 * address, large and small head photos, average price, phone, industry name, a count and a service
 * name. It is serializable but has no equals, hashCode or toString, so instances compare by
 * identity.
 */
package com.velvafen.model;

import java.io.Serializable;

public class BusinessInfo implements Serializable{

	private String id;

	private String  businessName;//商户名称

	private String businessAddress;//商户地址

	private String headPhoto;//头像图片


	private String headPhoto_small;//头像图片

	private double avgPrice;//平均价格

	private String businessTel;//电话

	private String industryName;//行业名



	/**
	 * Defaults to 0, as avgPrice defaults to 0.0, when no value is set.
	 */
	private int count;//数量

	/**
	 * The field name starts with a capital S, so the setter assigns it without this; the getter
	 * and setter still use the usual getServiceName and setServiceName names.
	 */
	private String ServiceName;//服务

	/**
	 * Private, so only reflection or code inside the class can create instances.
	 */
	private BusinessInfo(){}

	public double getAvgPrice() {
		return avgPrice;
	}

	public String getBusinessAddress() {
		return businessAddress;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getBusinessTel() {
		return businessTel;
	}

	public int getCount() {
		return count;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public String getId() {
		return id;
	}

	public String getIndustryName() {
		return industryName;
	}

	public String getServiceName() {
		return ServiceName;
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

	public void setBusinessTel(String businessTel) {
		this.businessTel = businessTel;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}



}

/*
 * Carries the text part of a merchant application: owner uid, name, phones, address, coordinates,
 * industry id and a header string, each with a getter and setter. ApplyBusiness inherits from it
 * to add the attached files, so the two share the same uid and fields.
 */
package com.velvafen.model;

import java.io.Serializable;

/** 商户申请资料*/
public class ApplyBusinessRst implements Serializable{

	private String uid;
	private String businessName;//商户名称
	private String businessMobile;//手机号
	private String businessTel;//座机
	private String businessAddress;//地址
	/**
	 * Coordinates are primitives, so an application built without them reports 0.0 for both rather
	 * than null, and callers cannot tell an unset value from a real zero.
	 */
	private double lng;
	private double lat;
	private String industryId;
	private String header;
	
	public ApplyBusinessRst(){}
	
	/**
	 * Sets only uid; every other field stays null or 0.0 until a setter runs.
	 */
	public ApplyBusinessRst(String uid){
		this.uid=uid;
	}
	
	public String getBusinessAddress() {
		return businessAddress;
	}
	public String getBusinessMobile() {
		return businessMobile;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getBusinessTel() {
		return businessTel;
	}
	public String getHeader() {
		return header;
	}
	public String getIndustryId() {
		return industryId;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getUid() {
		return uid;
	}
	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}
	public void setBusinessMobile(String businessMobile) {
		this.businessMobile = businessMobile;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public void setBusinessTel(String businessTel) {
		this.businessTel = businessTel;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public void setIndustryId(String industryId) {
		this.industryId = industryId;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

}

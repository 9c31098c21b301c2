/*
 * Extends the list-level merchant summary with detail data: coordinates, phones, uid, the
 * collected flag and lists of reviews, photos and services. Two constructors build a detail object
 * from other types. One takes a collected-merchant entry and uses only its id; the other takes a
 * BusinessSim and copies all nine summary fields.
 */
package com.velvafen.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户信息
 * 
 *
 */
public class Business extends BusinessSim{

	/**
	 * fastjson reads and writes this field under the JSON key isCollection, while the Java
	 * accessors stay isCollection() and setCollection.
	 */
	@JSONField(name="isCollection")
	private boolean collection;

	private double lat;												//纬度

	private double lng;												//经度

	private String businessMobile;	//商户手机号
	
	private String businessTel;		//商户固定电话
	
	private String uid;
	
	/**
	 * The three lists start empty rather than null, so callers can iterate or add to them at once;
	 * a setter replaces the list reference, and passing null there makes the getter return null.
	 */
	private List<BusinessComment> businessReview=new ArrayList<BusinessComment>();//商户点评信息	
	
	private List<BusinessPhoto> businessPhoto=new ArrayList<BusinessPhoto>();	//商户照片列表
	
	private List<BusinessService> services = new ArrayList<BusinessService>();
	
	
	
	public Business(){}
	
	public Business(BusinessCollected bec){
		// Only the business id is taken; the name, photo and every other field stay at their
		// defaults.
		super(bec.getBusinessId());
	}
	
	public Business(BusinessSim bsim){
		super(bsim.getId(), bsim.getUserName(), bsim.getBusinessName(), bsim.getDistance(), bsim.getHeadPhoto(), bsim.getServiceName(), bsim.getBusinessAddress(), bsim.getAvgPrice(), bsim.getScore());
	}

	
	public String getBusinessMobile() {
		return businessMobile;
	}
	public List<BusinessPhoto> getBusinessPhoto() {
		return businessPhoto;
	}
	public List<BusinessComment> getBusinessReview() {
		return businessReview;
	}
	public String getBusinessTel() {
		return businessTel;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public List<BusinessService> getServices() {
		return services;
	}
	public String getUid() {
		return uid;
	}
	public boolean isCollection() {
		return collection;
	}
	public void setBusinessMobile(String businessMobile) {
		this.businessMobile = businessMobile;
	}
	public void setBusinessPhoto(List<BusinessPhoto> businessPhoto) {
		this.businessPhoto = businessPhoto;
	}
	public void setBusinessReview(List<BusinessComment> businessReview) {
		this.businessReview = businessReview;
	}
	public void setBusinessTel(String businessTel) {
		this.businessTel = businessTel;
	}
	public void setCollection(boolean isCollection) {
		this.collection = isCollection;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setServices(List<BusinessService> services) {
		this.services = services;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}

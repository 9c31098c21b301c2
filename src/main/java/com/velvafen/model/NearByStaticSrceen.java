/*
 * Bundles the filter for a nearby search: position, age band, sex, car and intention options, time
 * and distance limits, plus paging. Every field is a boxed type, so null marks a criterion that
 * was never set, which is different from zero. Each accessor simply stores or returns the
 * reference.
 */
package com.velvafen.model;

import java.io.Serializable;

public class NearByStaticSrceen implements Serializable {
	/**
	 * A class-level string whose text equals its own name; it belongs to no instance and is not
	 * written by Java serialization.
	 */
	public static String SPJSONNEARBYSTATICSRCEEN = "SPJSONNEARBYSTATICSRCEEN";
	/**
	 * Reading any of these into an int or double unboxes it, which throws NullPointerException
	 * while the field is still null.
	 */
	private Integer carBrand; //车型
	private Integer changeCarIintention; //是否想换车
	private Integer hasCar;
	private Double lat; //当前坐标的纬度
	private Double lng; //当前坐标的经度
	/**
	 * Nothing here checks that minAge is at most maxAge, or that the page values are positive.
	 */
	private Integer maxAge; //年龄上限
	private Integer minAge; //年龄下限
	private Integer pageNum; //页数
	private Integer pageSize; //每页展示的个数
	private Integer pubTime; //动态有效期限
	private Integer range; //距离范围
	private Integer sex;
	
	private String uid;

	public Integer getCarBrand() {
		return carBrand;
	}

	public Integer getChangeCarIintention() {
		return changeCarIintention;
	}

	public Integer getHasCar() {
		return hasCar;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public Integer getMaxAge() {
		return maxAge;
	}

	public Integer getMinAge() {
		return minAge;
	}


	public Integer getPageNum() {
		return pageNum;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getPubTime() {
		return pubTime;
	}


	public Integer getRange() {
		return range;
	}

	public Integer getSex() {
		return sex;
	}

	
	
	public String getUid() {
		return uid;
	}

	public void setCarBrand(Integer carBrand) {
		this.carBrand = carBrand;
	}


	public void setChangeCarIintention(Integer changeCarIintention) {
		this.changeCarIintention = changeCarIintention;
	}

	public void setHasCar(Integer hasCar) {
		this.hasCar = hasCar;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}


	public void setLng(Double lng) {
		this.lng = lng;
	}


	public void setMaxAge(Integer maxAge) {
		this.maxAge = maxAge;
	}

	public void setMinAge(Integer minAge) {
		this.minAge = minAge;
	}

	public void setPageNum(Integer pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}


	public void setPubTime(Integer pubTime) {
		this.pubTime = pubTime;
	}

	public void setRange(Integer range) {
		this.range = range;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}



}

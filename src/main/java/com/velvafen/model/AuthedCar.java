/*
 * Holds one car record with an id, logo, name and two integer flags, read and written only through
 * getters and setters.
 */
package com.velvafen.model;

import java.io.Serializable;

/** 
 * 已认证的车
 * 一个车辆记录
 */
public class AuthedCar implements Serializable{

	private String id;
	private String carLogo;
	private String carName;
	private int certificationFlg;
	private int changeCarIintention;
	
	
	/**
	 * The constructor is private, so no other class can create an instance with new; objects must
	 * come from reflection-based creation or from code inside this class.
	 */
	private AuthedCar(){}
	
	public String getCarLogo() {
		return carLogo;
	}
	
	public String getCarName() {
		return carName;
	}
	
	public int getCertificationFlg() {
		return certificationFlg;
	}
	
	public int getChangeCarIintention() {
		return changeCarIintention;
	}
	
	public String getId() {
		return id;
	}
	
	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}
	
	public void setCarName(String carName) {
		this.carName = carName;
	}
	
	public void setCertificationFlg(int certificationFlg) {
		this.certificationFlg = certificationFlg;
	}

	public void setChangeCarIintention(int changeCarIintention) {
		this.changeCarIintention = changeCarIintention;
	}

	public void setId(String id) {
		this.id = id;
	}

	
}

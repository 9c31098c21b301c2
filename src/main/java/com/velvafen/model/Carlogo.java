/*
 * Holds one car's id, name, logo and carAge as a serializable record with getters, setters and a
 * toString that prints all four values.
 */
package com.velvafen.model;

import java.io.Serializable;

/**
 * 车辆信息
 * 
 *
 */
public class Carlogo implements Serializable {

	private String id; // 车辆信息ID

	private String carName; // 车辆名称

	private String carLogo; // 车辆LOGO

	/**
	 * An int, so a car with no value set reports 0.
	 */
	private int carAge; // 车辆使用时间

	public int getCarAge() {
		return carAge;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public String getCarName() {
		return carName;
	}

	public String getId() {
		return id;
	}

	public void setCarAge(int carAge) {
		this.carAge = carAge;
	}

	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Null strings print as the text null, and carAge appears as its plain number.
		return "Carlogo [id=" + id + ", carName=" + carName + ", carLogo="
				+ carLogo + ", carAge=" + carAge + "]";
	}

}

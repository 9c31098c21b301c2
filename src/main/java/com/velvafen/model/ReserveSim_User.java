/*
 * Holds one reservation as the user sees it: the business name and address, the service name and
 * id, a creation time and the booked time. All of these go through plain accessors with no checks.
 */
package com.velvafen.model;

import java.io.Serializable;

public class ReserveSim_User implements Serializable {
	private String businessAddress; //商家地址
	private String businessName;//商家名称
	private String bussinessServiceId;
	private long createDate;
	private String serviceName;//服务名称
	/**
	 * An int, unlike the long createDate beside it, so its range ends at 2147483647.
	 */
	private int time;
	
	/**
	 * Private, so new cannot be used outside this class; instances come only from reflection or
	 * deserialization.
	 */
	private ReserveSim_User(){
		
	}

	public String getBusinessAddress() {
		return businessAddress;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getBussinessServiceId() {
		return bussinessServiceId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getTime() {
		return time;
	}

	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBussinessServiceId(String bussinessServiceId) {
		this.bussinessServiceId = bussinessServiceId;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setTime(int time) {
		this.time = time;
	}

	
}

/*
 * Holds one service entry as plain private fields, each with one getter and one setter and no
 * logic. Each getter returns exactly the last value set, or the Java default (null, 0, 0.0) when
 * none was set. It implements Serializable, so instances can pass through Java object
 * serialization.
 */
package com.velvafen.model;

import java.io.Serializable;

public class ManageService_Sim implements Serializable {

	private String businessId;
	private long createDate;// 创建时间
	private String id;
	private int orderCode;//排序码
	private double price;// 价格
	private String serviceDesc;//服务描述
	private String serviceName;// 服务名称
	/**
	 * Stored as an int rather than a boolean, so any integer fits; nothing here limits it to two
	 * values.
	 */
	private int specialServicesFlg;//是否为特权服务
	private long updateDate;
	
	/**
	 * Being private, this blocks other classes from calling new on this type, so instances made
	 * outside it come only from reflection or deserialization.
	 */
	private ManageService_Sim(){
		
	}

	public String getBusinessId() {
		return businessId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getId() {
		return id;
	}

	public int getOrderCode() {
		return orderCode;
	}

	public double getPrice() {
		return price;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getSpecialServicesFlg() {
		return specialServicesFlg;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderCode(int orderCode) {
		this.orderCode = orderCode;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setSpecialServicesFlg(int specialServicesFlg) {
		this.specialServicesFlg = specialServicesFlg;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	
}

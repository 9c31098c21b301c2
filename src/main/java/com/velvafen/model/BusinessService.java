/*
 * Describes one service a merchant offers: name, description, price, owning business id,
 * timestamps, sort order and two integer flags, each exposed through a getter and setter. Business
 * holds a list of these as its services.
 */
package com.velvafen.model;

import java.io.Serializable;

public class BusinessService implements Serializable{ 
    private String id;

    private String serviceName;
    /**
     * Both timestamps are longs, so a service whose dates were never set reports 0 for them.
     */
    private long createDate;
    
    private long updateDate;

    private String serviceDesc;

    
    /**
     * Held as a double, so price arithmetic can carry binary rounding, for example 0.1 + 0.2
     * giving 0.30000000000000004.
     */
    private double price;			//价格

    private String businessId;

    private int orderCode;			//默认0 升序排列

    private int delFlg;				//删除标志 0：未删除 1：已删除

    /**
     * As with delFlg, the setter accepts values outside the commented ones without any check.
     */
    private int specialServicesFlg;	//特殊服务标志。0：普通服务 1：特殊服务 默认0

	public String getBusinessId() {
		return businessId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public int getDelFlg() {
		return delFlg;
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

	public void setDelFlg(int delFlg) {
		this.delFlg = delFlg;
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

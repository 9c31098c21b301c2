/*
 * Holds the short record of a collected merchant: id, name, small head photo and service name.
 * Business(BusinessCollected) reads only getBusinessId from it, so the other three fields do not
 * reach a Business built that way.
 */
package com.velvafen.model;

import java.io.Serializable;

/** 收藏的商户 */
public class BusinessCollected implements Serializable {

	private String businessId;//商户ID

	private String businessName;//商户名称

	private String headPhoto_small;//头像图片

	private String serviceName;

	public String getBusinessId() {
		return businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}

/*
 * Describes one client release: a version number and name, the update text, date and download
 * address, a start page address and a force-update flag, all through plain accessors. It does not
 * implement Serializable, and nothing here compares versions or acts on the flag.
 */
package com.velvafen.model;

public class VersionInfo {
	/**
	 * An int rather than a boolean, so any value can be stored; it reads 0 until set.
	 */
	private int forceUpdate;
	private String id;
	private String startPageUrl;
	private String updateClientVersion;
	private String updateContent;
	private String updateDate;
	private String updateUrl;
	/**
	 * An int, so it can be compared numerically, unlike the text held in updateClientVersion.
	 */
	private int versionCode;
	
	public int getForceUpdate() {
		return forceUpdate;
	}
	public String getId() {
		return id;
	}
	public String getStartPageUrl() {
		return startPageUrl;
	}
	public String getUpdateClientVersion() {
		return updateClientVersion;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStartPageUrl(String startPageUrl) {
		this.startPageUrl = startPageUrl;
	}
	public void setUpdateClientVersion(String updateClientVersion) {
		this.updateClientVersion = updateClientVersion;
	}
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	

}

/*
 * Holds image addresses and labels as public fields with accessors; the fixed serialVersionUID of
 * 1 keeps serialized copies readable after compatible field changes.
 */
package com.velvafen.model;

import java.io.Serializable;

public class ImgUrl implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url;
	public String urlSmall;
	public String path;
	public int urls;
	public ImgUrl() {
	}

	/**
	 * Sets only urls and tit, leaving url, urlSmall and path null.
	 */
	public ImgUrl(int urls, String tit) {
		super();
		this.urls = urls;
		this.tit = tit;
	}

	public String tit;

	public String getUrl() {
		return url;
	}

	public String getUrlSmall() {
		return urlSmall;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrlSmall(String urlSmall) {
		this.urlSmall = urlSmall;
	}

	public int getUrls() {
		return urls;
	}

	public void setUrls(int urls) {
		this.urls = urls;
	}

	public String getTit() {
		return tit;
	}

	public void setTit(String tit) {
		this.tit = tit;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}

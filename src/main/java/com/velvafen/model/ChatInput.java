/*
 * Carries the audio, picture and file paths gathered for one chat input as a plain bean with
 * pass-through accessors; unlike Chat it is not Serializable.
 */
package com.velvafen.model;

public class ChatInput{
	private String amrpath;
	private long amrtime;
	private String picpath;
	/**
	 * Boxed Long, so it stays null when never set, whereas the primitive amrtime reads 0.
	 */
	private Long picsize;
	private String picpath_small;
	private String Filepath;
	public String getAmrpath() {
		return amrpath;
	}
	public long getAmrtime() {
		return amrtime;
	}
	public String getFilepath() {
		return Filepath;
	}
	public String getPicpath() {
		return picpath;
	}
	public String getPicpath_small() {
		return picpath_small;
	}
	public Long getPicsize() {
		return picsize;
	}
	public void setAmrpath(String amrpath) {
		this.amrpath = amrpath;
	}
	public void setAmrtime(long amrtime) {
		this.amrtime = amrtime;
	}
	public void setFilepath(String filepath) {
		Filepath = filepath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public void setPicpath_small(String picpath_small) {
		this.picpath_small = picpath_small;
	}
	public void setPicsize(Long picsize) {
		this.picsize = picsize;
	}
	/**
	 * Builds a one-line debug string of all six fields; a null field prints as the text null
	 * rather than throwing.
	 */
	@Override
	public String toString() {
		return "ChatInput [amrpath=" + amrpath + ", amrtime=" + amrtime
				+ ", picpath=" + picpath + ", picsize=" + picsize
				+ ", picpath_small=" + picpath_small + ", Filepath="
				+ Filepath + "]";
	}
	
	
}

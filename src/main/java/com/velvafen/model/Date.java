/*
 * Holds one selectable entry with text, a number and a chosen state; the fields are public, so
 * callers can bypass the accessors, and isChoose starts false.
 */
package com.velvafen.model;

public class Date {
	public String infos;
	public boolean isChoose;
	public int timeNum;
	public Date(){
		isChoose = false;
	}
	public String getInfos() {
		return infos;
	}
	public int getTimeNum() {
		return timeNum;
	}
	public boolean isChoose() {
		return isChoose;
	}
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	public void setInfos(String infos) {
		this.infos = infos;
	}
	public void setTimeNum(int timeNum) {
		this.timeNum = timeNum;
	}
	
	
	
}

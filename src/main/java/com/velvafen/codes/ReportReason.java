/*
 * Assigns report reasons codes 1 to 4, read through getCode; no constant uses 0.
 */
package com.velvafen.codes;

public enum ReportReason {
	骚扰信息(1), 虚假身份(2), 广告欺诈(3), 不良发言(4);
	private int code;
	private ReportReason(int code){
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
}

/*
 * Assigns each message action an int code, numbered 0 to 2 in declaration order.
 */
package com.velvafen.codes;

public enum MessageAction {
	复制文本(0),删除(1),举报(2);
	private int code;
	private MessageAction(int code){
		this.code = code;
	}
}

/*
 * Holds one chat message as plain mutable fields: sender and receiver IDs, login names and
 * nicknames, a timestamp, a message type, text content, a chat type and a useful flag. Nothing is
 * validated or derived; each setter stores its argument as given and each getter returns it
 * unchanged.
 */
package com.velvafen.model;

public class XmppMessage {
	private String fromUserID;
	private String fromUserName;
	private String fromNickName;
	private String toUserID;
	private String toUserName;
	private String toNickName;
	private long timeDate;
	/**
	 * Has no initializer, so like chatType it reads 0 until set.
	 */
	private int messageType;
	private String content;
	/**
	 * Stays 0 unless setChatType is called, so a message built without it reads as chat type 0.
	 */
	private int chatType = 0;
	/**
	 * Also starts at 0; only setUseful changes it.
	 */
	private int useful = 0;
	public int getChatType() {
		return chatType;
	}
	public String getContent() {
		return content;
	}
	public String getFromNickName() {
		return fromNickName;
	}
	public String getFromUserID() {
		return fromUserID;
	}
	public String getFromUserName() {
		return fromUserName;
	}
	public int getMessageType() {
		return messageType;
	}
	public long getTimeDate() {
		return timeDate;
	}
	public String getToNickName() {
		return toNickName;
	}
	public String getToUserID() {
		return toUserID;
	}
	public String getToUserName() {
		return toUserName;
	}
	public int getUseful() {
		return useful;
	}
	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFromNickName(String fromNickName) {
		this.fromNickName = fromNickName;
	}
	public void setFromUserID(String fromUserID) {
		this.fromUserID = fromUserID;
	}
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public void setTimeDate(long timeDate) {
		this.timeDate = timeDate;
	}
	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}
	public void setToUserID(String toUserID) {
		this.toUserID = toUserID;
	}
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	public void setUseful(int useful) {
		this.useful = useful;
	}
}

/*
 * Persistable form of a chat message, mapped by the afinal annotations to the table XmppMessageNew
 * with id as its key column. Besides sender, receiver, type and content it carries a packet ID,
 * direction, status, hide state and hide time, plus Jid and Myid. Setters store values unchanged,
 * and toString prints every field, content included.
 */
package com.velvafen.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The table name is given explicitly, so renaming the class does not change which table the rows
 * live in.
 */
@Table(name = "XmppMessageNew")
public class XmppMessageNew implements Serializable {

	/**
	 * The afinal key column; as a primitive int it reads 0 until assigned.
	 */
	@Id(column = "id")
	private int id;// 主键
	/**
	 * Capitalised like Jid and Myid; their setters assign the field without this because the
	 * lowercase parameter does not shadow it.
	 */
	private String PacketID;
	private int chatType = 0;//聊天类型
	private int messageType = 0;//信息类型
	/**
	 * Defaults to 0 like chatType and messageType, matching the XmppMessage field of the same
	 * name.
	 */
	private int useful = 0;
	private String fromNickName;//发送者昵称
	private String fromUserID;//发送者id
	private String fromUserName;//发送者登录名
	private String toNickName;//接受者昵称
	private String toUserID;//接受者id
	private String toUserName;//接受者登录名
	
	//是我发给对方  还是 我接受到对方
	private int sendMeorHim;
	
	private int msgStatus;//信息的状态
	
	//信息是否已经隐藏
	private int hideMsg;
	private long timeDate;
	
	//信息隐藏时间
	private int hideTime;
	private String content;
	private String Jid;
	private String Myid;
	
	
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
	
	public int getHideMsg() {
		return hideMsg;
	}
	public int getHideTime() {
		return hideTime;
	}
	public int getId() {
		return id;
	}
	public String getJid() {
		return Jid;
	}
	public int getMessageType() {
		return messageType;
	}
	public int getMsgStatus() {
		return msgStatus;
	}
	public String getMyid() {
		return Myid;
	}
	public String getPacketID() {
		return PacketID;
	}
	public int getSendMeorHim() {
		return sendMeorHim;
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
	
	public void setHideMsg(int hideMsg) {
		this.hideMsg = hideMsg;
	}
	public void setHideTime(int hideTime) {
		this.hideTime = hideTime;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Renaming the parameter to Jid would shadow the field and turn this assignment into a no-op.
	 */
	public void setJid(String jid) {
		Jid = jid;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}
	/**
	 * Same capitalised-field pattern as setJid.
	 */
	public void setMyid(String myid) {
		Myid = myid;
	}
	public void setPacketID(String packetID) {
		PacketID = packetID;
	}
	public void setSendMeorHim(int sendMeorHim) {
		this.sendMeorHim = sendMeorHim;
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
	/**
	 * Concatenates all 19 fields in declaration order; string concatenation prints null fields as
	 * null instead of throwing.
	 */
	@Override
	public String toString() {
		return "XmppMessageNew [id=" + id + ", PacketID=" + PacketID
				+ ", chatType=" + chatType + ", messageType=" + messageType
				+ ", useful=" + useful + ", fromNickName=" + fromNickName
				+ ", fromUserID=" + fromUserID + ", fromUserName="
				+ fromUserName + ", toNickName=" + toNickName + ", toUserID="
				+ toUserID + ", toUserName=" + toUserName + ", sendMeorHim="
				+ sendMeorHim + ", msgStatus=" + msgStatus + ", hideMsg="
				+ hideMsg + ", timeDate=" + timeDate + ", hideTime="
				+ hideTime + ", content=" + content + ", Jid=" + Jid
				+ ", Myid=" + Myid + "]";
	}
	
	

}

/*
 * Holds one chat record as a plain bean: each field is private and reached only through a matching
 * getter and setter that store and return the value as given, with no checks, defaults or derived
 * state.
 */
package com.velvafen.model;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so an instance serializes only if the
 * XmppMessage in MESSAGE is itself serializable or null; with no declared serialVersionUID the
 * runtime computes one from the class shape, so changing the fields changes that value and older
 * serialized copies no longer load.
 */
public class Chat implements Serializable{
	private String MYUID;
	private String JID;
	/**
	 * Only DATE is a long; the other scalars are ints that read 0 until set, while the String and
	 * XmppMessage fields read null.
	 */
	private long DATE;
	private int DIRECTION;
	private XmppMessage MESSAGE;
	private int TIMEVISIBLEORGONG;
	private int HIDMESSAGE;
	private int DELIVERY_STATUS;
	private int DS_SEND;
	private int _id;
	public long getDATE() {
		return DATE;
	}
	public int getDELIVERY_STATUS() {
		return DELIVERY_STATUS;
	}
	public int getDIRECTION() {
		return DIRECTION;
	}
	public int getDS_SEND() {
		return DS_SEND;
	}
	public int getHIDMESSAGE() {
		return HIDMESSAGE;
	}
	public String getJID() {
		return JID;
	}
	public XmppMessage getMESSAGE() {
		return MESSAGE;
	}
	public String getMYUID() {
		return MYUID;
	}
	public int getTIMEVISIBLEORGONG() {
		return TIMEVISIBLEORGONG;
	}
	public int get_id() {
		return _id;
	}
	public void setDATE(long dATE) {
		DATE = dATE;
	}
	public void setDELIVERY_STATUS(int dELIVERY_STATUS) {
		DELIVERY_STATUS = dELIVERY_STATUS;
	}
	public void setDIRECTION(int dIRECTION) {
		DIRECTION = dIRECTION;
	}
	public void setDS_SEND(int dS_SEND) {
		DS_SEND = dS_SEND;
	}
	public void setHIDMESSAGE(int hIDMESSAGE) {
		HIDMESSAGE = hIDMESSAGE;
	}
	public void setJID(String jID) {
		JID = jID;
	}
	public void setMESSAGE(XmppMessage mESSAGE) {
		MESSAGE = mESSAGE;
	}
	public void setMYUID(String mYUID) {
		MYUID = mYUID;
	}
	public void setTIMEVISIBLEORGONG(int tIMEVISIBLEORGONG) {
		TIMEVISIBLEORGONG = tIMEVISIBLEORGONG;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
	
}

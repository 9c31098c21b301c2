/*
 * Holds one merchant review with the reviewer's nickname, the text, a score and a creation time;
 * Business keeps a list of these as its reviews.
 */
package com.velvafen.model;

import java.io.Serializable;

/**
 * 商户点评
 * 
 * 
 */
public class BusinessComment implements Serializable {

	private String nickName;		//评论人昵称
	
	private String evaluation;		//评价内容
	
	private double score;			//评价等级
	
	/**
	 * Stored as a long rather than a Date, unlike Album, so it stays 0 when never set.
	 */
	private long createDate;		//创建日期

	
	public long getCreateDate() {
		return createDate;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public String getNickName() {
		return nickName;
	}

	public double getScore() {
		return score;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setScore(double score) {
		this.score = score;
	}
	
	
}

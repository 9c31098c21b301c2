/*
 * Models one list entry with text, full and small picture paths, a publish time and the mcount,
 * pcount and isPraise ints, with equality and hashing based only on its identity and content
 * fields.
 */
package com.velvafen.model;

import java.io.Serializable;

/**
 * 吐槽信息类
 * 作用:信息列表添加数据,进入吐槽加载的信息
 *
 */
public class DadaItem implements Serializable{
	private String id;
	private String content;
	private String picPath;
	private String picPath_small;
	private long pubDate;
	private int mcount;//回复数
	private int pcount;//赞数
	private int isPraise;
	/**
	 * Private, so no other class can create a DadaItem with new; instances have to come from code
	 * that bypasses access checks, such as reflection or Java deserialization.
	 */
	private DadaItem() {
		
	}
	
	/**
	 * Uses getClass rather than instanceof, so a subclass instance never equals a DadaItem;
	 * compares content, id, picPath, picPath_small and pubDate and ignores mcount, pcount and
	 * isPraise, so an entry whose counts changed still equals its older copy.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		DadaItem other = (DadaItem) o;
		// Two null strings count as equal; a null on only one side makes the objects unequal.
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (picPath == null) {
			if (other.picPath != null)
				return false;
		} else if (!picPath.equals(other.picPath))
			return false;
		if (picPath_small == null) {
			if (other.picPath_small != null)
				return false;
		} else if (!picPath_small.equals(other.picPath_small))
			return false;
		if (pubDate != other.pubDate)
			return false;
		return true;
	}

	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public int getIsPraise() {
		return isPraise;
	}
	public int getMcount() {
		return mcount;
	}
	public int getPcount() {
		return pcount;
	}
	public String getPicPath() {
		return picPath;
	}

	public String getPicPath_small() {
		return picPath_small;
	}
	public long getPubDate() {
		return pubDate;
	}
	/**
	 * Hashes exactly the five fields that equals compares, each null adding 0, so equal items get
	 * equal hashes and the ignored counters can change while an item is a HashSet member or
	 * HashMap key without making it unfindable.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((picPath == null) ? 0 : picPath.hashCode());
		result = prime * result
				+ ((picPath_small == null) ? 0 : picPath_small.hashCode());
		// Folds the 64-bit date into 32 bits by XOR of its high and low halves: pubDate
		// 0x100000005 shifted gives 1, XOR gives 0x100000004, and the int cast keeps 4.
		result = prime * result + (int) (pubDate ^ (pubDate >>> 32));
		return result;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public void setMcount(int mcount) {
		this.mcount = mcount;
	}
	public void setPcount(int pcount) {
		this.pcount = pcount;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public void setPicPath_small(String picPath_small) {
		this.picPath_small = picPath_small;
	}
	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}
	
	
}

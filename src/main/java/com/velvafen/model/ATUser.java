/*
 * Holds a user's id, user name, name and small head-photo path as a serializable value object. Two
 * instances are equal only when all four strings match, with null matching only null. hashCode
 * mixes the same four fields, so equal objects always hash alike, which lets the class serve as a
 * key in hash-based sets and maps.
 */
package com.velvafen.model;

import java.io.Serializable;

public class ATUser implements Serializable {
	
	private String id;
	private String userName;
	private String name;
	private String headPhoto_small;
	
	/**
	 * Leaves all four fields null until the setters fill them.
	 */
	public ATUser(){}
	
	public ATUser(String id,String userName,String name,String headPhoto_small){
		this.id=id;
		this.userName=userName;
		this.name=name;
		this.headPhoto_small=headPhoto_small;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ATUser other = (ATUser) obj;
		// Each field is compared null-safely: a null here equals only a null on the other side,
		// and otherwise String.equals decides.
		if (headPhoto_small == null) {
			if (other.headPhoto_small != null)
				return false;
		} else if (!headPhoto_small.equals(other.headPhoto_small))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (userName == null) {
			if (other.userName != null)
				return false;
		} else if (!userName.equals(other.userName))
			return false;
		return true;
	}

	public String getHeadPhoto_small() {
		return headPhoto_small;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public int hashCode() {
		// With every field null the four steps give 31, 961, 29791 and 923521; with real string
		// hashes the int arithmetic wraps silently on overflow.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((headPhoto_small == null) ? 0 : headPhoto_small.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result
				+ ((userName == null) ? 0 : userName.hashCode());
		return result;
	}

	public void setHeadPhoto_small(String headPhoto_small) {
		this.headPhoto_small = headPhoto_small;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}

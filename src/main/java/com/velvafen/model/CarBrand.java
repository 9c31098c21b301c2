/*
 * Describes a car brand with an id, logo, small logo, name and a sort-letter string. Equality and
 * hashing both use all five strings, so two brands match only when every field matches, and equal
 * brands share a hash. The only constructor is private, so instances come from reflection or from
 * this class.
 */
package com.velvafen.model;

/** 车品牌 */
public class CarBrand {

	private String id;

	private String carLogo;//品牌logo

	private String carName;//品牌名称

	private String carLogo_small;//品牌logo小图

	private String sortLetters;//拼音首字母

	private CarBrand(){}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CarBrand other = (CarBrand) obj;
		// Every field is checked null-safely, in the same order as in hashCode; a null equals only
		// a null.
		if (carLogo == null) {
			if (other.carLogo != null)
				return false;
		} else if (!carLogo.equals(other.carLogo))
			return false;
		if (carLogo_small == null) {
			if (other.carLogo_small != null)
				return false;
		} else if (!carLogo_small.equals(other.carLogo_small))
			return false;
		if (carName == null) {
			if (other.carName != null)
				return false;
		} else if (!carName.equals(other.carName))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (sortLetters == null) {
			if (other.sortLetters != null)
				return false;
		} else if (!sortLetters.equals(other.sortLetters))
			return false;
		return true;
	}

	public String getCarLogo() {
		return carLogo;
	}


	public String getCarLogo_small() {
		return carLogo_small;
	}


	public String getCarName() {
		return carName;
	}



	public String getId() {
		return id;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	@Override
	public int hashCode() {
		// With all five fields null the steps give 31, 961, 29791, 923521 and 28629151; with real
		// string hashes the int arithmetic wraps silently on overflow.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((carLogo == null) ? 0 : carLogo.hashCode());
		result = prime * result
				+ ((carLogo_small == null) ? 0 : carLogo_small.hashCode());
		result = prime * result + ((carName == null) ? 0 : carName.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result
				+ ((sortLetters == null) ? 0 : sortLetters.hashCode());
		return result;
	}


	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	public void setCarLogo_small(String carLogo_small) {
		this.carLogo_small = carLogo_small;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}


	public void setId(String id) {
		this.id = id;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}


}

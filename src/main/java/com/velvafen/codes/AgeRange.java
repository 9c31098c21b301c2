/*
 * Maps each age bracket to a numeric code and optional bounds; fromCode scans values() in order
 * and returns null for an unknown code, so 3 gives Age27_35 with bounds 27 and 35.
 */
package com.velvafen.codes;

public enum AgeRange
{
	Free(0,null,null),Age18_22(1,18,22),Age23_26(2,23,26),Age27_35(3,27,35),Age35_(4,35,Integer.MAX_VALUE);
	private AgeRange(int code,Integer minAge,Integer maxAge){
		this.code = code;
		this.minAge = minAge;
		this.maxAge = maxAge;
	}
	
	private int code;
	/**
	 * Both bounds are null for Free; Age35_ uses Integer.MAX_VALUE as its upper bound.
	 */
	private Integer minAge,maxAge;
	
	public static AgeRange fromCode(int code){
		AgeRange[] values = AgeRange.values();
		for(int i =0;i<values.length;i++){
			if(code == values[i].code){
				return values[i];
			}
		}
		return null;
	}

	public int getCode() {
		return code;
	}
	
	public Integer getMinAge(){
		return minAge;
	}
	public Integer getMaxAge(){
		return maxAge;
	}
}

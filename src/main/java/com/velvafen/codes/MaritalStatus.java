/*
 * Gives each marital status constant an int code from 0 to 4; fromCode returns the matching
 * constant, or null for any other code.
 */
package com.velvafen.codes;

public enum MaritalStatus
{
	保密(0),单身(1),恋爱中(2),已婚(3),同性(4);
	private int code;
	private MaritalStatus(int code){
		this.code = code;
	}
	
	public static MaritalStatus fromCode(int code){
		MaritalStatus[] values = MaritalStatus.values();
		for(int i =0;i<values.length;i++){
			if(code == values[i].code){
				return values[i];
			}
		}
		return null;
	}
}

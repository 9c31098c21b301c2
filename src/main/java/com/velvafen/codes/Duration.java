/*
 * Lists selectable durations in minutes; fromMinutes needs an exact match, so 180 returns 三小时
 * while 45 or any unlisted value returns null.
 */
package com.velvafen.codes;

public enum Duration {
	半小时(30),一小时(60),三小时(60*3),六小时(60*6),十二小时(60*12);
	private int minutes;
	private Duration(int minutes){
		this.minutes = minutes;
	}
	
	public static Duration fromMinutes(int minutes){
		Duration[] values = Duration.values();
		for(int i = 0; i < values.length;i++){
			if(minutes == values[i].minutes){
				return values[i];
			}
		}
		return null;
	}
	public int getMinutes(){
		return minutes;
	}
}

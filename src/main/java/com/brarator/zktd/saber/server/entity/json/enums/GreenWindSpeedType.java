/*
 * Three speed levels, 1 to 3; getType maps a level back to its constant by linear scan and returns
 * null for values such as 0 or 4.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

public enum GreenWindSpeedType {
	SLOW(1),//慢速
	MIDDLE(2),//中速
	HIGH(3);//快速
	
	private int value;
	private GreenWindSpeedType(int value){
		this.value=value;
	}
	
	public static GreenWindSpeedType getType(int value){
		for(GreenWindSpeedType type : GreenWindSpeedType.values()){
			if(type.value==value){
				return type;
			}
		}
		return null;
	}
	
	public int getValue(){
		return value;
	}
}

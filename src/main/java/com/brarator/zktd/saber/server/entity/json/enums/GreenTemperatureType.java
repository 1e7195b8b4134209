/*
 * Three speed levels, 1 to 3; getType maps a level back to its constant by linear scan and returns
 * null for anything outside 1–3.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

public enum GreenTemperatureType {
	SLOW(1),//慢速
	MIDDLE(2),//中速
	HIGH(3);//快速
	
	private int value;
	private GreenTemperatureType(int value){
		this.value=value;
	}
	
	public static GreenTemperatureType getType(int value){
		for(GreenTemperatureType type : GreenTemperatureType.values()){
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

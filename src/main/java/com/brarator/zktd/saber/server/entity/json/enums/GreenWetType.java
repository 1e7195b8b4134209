/*
 * Three speed levels, 1 to 3; getType finds the constant whose value equals the argument and
 * returns null otherwise.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

public enum GreenWetType {
	SLOW(1),//慢速
	MIDDLE(2),//中速
	HIGH(3);//快速
	
	private int value;
	private GreenWetType(int value){
		this.value=value;
	}
	
	public static GreenWetType getType(int value){
		for(GreenWetType type : GreenWetType.values()){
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

/*
 * Value kind codes from 0x01 to 0x08; getType scans values() and returns the matching constant, or
 * null for 0 or any code above 0x08.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

public enum GreenValueType {
	MODEL(0x01),
	REST(0x02),
	TEMPERATURE(0x03),
	WET(0x04),
	WIND_SPEED(0x05),
	ERROR(0x06),
	INTEGER(0x07),//一个字节数字
	WET_MODEL(0x08);
	private int value;
	private GreenValueType(int value){
		this.value=value;
	}
	
	public static GreenValueType getType(int value){
		for(GreenValueType type : GreenValueType.values()){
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

/*
 * Holds a single reset code, 0x01; getType returns RESET for 1 and null for any other value.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

public enum GreenResetType {
	RESET(0x01);//重置
	
	private int value;
	private GreenResetType(int value){
		this.value=value;
	}
	
	public static GreenResetType getType(int value){
		for(GreenResetType type : GreenResetType.values()){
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

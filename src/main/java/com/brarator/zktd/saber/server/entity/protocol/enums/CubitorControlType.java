/*
 * Maps Cubitor control operations to integer codes. Code 2 is unassigned, so getTypeByValue
 * returns null for it, and also for anything below 0 or above 8.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum CubitorControlType {
	
	CONTROL_REQUEST(0),
	
	CHECK_STATUS_ONLINE(1),
	
	SET_ELECTRICITY_STATUS(3),
	
	BORD_STUDY(4),
	
	NET_INIT(5),
	
	REGIST_START(6),
	
	RESPONSE(7),
	
	REGIST(8);
	
	private int value;

	CubitorControlType(int value) {
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	public static CubitorControlType getTypeByValue(int value){
		for(CubitorControlType type : CubitorControlType.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return null;
	}
}

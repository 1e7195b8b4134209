/*
 * Maps Cubitor command kinds to integer codes. The codes skip 1, so getTypeByValue returns null
 * for 1 and for anything outside 0, 2, 3 and 4.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum CubitorCommandType {
	
	LIGHT(0),
	
	CURTAINS(2),
	
	NODE_BOX(3),
	
	NO_TYPE(4);
	
	private int value;
	
	CubitorCommandType(int value) {
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	public static CubitorCommandType getTypeByValue(int value){
		for(CubitorCommandType type : CubitorCommandType.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return null;
	}
}

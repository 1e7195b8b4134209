/*
 * Status category codes 1 and 2; getMessageType returns the constant for a code by linear scan and
 * null for anything else.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

/** 状态类型 */
public enum StatusType {
	GREEN_CIRCLE(1),
	KNX(2);
	private int value;
	private StatusType(int value){
		this.value=value;
	}

	public static StatusType getMessageType(int value){
		for(StatusType mt:values()){
			if(mt.value==value){
				return mt;
			}
		}
		return null;
	}
	
	public int getValue(){
		return value;
	}
}

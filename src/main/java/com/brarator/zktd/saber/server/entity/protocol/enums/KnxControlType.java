/*
 * Maps the KNX read-request, read-response and write operations to codes 0, 1 and 2. Any other
 * code looks up to null.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum KnxControlType {
	
	READ_REQUEST(0),
	
	READ_RESPONSE(1),
	
	WRITE(2);
	
	private int value;

	KnxControlType(int value) {
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	public static KnxControlType getTypeByValue(int value){
		for(KnxControlType type : KnxControlType.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return null;
	}
}

/*
 * Maps KNX command kinds to codes 0 to 3. getTypeByValue scans the constants in order and returns
 * null for any code outside that range.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum KnxCommandType {
	
	POWER(0),
	TEMPERATURE(1),
	AIR_MODEL(2),
	START_STOP(3);
	
	private int value;

	KnxCommandType(int value) {
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	public static KnxCommandType getTypeByValue(int value){
		for(KnxCommandType type : KnxCommandType.values()){
			if(type.getValue() == value){
				return type;
			}
		}
		return null;
	}
}

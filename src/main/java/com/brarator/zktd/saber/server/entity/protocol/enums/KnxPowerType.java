/*
 * Maps KNX power states to "off" and "on". getTypeByValue matches case-sensitively, so "ON" or
 * null returns null.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum KnxPowerType {
	
	OFF("off"),
	ON("on");
	
	private String value;

	KnxPowerType(String value) {
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public static KnxPowerType getTypeByValue(String value){
		for(KnxPowerType type : KnxPowerType.values()){
			if(type.getValue().equals(value)){
				return type;
			}
		}
		return null;
	}
}

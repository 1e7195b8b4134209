/*
 * Maps the KNX air-model constants to the strings "cooling" and "heating". The lookup is a
 * case-sensitive exact match that returns null otherwise, including for null input.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum KnxAirModelType {
	
	COOL("cooling"),
	HEAT("heating");
	
	private String value;

	KnxAirModelType(String value) {
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public static KnxAirModelType getTypeByValue(String value){
		for(KnxAirModelType type : KnxAirModelType.values()){
			if(type.getValue().equals(value)){
				return type;
			}
		}
		return null;
	}
}

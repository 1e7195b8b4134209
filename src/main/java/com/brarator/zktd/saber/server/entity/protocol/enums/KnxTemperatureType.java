/*
 * Maps the KNX temperature kinds to "currentTemperature" and "setTemperature". getTypeByValue
 * needs the exact string, so any other spelling, a different case, or null returns null.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum KnxTemperatureType {
	
	CURR_TEMPERATURE("currentTemperature"),
	SET_TEMPERATURE("setTemperature");
	
	private String value;

	KnxTemperatureType(String value) {
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public static KnxTemperatureType getTypeByValue(String value){
		for(KnxTemperatureType type : KnxTemperatureType.values()){
			if(type.getValue().equals(value)){
				return type;
			}
		}
		return null;
	}
}

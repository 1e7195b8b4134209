/*
 * Maps KNX start and stop to the strings "start" and "stop". An unmatched or null string looks up
 * to null rather than throwing.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum KnxStartStopType {
	
	START("start"),
	STOP("stop");
	
	private String value;

	KnxStartStopType(String value) {
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public static KnxStartStopType getTypeByValue(String value){
		for(KnxStartStopType type : KnxStartStopType.values()){
			if(type.getValue().equals(value)){
				return type;
			}
		}
		return null;
	}
}

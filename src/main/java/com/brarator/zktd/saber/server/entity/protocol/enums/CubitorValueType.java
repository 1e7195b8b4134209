/*
 * Maps the Cubitor value names to string codes such as "on" or "studyOn". getTypeByValue matches
 * with case-sensitive equals, so "On" or a null input returns null.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum CubitorValueType {
	
	ON("on"),
	OFF("off"),
	PAUSE("pause"),
	STUDY_ON("studyOn"),
	STUDY_OFF("studyOff"),
	STUDY_PAUSE("studyPause"),
	DEL_SINGLE_BOARD("delSingle"),
	DEL_ALL_BOARD("delAllBoard");
	
	private String value;
	
	CubitorValueType(String value) {
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
	
	public static CubitorValueType getTypeByValue(String value){
		for(CubitorValueType type : CubitorValueType.values()){
			if(type.getValue().equals(value)){
				return type;
			}
		}
		return null;
	}
}

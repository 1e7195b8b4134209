/*
 * Request sources keyed by int codes 1 to 3; getMessageType returns the matching constant by
 * linear scan, or null for an unknown code such as 4.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

/** 请求类型 */
public enum FromType {
	LOCAL(1),
	CLOUD(2),
	GATEWAY(3);
	
	private int value;
	private FromType(int value){
		this.value=value;
	}
	public static FromType getMessageType(int value){
		for(FromType mt:values()){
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

/*
 * Device kinds keyed by int codes 1 to 5; getMessageType scans values() linearly and returns null
 * for any other code, such as 0 or 6.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

/** 设备类型 */
public enum DeviceType {
	ANDROID(1),
	IOS(2),
	ANDROID_PAD(3),
	IOS_PAD(4),
	ZEROIOT_PAD(5);
	
	private int value;
	private DeviceType(int value){
		this.value=value;
	}
	public static DeviceType getMessageType(int value){
		for(DeviceType mt:values()){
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

/*
 * JSON message kinds with codes 1 to 4; getMessageType turns a code back into its constant, and an
 * unknown code gives null rather than an exception.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

/** json报文类型 */
public enum JsonMessageType {
	REQUEST(1),
	RESPONSE(2),
	ANNOUNCE(3),
	MESSAGE(4);
	
	private int value;
	private JsonMessageType(int value){
		this.value=value;
	}
	public static JsonMessageType getMessageType(int value){
		for(JsonMessageType mt:values()){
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

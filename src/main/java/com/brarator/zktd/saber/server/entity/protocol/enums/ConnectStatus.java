/*
 * Maps a connection state to its integer code, 0 or 1, and back. getTypeByValue scans the
 * constants and returns null for any other code.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum ConnectStatus {
	
	//连接状态，0：未连接，1：已连接
	DISCONNECT(0),
	
	CONNECTED(1);
	
	private int value;
	
	ConnectStatus(int value) {
		this.value = value;
	}
	
	public int getValue(){
		return this.value;
	}
	
	public static ConnectStatus getTypeByValue(int value){
		for(ConnectStatus con : ConnectStatus.values()){
			if(con.getValue() == value){
				return con;
			}
		}
		return null;
	}
}

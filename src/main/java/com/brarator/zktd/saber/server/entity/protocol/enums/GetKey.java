/*
 * Single-constant enum that maps code 0 to GET_DEVICES_STATUS_IN_ROOM. getTypeByValue returns null
 * for any other code.
 */
package com.brarator.zktd.saber.server.entity.protocol.enums;

public enum GetKey {
	
	GET_DEVICES_STATUS_IN_ROOM(0);
	
	private int value;

	GetKey(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
	
	public static GetKey getTypeByValue(int value) {
		for (GetKey ks : GetKey.values()) {
			if (ks.getValue() == value) {
				return ks;
			}
		}
		return null;
	}
}

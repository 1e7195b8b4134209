/*
 * Maps each descriptor tag to its one-byte wire value; the descriptors compare their parsed tag
 * with these constants.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

/**
 * TLV：tag-len-val 值描述子 
 * tag类型
 */
public enum TagType {

	SESSION_INFO(1),//模块标识：会话信息
	LOGIN_INFO(2),//模块标识：登录信息
	USER_ROOM_INFO(3),//模块标识：用户房间信息
	KNX_CONTROL(4),//模块标识：knx控制命令
	GATEWAY_STATUS(5),//模块标识：网关状态
	GREEN_CIRCLE_CONTROL(6),//模块标识：绿圈设备控制命令
	GATEWAY_KNX_INFO(7),//模块标识：网关和knx的状态信息
	GET(8),//模块标识：获取
	
	/**
	 * 0xe0 and 0xe1 are 224 and 225, still within one unsigned byte.
	 */
	REGIST_CONNECTOR(0xe0),//模块标识：注册
	PING_SABER(0xe1),//模块标识：ping
	
	CUBITOR_CONTROL(33),//模块标识：cubitor控制命令
	;

	private int value;

	private TagType(int value) {
		this.value = value;
	}

	/**
	 * Linear search over all constants; an unknown value returns null rather than throwing.
	 */
	public static TagType getTagType(int value) {
		for (TagType type : TagType.values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}

}

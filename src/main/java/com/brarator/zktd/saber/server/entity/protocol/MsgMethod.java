/*
 * Maps each protocol method to the numeric code it has on the wire, and maps a code back to its
 * method. Every request except connector registration uses a 0xA0 code, and its response uses 0xF0
 * with the same low byte. Connector registration uses 0xB001 and 0xE001.
 */
package com.brarator.zktd.saber.server.entity.protocol;

/**
 * 协议的方法类型
 *
 */
public enum MsgMethod {
	/**
	 * 登陆请求
	 */
	LOGIN_REQUEST(0xA001),
	/**
	 * 登陆响应
	 */
	LOGIN_RESPONSE(0xF001),
	/**
	 * 心跳请求
	 */
	PING_REQUEST(0xA002),
	/**
	 * 心跳响应
	 */
	PING_RESPONSE(0xF002),
	/**
	 * KNX控制请求
	 */
	KNX_CONTROL_REQUEST(0xA003),
	/**
	 * KNX控制响应
	 */
	KNX_CONTROL_RESPONSE(0xF003),
	/**
	 * 上报请求
	 */
	ANNOUNCE_REQUEST(0xA004),
	/**
	 * 上报响应
	 */
	ANNOUNCE_RESPONSE(0xF004),
	/**
	 * 绿色圈控制请求
	 */
	GREEN_CIRCLE_CONTROL_REQUEST(0xA005),
	/**
	 * 绿色圈控制响应
	 */
	GREEN_CIRCLE_CONTROL_RESPONSE(0xF005),
	/**
	 * 登出请求
	 */
	LOGOUT_REQUEST(0xA006),
	/**
	 * 登出响应
	 */
	LOGOUT_RESPONSE(0xF006),
	/**
	 * GET请求
	 */
	GET_REQUEST(0xA007),
	/**
	 * GET响应
	 */
	GET_RESPONSE(0xF007),
	
	SYNC_KNX_ADDRESS_REQUEST(0xA008),
	SYNC_KNX_ADDRESS_RESPONSE(0xF008),
	
	//====================================================================================
	//扩展类型
	//====================================================================================
	/**
	 * 注册连接器请求
	 */
	REGIST_CONNECTOR_REQUEST(0xB001),
	/**
	 * 注册连接器响应
	 */
	REGIST_CONNECTOR_RESPONSE(0xE001),
	
	//====================================================================================
	//扩展类型，Cubitor控制
	//====================================================================================
	CUBITOR_CONTROL_REQUEST(0xA021),
	CUBITOR_CONTROL_RESPONSE(0xF021);
	
	private int value;

	private MsgMethod(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return this.value;
	}
	
	/**
	 * Scans every constant in turn and returns null when no code matches, so callers must check
	 * for null. For example, getMethod(0xA003) gives KNX_CONTROL_REQUEST and getMethod(0xA009)
	 * gives null.
	 */
	public static MsgMethod getMethod(int value) {
		for (MsgMethod method : MsgMethod.values()) {
			if (method.getValue() == value) {
				return method;
			}
		}
		
		return null;
	}
}

/*
 * Binary message type codes keyed by int; getObjectMessageType scans values() and returns the
 * matching constant or null. Codes pair up by their low byte: request 0xA0nn is answered by
 * 0xF0nn, so GREEN_REQUEST 0xA004 (40964) pairs with GREEN_RESPONSE 0xF004 (61444), while the
 * announce messages use 0xB0nn.
 */
package com.brarator.zktd.saber.server.entity.json.enums;

/** 对象报文类型 */
public enum ObjectMessageType {
	//数字代表顺位
	KNX_REQUEST(0xA001),// 40961
	KNX_RESPONSE(0xF001),
	//数字代表顺位
	PING_REQUEST(0xA002),//40962
	PING_RESPONSE(0xF002),//61442
	//数字代表顺位
	CONNECT_REQUEST(0xA003),//40963
	CONNECT_RESPONSE(0xF003),
	//数字代表顺位
	GREEN_REQUEST(0xA004),//40964
	/**
	 * 0Xf004 is the same literal as 0xF004, because Java hex digits and the X prefix are
	 * case-insensitive.
	 */
	GREEN_RESPONSE(0Xf004),
	//数字代表顺位
	CUBITOR_REQUEST(0xA005),//40965
	CUBITOR_RESPONSE(0xF005),
	//数字代表顺位
	S1_INIT_REQUEST(0xA006),//40966
	S1_INIT_RESPONSE(0xF006),
	//数字代表顺位
	S1_PING_REQUEST(0xA007),//40967
	S1_PING_RESPONSE(0xF007),
	//数字代表顺位
	JSON_RESPONSE(0xF008),
	//网关发给服务器的登录报文
	SERVER_GATEWAY_LOGIN_REQUEST(0xA009), //40969
	SERVER_GATEWAY_LOGIN_RESPONSE(0xF009), //61449
	//网关发给服务器的ping请求,内容为ping
	SERVER_GATEWAY_PING_REQUEST(0xA00A), //40970
	SERVER_GATEWAY_PING_RESPONSE(0xF00A), //61450
	//客户端发送给服务器,获取指令遭返回状态用
	GET_STATUS_REQUEST(0xA00B), //40971
	GET_STATUS_RESPONSE(0xF00B), //61451
	
	//数字代表顺位
	//通知 网关状态
	GATEWAY_STATUS_ANNOUNCE_MESSAGE(0xB001),
	//第二次请求，连接网关成功
	SECOND_LOGIN_ANNOUNCE_MESSAGE(0xB002),
	//定时轮询绿色圈发送的报文
	CUSTOM_DEFINE_MESSAGE(0xB003),
	//变更节点
	CHANGE_NODE_ANNOUNCE_MESSAGE(0xB004);
	
	private int value;
	private ObjectMessageType(int value){
		this.value=value;
	}
	
	public int getValue(){
		return value;
	}
	
	/**
	 * Compares through getValue(); every code is distinct, so at most one constant can match.
	 */
	public static ObjectMessageType getObjectMessageType(int value){
		for(ObjectMessageType om:values()){
			if(om.getValue() == value){
				return om;
			}
		}
		return null;
	}
}

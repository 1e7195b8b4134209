/*
 * Seventeen int codes numbered consecutively from 100000 (GET_DEVICE_STATUS) to 100016
 * (SUCCESS_GATEWAY_INVALID). Each value is distinct, so a new code should take 100017 to keep them
 * unique and in order.
 */
package com.zx.smartvilla.constant;

public interface HandlerCode {
	//数据
	public static final int GET_DEVICE_STATUS = 100000;
	public static final int DEVICE_GATEWAY_DISCONNECT = 100001;
	public static final int DEVICE_GATEWAY_UNEXIST = 100002;
	public static final int SESSION_INVALID = 100003;
	public static final int USER_KICKED = 100004;
	public static final int NETTY_DISCONNECT = 100005;
	public static final int NEWMESSAGE = 100006;
	public static final int TIMINGREQUEST = 100007;
	public static final int CONNECT_FAILURE = 100008;
	public static final int SYSTEM_MAINTENANCE = 100009;
	public static final int RECOGNIZE= 100010;
	public static final int SHOW_ANSWER= 100011;
	public static final int GREEN_CONTROL_STATUS= 100012;
	public static final int FAILURE = 100013;
	public static final int NETTIME = 100014;
	public static final int SUCCESS_LOGIN = 100015;
	public static final int SUCCESS_GATEWAY_INVALID = 100016;
	
	
	
}

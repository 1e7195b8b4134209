/*
 * Holds the preference keys, broadcast action names, integer codes for intercom, security and
 * devices, the display strings for alarm zones, and a helper that turns a packed int into dotted
 * IPv4 text. ConfigSIP and AutoStartReceiver read and write the SIP, talk and other keys.
 */
package com.ixdavo.smarthome.util;

public final class Constant {

	
	public static final int	QUERY_TIME = 15000; // 查询未响应超时时间
	
	public static final String KEY_SIP_PROXY_IP = "sip.proxy.ip";
	public static final String KEY_SIP_USER = "sip.user";
	public static final String KEY_SIP_PASSWORD = "sip.password";
	/**
	 * Unlike the dotted keys, this one has a space; ConfigSIP stores the sticky SIP-changed
	 * boolean under it.
	 */
	public static final String KEY_SIP_CHANGE = "sip change";
	public static final String KEY_SIP_SWITCH = "sip.switch";
	public static final String KEY_OTHER_MANAGE_SERVER_IP = "manage.server.ip";


    public static final String KEY_TALK_BUILDING = "talk.building";
    public static final String KEY_TALK_UNIT = "talk.unit";
    public static final String KEY_TALK_FLOOR = "talk.floor";
    public static final String KEY_TALK_FAMILY = "talk.family";
    public static final String KEY_TALK_SYNC = "talk.sync";
    public static final String KEY_TALK_DCODE = "talk.dcode";
    public static final String KEY_TALK_USER = "talk.user";
    public static final String KEY_TALK_PASSWORD = "talk.password";	

	/**
	 * Stored with an underscore, not a dot, and it holds the bitrate as a string.
	 */
	public static final String KEY_OTHER_VIDEO_BITRATE = "video_bitrate";


	public static final String KEY_ZONE_SCENES = "zone.scenes";
	public static final String KEY_ZONE_SENSOR = "zone.sensor";
	public static final String KEY_ZONE_TYPE = "zone.type";
	public static final String KEY_ZONE_INDEX = "zone.index";
	public static final String KEY_ZONE_MSG = "zone.msg";
	public static final String KEY_ZONE_DELAY = "zone.delay";
	public static final String KEY_ZONE_DEFENCE = "zone.defence";
	public static final String SIP_PREFIX = "sip:";

	/**
	 * Indexes 0 to 2 line up with the values of SECURITY_DELAY, SECURITY_ENERGY and SECURITY_24H.
	 */
	public static final String[] typeString = {"延时", "紧急", "24小时"};
	/**
	 * Eight choices, kept as strings, so callers must parse them to get numbers.
	 */
	public static final String[] delayString = {"0", "5", "10", "15", "20", "25", "40", "60"};
	public static final String[] sensorString = {"烟感", "煤气", "红外", "门磁", "窗磁", "紧急按钮", "水浸", "紧急绳索", "床头按钮"};
	public static final int max_zone = 16;


	public static final String LIGHT_ROOM_ID = "light";
	public static final String CURTAIN_ROOM_ID = "curtain";
	public static final String AIR_ROOM_ID="air";
	
	public static final int STATE_CALL_IN = 0;
	public static final int STATE_CALL_OUT = 1;
	public static final int STATE_MONITOR = 2;
	
	public static final int DEVICE_ON = 1;
	public static final int DEVICE_OFF = 0;

	/**
	 * The values 0 to 2 are used again by the group starting at SECURITY_DELAY, so a bare int does
	 * not say which group it belongs to.
	 */
	public static final int SECURITY_WITHDRAW = 0;
	public static final int SECURITY_OUTHOME = 1;
	public static final int SECURITY_INHOME = 2;
	public static final int SECURITY_SLEEP = 3;
	public static final int SECURITY_DELAY = 0;
	public static final int SECURITY_ENERGY = 1;
	public static final int SECURITY_24H = 2;
	
	public static final String callStateAction = "com.ixdavo.smarthome.CallStateAction";
	public static final String updateDevicesStateAction = "com.ixdavo.smarthome.UpdateDevicesState";
	public static final String updateSecurityStateAction = "com.ixdavo.smarthome.UpdateSecurityState";
	public static final String sipQueryTimeoutAction = "com.ixdavo.smarthome.SipQueryTimeoutAction";

	public static final int UNIT_MAX_COUNT = 10;
	
	/**
	 * The same text as the platform's boot-completed action, which AutoStartReceiver compares
	 * against.
	 */
	public static final String bootCompleted = "android.intent.action.BOOT_COMPLETED";
	
	public static final String WIFIACTION="android.net.conn.CONNECTIVITY_CHANGE";
	public static final String ETHACTION="android.intent.action.ETH_STATE";
	
	public static final int SMART_KITCHEN_DEVICES_COUNT=9;
	
	/**
	 * Codes repeat across features, for example 1 for ASSIST_ONOFF and FEED_FISH, so meaning
	 * depends on the device type.
	 */
	public static final int ASSIST_ONOFF = 1;
	public static final int CURTAIN_PAUSE = 2;
	public static final int FEED_FISH = 1;
	public static final int SWEEP_FLOOR = 2;
	public static final int WATER_FLOWER = 0;

	public static final int[] airMode = {0,1,2,3,4};

	public static String intToIp(int value) {

         return (value & 0xFF) + "." +

                 ((value >> 8) & 0xFF) + "." +

                 ((value >> 16) & 0xFF) + "." +

                 (value >> 24 & 0xFF);

}
	
}

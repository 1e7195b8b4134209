/*
 * Holds app-wide static state and constants: broadcast action strings, cross-thread flags,
 * per-floor Chamber lists, the current mode, the safe-screen flag and SIP settings. getMacAddr
 * reads the Wi-Fi MAC address through the application's WifiManager and returns it without colons.
 */
package com.zx.smartvilla.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.bean.Chamber;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
	public static final String TACK_IN_AC_ACTION = "com.zx.smarthome.receiver.TalkReceiver in ac";
	public static final String TACK_IN_AC_STOP_ACTION = "com.zx.smarthome.receiver.TalkReceiver in ac stop";
	/**
	 * isSocketOk and isExit are volatile so a write on one thread is seen by readers on other
	 * threads.
	 */
	public static volatile boolean isSocketOk = false;
	public static final String REPLAY_KEY = "replay_json";
	public static final String TAG_KEY = "serialCode";
	public static final String TAG_VALUE = "verifyCode";
	/**
	 * TalkReceiver compares incoming actions against this exact string before opening
	 * SafeActivity.
	 */
	public static final String TACK_ACTION = "com.zx.smarthome.receiver.TalkReceiver";
	public static volatile boolean isExit = false;

	/**
	 * Two independent lists, one for each floor, shared through static access.
	 */
	public static List<Chamber> floor1roomsList = new ArrayList<Chamber>();
	public static List<Chamber> floor2roomsList = new ArrayList<Chamber>();

	public static int currentMode = 0;
	// 是否进入安防
	public static boolean isInSafeAc = false;
	/**SIP账号参数 */
	public static String tackSipUser = "10000000000";
	/**SIP密码参数 */
	public static String tackSipPwd = "SIP_PASSWORD_PLACEHOLDER";
	/**SIP服务器参数 */
	public static String tackSipService = "sip:203.0.113.10";

	/**
	 * 获取mac地址
	 * */
	public static String getMacAddr() {
		WifiManager wifiManager = (WifiManager) MyApplication.getInstance()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// Stays null, and is returned as null, when either the connection info or its MAC address
		// is missing.
		String macAddr = null;

		if (null == info) {
			Utils.showLogE("MacAddr>>>>", "info is null");
		} else {
			if (info.getMacAddress() == null) {
				Utils.showLogE("MacAddr>>>>", "info MacAddress is null");
			} else {
				// Strips separators, for example "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
				macAddr = info.getMacAddress().replace(":", "");
				Utils.showLogE("MacAddr>>>>", "mac0000:::" + macAddr+"----"+info.getMacAddress());
			}
		}
		return macAddr;
	}
}

/*
 * Keeps the signed-in user's identifiers and session keys in static fields shared across the
 * process, backed by the default SharedPreferences. getUserInfo fills them from storage when
 * userName is empty and returns one cached instance. saveUserinfo writes them back, and userLogout
 * blanks them before saving. Login state depends only on web_sesssionid being non-empty.
 */
package com.zx.smartvilla.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class UserInfoBean {

	private static String userName;//用户名
	private static String sessionId;//唯一标识
	private static String roomId;//房屋编号
	private static String property;//物业编号
	private static String xorpwd;
	private static String web_sesssionid;
	private static String psw;
	private static String buildingId;//楼盘编号
	private static String communityId;//社区编号
	/**
	 * The load, save and logout methods never read or write this flag, so it returns to false when
	 * the process restarts and is kept through a logout.
	 */
	private static boolean  is_leavehome ; // 判断是否是在离开家庭模式下，默认是false，不是离开家庭模式
	private static UserInfoBean bean;
	private static Context mContext;
	
	
	public static String getCommunityId() {
		return communityId;
	}
	public static void setCommunityId(String communityId) {
		UserInfoBean.communityId = communityId;
	}
	/**
	 * Each construction overwrites the shared static mContext, so the most recent context wins.
	 */
	public UserInfoBean(Context mContext) {
		UserInfoBean.mContext = mContext;
	}
	public static String getUserName() {
		return userName;
	}
	public static void setUserName(String userName) {
		UserInfoBean.userName = userName;
	}
	public static String getSessionId() {
		return sessionId;
	}
	/**
	 * Unlike the other setters, this one needs an instance, such as the one getUserInfo returns,
	 * but it still writes the shared static field.
	 */
	public void setSessionId(String sessionId) {
		UserInfoBean.sessionId = sessionId;
	}
	public static String getRoomId() {
		return roomId;
	}
	public static void setRoomId(String roomId) {
		UserInfoBean.roomId = roomId;
	}
	public static String getXorpwd() {
		return xorpwd;
	}
	public static void setXorpwd(String xorpwd) {
		UserInfoBean.xorpwd = xorpwd;
	}
	public static String getProperty() {
		return property;
	}
	public static void setProperty(String property) {
		UserInfoBean.property = property;
	}
	
	public static String getWeb_sesssionid() {
		return web_sesssionid;
	}
	public static void setWeb_sesssionid(String web_sesssionid) {
		UserInfoBean.web_sesssionid = web_sesssionid;
	}
	public static String getPsw() {
		return psw;
	}
	public static void setPsw(String psw) {
		UserInfoBean.psw = psw;
	}
	public static String getBuildingId() {
		return buildingId;
	}
	public static void setBuildingId(String buildingId) {
		UserInfoBean.buildingId = buildingId;
	}
	
	/**
	 * TextUtils.isEmpty treats null and "" alike, so a session that was never loaded and one that
	 * was logged out both read as not logged in.
	 */
	public boolean getIsLogin() {
		if (TextUtils.isEmpty(web_sesssionid)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Storage is read only while userName is empty. After userLogout, the blanks it saved are read
	 * back. psw comes back as "" because saveUserinfo removes that key. A non-empty userName skips
	 * storage altogether.
	 */
	public static UserInfoBean getUserInfo(Context mContext) {
		SharedPreferences login_sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		if(TextUtils.isEmpty(userName)){
			userName = login_sp.getString("username", ""); 
			roomId = login_sp.getString("roomid", "");
			property = login_sp.getString("property", "");
			xorpwd = login_sp.getString("xorpwd", "");
			web_sesssionid = login_sp.getString("web_sesssionid", "");
			psw = login_sp.getString("psw", "");
			buildingId = login_sp.getString("buildingId", "");
			communityId = login_sp.getString("communityID", "");
			sessionId = login_sp.getString("SESSONID", "");
			bean = new UserInfoBean(mContext);
		}
		if (bean == null) {
			bean = new UserInfoBean(mContext);
		}
		return bean;
	}
	
	/**
	 * is_leavehome is left alone; every other field becomes "" and is persisted, so getIsLogin
	 * returns false at once.
	 */
	public static void userLogout(Context mContext) {
		sessionId = "";
		roomId = "";
		property = "";
		xorpwd = "";
		web_sesssionid = "";
		psw = "";
		buildingId = "";
		communityId = "";
		userName="";
		saveUserinfo(mContext);
	}
	
	/**
	 * Keys must match the ones getUserInfo reads, including "SESSONID" and "communityID"; commit
	 * writes synchronously.
	 */
	public static void saveUserinfo(Context mContext) { 
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("username", userName);
		editor.putString("SESSONID", sessionId);
		editor.putString("roomid", roomId);
		editor.putString("property", property);
		editor.putString("xorpwd", xorpwd);
		editor.putString("web_sesssionid", web_sesssionid);
		editor.remove("psw"); // 密码只留在内存中，不写入存储
		editor.putString("buildingId", buildingId);
		editor.putString("communityID", communityId);
		editor.commit();
	}
	
	public static boolean isIs_leavehome() {
		return is_leavehome;
	}
	public static void setIs_leavehome(boolean is_leavehome) {
		UserInfoBean.is_leavehome = is_leavehome;
	}
	/**
	 * Empties every key of the private preference file named "login_sp" and commits synchronously;
	 * the fields in memory are not touched.
	 */
	public static void clearUserInfo(Context mContext) {
		SharedPreferences login_sp = mContext.getSharedPreferences("login_sp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = login_sp.edit();
		editor.clear(); 
		editor.commit();
	}

}

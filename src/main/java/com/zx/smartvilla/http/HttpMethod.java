/*
 * Builds REST requests for login, logout, room and device lookup, device commands, environment
 * data, password change, feedback, voice upload, version and weather. Each request goes to
 * AnsynHttpRequest together with the caller's ObserverCallBack and int type. GET calls carry every
 * argument in the URL and pass null params, while POST calls put their fields in a HashMap. The
 * apikey is either passed in by the caller or, for password, feedback and upload, read from
 * UserInfoBean after getUserInfo has loaded it. Values are concatenated without URL encoding.
 */
package com.zx.smartvilla.http;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.bean.UserInfoBean;

import java.io.File;
import java.util.HashMap;

/**
 * http 访问的接口方法
 * 
 *
 */
public class HttpMethod {

	/**
	 * 发送 命令
	 */
	public static void sendMsg(String state, String deviceName, HttpUtils httpUtils, ObserverCallBack httpCallbackObserver, int type) {
		// The command and device name are sent as POST params to the API root, with no apikey in
		// either the URL or the map.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("command", state);
		params.put("deviceName", deviceName);
		// 1 = POST
		AnsynHttpRequest.requestGetOrPost(AnsynHttpRequest.POST,
				"https://iot-home.example/api/", params, httpCallbackObserver, httpUtils, type);
	}
	
	/**
	 * 登录
	 */
	public static void doLogin(String macAddress, String phone, String pwd, String terminal,
			HttpUtils httpUtils, ObserverCallBack callBack, int type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", phone);
		map.put("password", pwd);
		
		// The key is spelled "macAdress" with one d, and renaming it changes what the server
		// receives; usertypeView is always "user".
		map.put("macAdress", macAddress);
		map.put("usertypeView", "user");
		map.put("terminal", terminal);

		AnsynHttpRequest.requestGetOrPost(AnsynHttpRequest.POST,
				"https://iot-home.example/api/user/login", map, callBack,
				httpUtils, type);
	}
	
	/**
	 * 登出
	 */
	public static void doLogout(String userInfo, HttpUtils httpUtils,
			ObserverCallBack callBack, int type) {
		// The apikey goes into the query string as given. The literal 2 selects GET, and params
		// stay null because nothing is sent in a body.
		String url = "https://iot-home.example/api/user/logout?apikey=" + userInfo;
		// 2 = GET
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}
	
	/**
	 * 获取用户关联的房间信息
	 */
	public static void getHouse(String userInfo, HttpUtils httpUtils,
			ObserverCallBack callBack, int type) {
		String url = "https://iot-home.example/api/user/findroom?apikey=" + userInfo;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}
	
	/**
	 * 选择房间
	 */
	public static void selectRoom(String userInfo, String roomId,
			HttpUtils httpUtils, ObserverCallBack callBack,
			int type) {
		// roomId becomes a path segment before the query; for example, roomId "12" and key "k"
		// give .../user/select/12?apikey=k.
		String url = "https://iot-home.example/api/user/select/" + roomId + "?apikey=" + userInfo;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}
	
	/**
	 * 修改密码
	 */
	public static void modifyPsw(String oldpsw, String newPsw,
			HttpUtils httpUtils, ObserverCallBack callBack,
			int type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("opwd", oldpsw);
		map.put("npwd", newPsw);
		// Called only for its side effect: while userName is empty it loads web_sesssionid from
		// storage, so the getter below has a value after a process restart.
		UserInfoBean.getUserInfo(MyApplication.applicationContext);
		AnsynHttpRequest.requestGetOrPost(AnsynHttpRequest.POST,
				"https://iot-home.example/api/rest/chpwd?apikey=" + UserInfoBean.getWeb_sesssionid(),
				map, callBack, httpUtils, type);
	}
	
	/**
	 * 提交反馈
	 */
	public static void feedPsw(String content, HttpUtils httpUtils,
			ObserverCallBack callBack, int type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("content", content);

		// Same loading step as in modifyPsw, done before the apikey is read.
		UserInfoBean.getUserInfo(MyApplication.applicationContext);
		AnsynHttpRequest.requestGetOrPost(AnsynHttpRequest.POST,
				"https://iot-home.example/api/rest/fb?apikey=" + UserInfoBean.getWeb_sesssionid(),
				map, callBack, httpUtils, type);
	}
	
	/**
	 * 发送语音
	 * @param context
	 * @param userInfo
	 * @param file
	 * @param httpUtils
	 * @param callBack
	 * @param type
	 */
	public static void uploadVoice(Context context, String userInfo,
			File file, HttpUtils httpUtils,
			ObserverCallBack callBack, int type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("content", userInfo);

		UserInfoBean.getUserInfo(MyApplication.applicationContext);
		// Hands the context, the URL with the stored apikey, the userInfo string and the file to
		// AnsynHttpRequest.uploadFile.
		AnsynHttpRequest.uploadFile(context, "https://iot-home.example/api/file/upfile?apikey="
				+ UserInfoBean.getWeb_sesssionid(), userInfo,
				file, callBack, type);
	}
	
	//获取版本及反馈信息
	public static void getVersion(String web_id, String shibeino, String appKey,
			HttpUtils httpUtils, ObserverCallBack callBack, int type) {
		// Logs web_id at error level under the tag "c" before the request.
		Log.e("c", web_id);
		// The path is the platform, then web_id, then shibeino in that order, with appKey sent as
		// the apikey.
		String url = "https://iot-home.example/api/rest/feedbackVersion/android/"
				+ web_id + "/" + shibeino + "?apikey=" + appKey;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}
	
	/**
	 * 获取房间类型列表
	 */
	public static void getRooms(String userInfo, String roomID,
			HttpUtils httpUtils, ObserverCallBack callBack, int type) {
		AnsynHttpRequest.requestGetOrPost(2, "https://iot-home.example/api/rest/findbedroom/"
				+ roomID + "?apikey=" + userInfo, null, callBack, httpUtils, type);
	}
	
	/**
	 * 根据房间id和类型id获取指定类型及房间下的设备
	 */
	public static void getDevices(String userInfo, String web_id,
			String bId, HttpUtils httpUtils,
			ObserverCallBack callBack, int type) {
		// The path order, web_id and then bId, is fixed.
		AnsynHttpRequest.requestGetOrPost(2, "https://iot-home.example/api/rest/findepbid/"
				+ web_id + "/" + bId + "?apikey=" + userInfo, null, callBack, httpUtils, type);
	}
	
	/**
	 * 环境数据 根据房间ID获取环境数据设备列表
	 * 
	 * aipkey 来自登录信息 rid 房间ID
	 */
	public static void getEnvieqpMsg(String userInfo, String rid,
			HttpUtils httpUtils, ObserverCallBack callBack, int type) {
		String url = "https://iot-home.example/api/envi/getEnvieqpMsg?apikey=" + userInfo + "&roomId="
				+ rid;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}
	
	/**
	 * 获取房间内所有设备
	 * @param userInfo
	 * @param web_id
	 * @param httpUtils
	 * @param callBack
	 * @param type
	 */
	public static void getRoomAllDevice(String userInfo, String web_id,
			HttpUtils httpUtils, ObserverCallBack callBack, int type) {
		String url = "https://iot-home.example/api/rest/findep/" + web_id + "?apikey=" + userInfo;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}
	
	/**
	 * 根据设备id和环境数据类型获取环境设备详情列表
	 * @param userInfo
	 * @param did设备id
	 * @param uid环境数据id
	 * @param isfresh是否实时返回。false则返回上一分钟环境数据
	 * @param callBack
	 * @param type
	 */
	public static void getEnvironment(String userInfo, String did,
			String uid, boolean isfresh, HttpUtils httpUtils,
			ObserverCallBack callBack, int type) {
		// isfresh is appended under the detail parameter as the text "true" or "false".
		String url = "https://iot-home.example/api/envi/getEnvironment?apikey=" + userInfo + "&did=" + did + "&uid=" + uid + "&detail=" + isfresh;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}
	
	/**
	 * 获取历史数据
	 * @param uid
	 * @param did
	 * @param httpUtils
	 * @param callBack
	 * @param type
	 */
	public static void getHistoryDeviceDataList(String uid, String did,
			HttpUtils httpUtils, ObserverCallBack callBack, int type){
		// Unlike the other device calls, this one targets a different host and port over plain
		// HTTP and carries no apikey.
		String url = "http://203.0.113.10:8081/iot-aas/api/device/getHistoryDeviceDataList?uid=" + uid + "&did=" + did;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callBack,
				httpUtils, type);
	}

	/**
	 * 根据城市获取天气列表
	 */
	public static void getFutureWeather(String cityName, String key,
			HttpUtils httpUtils, ObserverCallBack callback, int type) {
		// Queries an external weather service with the caller's key; cityName is inserted
		// unencoded, so non-ASCII city names depend on how the HTTP layer handles the URL.
		String url = "http://op.juhe.cn/onebox/weather/query?cityname="+ cityName+ "&key=" + key ;
		AnsynHttpRequest.requestGetOrPost(2, url, null, callback,
				httpUtils, type);
		
	}
	
	
}

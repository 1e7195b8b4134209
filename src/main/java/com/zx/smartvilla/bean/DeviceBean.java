/*
 * Serializable holder for a device command, whose field names match the JSON keys written below,
 * plus two static builders of JSON text. getJsonStr writes four flat keys from its arguments.
 * JsonStr builds a fixed nested command with a commandHead object and a deviceFunction object,
 * then logs it. Both return the text even if a put fails.
 */
package com.zx.smartvilla.bean;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBean implements Serializable {
	private String deviceName;
	private String openationCode;
	private String address;
	private String openationValue;
	private String commandHead;
	private String uuid;
	private String userId;
	private String protocolType;
	
	private String group;
	private String dptId;
	private String wg_id;
	
	/**
	 * deviceFunction is a String here, while JsonStr writes a nested object under the same key.
	 */
	private String deviceFunction;
	private String functionValue;
	private String functionType;
	
	

	public String getWg_id() {
		return wg_id;
	}

	public void setWg_id(String wg_id) {
		this.wg_id = wg_id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getOpenationCode() {
		return openationCode;
	}

	public void setOpenationCode(String openationCode) {
		this.openationCode = openationCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOpenationValue() {
		return openationValue;
	}

	public void setOpenationValue(String openationValue) {
		this.openationValue = openationValue;
	}

	public String getCommandHead() {
		return commandHead;
	}

	public void setCommandHead(String commandHead) {
		this.commandHead = commandHead;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getDptId() {
		return dptId;
	}

	public void setDptId(String dptId) {
		this.dptId = dptId;
	}

	public String getDeviceFunction() {
		return deviceFunction;
	}

	public void setDeviceFunction(String deviceFunction) {
		this.deviceFunction = deviceFunction;
	}

	/**
	 * org.json's put with a null value removes the key, so a null argument leaves that key out.
	 * For example, a null address gives only deviceName, openationCode and openationValue. A
	 * JSONException is printed and the object built so far is returned.
	 */
	public static String getJsonStr(String name, String operaCode,
			String address, String operaValue) {
		JSONObject json = new JSONObject();
		try {
			json.put("deviceName", name);
			json.put("openationCode", operaCode);
			json.put("address", address);
			json.put("openationValue", operaValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * All values are fixed literals, so every call returns the same text: commandHead holds uuid,
	 * userId and protocolType, and deviceFunction holds functionValue ON and functionType ON_OFF,
	 * alongside group and dptId. The text is also logged at error level before returning.
	 */
	public static String JsonStr() {
		JSONObject json = new JSONObject();
		JSONObject head = new JSONObject();
		JSONObject deviceFunction = new JSONObject();
		
		try {
			head.put("uuid", "3d8055e6-4446-476f-9f38-5779202f2fe4");
			head.put("userId","123");
			head.put("protocolType", "KNX_PROTOCOL");

			
			deviceFunction.put("functionValue", "ON");
			deviceFunction.put("functionType", "ON_OFF");
			
			json.put("commandHead", head);
			json.put("group", "2054");
			json.put("dptId", "1.001");
			json.put("deviceFunction", deviceFunction);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("构建的json字符串&&&&&&", json.toString());
		return json.toString();
	}
}

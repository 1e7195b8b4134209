/*
 * Filled by analyzeLoginInfo from the t object; room stays null, not empty, when t has no room
 * array.
 */
package com.zx.smartvilla.bean;

import java.util.ArrayList;

/**
 * 登录返回的数据：会话 apikey 与用户绑定的房屋
 */
public class LoginInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String apikey;
	private ArrayList<RoomInfo> room;

	public String getApikey() {
		return apikey;
	}

	public void setApikey(String apikey) {
		this.apikey = apikey;
	}

	public ArrayList<RoomInfo> getRoom() {
		return room;
	}

	public void setRoom(ArrayList<RoomInfo> room) {
		this.room = room;
	}
}

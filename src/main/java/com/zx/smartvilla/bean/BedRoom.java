/*
 * Room record built on WebIdEntity, with bedRoomId and roomId, an image url, a name, and lists of
 * user strings, EquipmentInfo devices and SceneBedRoom scenes.
 */
package com.zx.smartvilla.bean;

import java.util.List;

public class BedRoom extends WebIdEntity {

	private String bedRoomId;
	private String roomId;
	private String imgurl;
	/**
	 * List setters store the reference they are given and getters hand it back, so changes made on
	 * either side show in the bean. A list that is never set stays null.
	 */
	private List<String> userList;
	private String bedRoomName;
	private List<EquipmentInfo> deviceList;
	private List<SceneBedRoom> sceneList;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public List<String> getUserList() {
		return userList;
	}

	public void setUserList(List<String> userList) {
		this.userList = userList;
	}

	public String getBedRoomId() {
		return bedRoomId;
	}

	public void setBedRoomId(String bedRoomId) {
		this.bedRoomId = bedRoomId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getBedRoomName() {
		return bedRoomName;
	}

	public void setBedRoomName(String bedRoomName) {
		this.bedRoomName = bedRoomName;
	}

	public void setDeviceList(List<EquipmentInfo> deviceList) {
		this.deviceList = deviceList;
	}

	public List<EquipmentInfo> getDeviceList() {
		return deviceList;
	}

	public List<SceneBedRoom> getSceneList() {
		return sceneList;
	}

	public void setSceneList(List<SceneBedRoom> sceneList) {
		this.sceneList = sceneList;
	}
}

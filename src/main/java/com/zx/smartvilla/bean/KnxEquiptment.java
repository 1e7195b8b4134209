/*
 * One device, built by analyzeEquipments from an equipments entry. state stays an unparsed JSON
 * string, and each entry of protocols is one command the device accepts.
 */
package com.zx.smartvilla.bean;

import java.util.List;

/**
 * 房间里的一个设备（灯、窗帘…），state 为设备状态 JSON，如 {"power":"on"}
 */
public class KnxEquiptment extends WebIdEntity {

	private static final long serialVersionUID = 1L;

	private String deviceid;
	private String devicename;
	private String bedroomname;
	private String state;
	/**
	 * Null, not empty, when the answer had no protocols or an empty array.
	 */
	private List<KnxProtocol> protocols;

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getBedroomname() {
		return bedroomname;
	}

	public void setBedroomname(String bedroomname) {
		this.bedroomname = bedroomname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<KnxProtocol> getProtocols() {
		return protocols;
	}

	public void setProtocols(List<KnxProtocol> protocols) {
		this.protocols = protocols;
	}
}

/*
 * One house bound to the user, built by analyzeLoginInfo for each room entry; its roomID is the id
 * that the select, room and device requests take in their paths.
 */
package com.zx.smartvilla.bean;

/**
 * 用户绑定的房屋（小区、楼栋、单元、户）
 */
public class RoomInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, for example "1", like the other ids.
	 */
	private String roomID;
	private String communityID;
	private String buildingID;
	private String unitID;
	private String houseID;
	/**
	 * The only numeric field. It is read with optInt, so a missing or non-numeric value becomes 0
	 * and a numeric string such as "1" becomes 1.
	 */
	private int apartmentid;
	private String unitname;
	private String builname;
	private String communityname;
	private String apartmentname;

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public void setBuildingID(String buildingID) {
		this.buildingID = buildingID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public void setHouseID(String houseID) {
		this.houseID = houseID;
	}

	public void setApartmentid(int apartmentid) {
		this.apartmentid = apartmentid;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public void setBuilname(String builname) {
		this.builname = builname;
	}

	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}

	public void setApartmentname(String apartmentname) {
		this.apartmentname = apartmentname;
	}
}

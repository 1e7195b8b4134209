/*
 * One room of a house, built by analyzeFindRoom from a bedrooms entry; both values stay text, for
 * example bedroomid "11".
 */
package com.zx.smartvilla.bean;

/**
 * 房屋里的一个房间，名称形如 "一层-客厅"（楼层-房间）
 */
public class Chamber extends WebIdEntity {

	private static final long serialVersionUID = 1L;

	private String bedroomid;
	private String bedroomname;

	public String getBedroomid() {
		return bedroomid;
	}

	public void setBedroomid(String bedroomid) {
		this.bedroomid = bedroomid;
	}

	public String getBedroomname() {
		return bedroomname;
	}

	public void setBedroomname(String bedroomname) {
		this.bedroomname = bedroomname;
	}
}

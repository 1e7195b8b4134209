/*
 * One control entry of a device, filled by analyzeEquipments. Every value stays text as sent, for
 * example functionname "power", protocoltype "knx", protocolAddr "101" and cmdvaule "1"; a missing
 * key becomes "".
 */
package com.zx.smartvilla.bean;

/**
 * 设备的一条控制协议：功能名、协议类型（knx…）、协议地址、命令值
 */
public class KnxProtocol extends WebIdEntity {

	private static final long serialVersionUID = 1L;

	private String functionname;
	private String protocoltype;
	private String protocolAddr;
	private String cmdvaule;

	public String getFunctionname() {
		return functionname;
	}

	public void setFunctionname(String functionname) {
		this.functionname = functionname;
	}

	public String getProtocoltype() {
		return protocoltype;
	}

	public void setProtocoltype(String protocoltype) {
		this.protocoltype = protocoltype;
	}

	public String getProtocolAddr() {
		return protocolAddr;
	}

	public void setProtocolAddr(String protocolAddr) {
		this.protocolAddr = protocolAddr;
	}

	public String getCmdvaule() {
		return cmdvaule;
	}

	public void setCmdvaule(String cmdvaule) {
		this.cmdvaule = cmdvaule;
	}
}

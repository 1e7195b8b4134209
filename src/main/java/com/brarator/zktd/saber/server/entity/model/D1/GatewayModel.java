package com.brarator.zktd.saber.server.entity.model.D1;

import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import tuwien.auto.calimero.GroupAddress;

/**
 * <pre>网关模型实例(可序列化)</pre>
 *
 */
@Getter
public class GatewayModel implements Serializable {

	/** 序列 */
	private static final long serialVersionUID = -6303066953643444406L;

	/**
	 * KNX设备实例MAP
	 * key: 组地址
	 * value：Datapoint类
	 */
	private Map<GroupAddress, SaberDatapoint> datapointMap = new ConcurrentHashMap<>();

	/**
	 * 房间与绿圈485设备id的对应关系
	 */
	private Map<String, String> roomId2485GreenCircleIdMap = new ConcurrentHashMap<>();

	/**
	 * 绿圈485地址与设备id的对应关系
	 */
	private Map<String, String> cubitorAddr2DeviceIdMap = new ConcurrentHashMap<>();

	/**
	 * 绿圈存储系列值HashMap
	 * <key, value>
	 * key: 绿圈命令地址
	 * value: 绿圈值
 	 */
	private Map<GreenCommandAddress, GreenValue> greenCircleRegisterMap = new ConcurrentHashMap<>();

	/**
	 * KNX状态HashMap
	 */
	private Map<String, String> knxStatusMap = new ConcurrentHashMap<>();

}

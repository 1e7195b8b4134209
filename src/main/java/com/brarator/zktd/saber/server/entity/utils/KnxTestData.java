/*
 * Fills collections supplied by the caller with fixed sample data: one room record under a given
 * id, and six KNX address records. The address records carry the device id, dpId and mainAddress
 * that GatewayUtils.initKnxGateway reads.
 */
package com.brarator.zktd.saber.server.entity.utils;

import com.brarator.zktd.saber.server.entity.json.bean.KnxAddress;
import com.brarator.zktd.saber.server.entity.model.D1.KnxDPT;
import com.brarator.zktd.saber.server.entity.server.redis.remote.RedisRoom;

import java.util.List;
import java.util.Map;

public class KnxTestData {

	public static void initRoomInfoMap(String roomId, Map<String, RedisRoom> roomInfoMap){
		RedisRoom redisRoom = new RedisRoom();
		redisRoom.setCommunityname("示例小区");
		redisRoom.setBuilname("1号楼");
		redisRoom.setUnitname("1单元");
		redisRoom.setHouseID("101");
		// An existing entry for the same roomId is replaced.
		roomInfoMap.put(roomId, redisRoom);
	}

	/**
	 * Every one of the six records uses ON_OFF_DPT and differs only in device id (k1 to k6) and
	 * group address.
	 */
	public static void initKnxModel(List<KnxAddress> knxAddressList) {
		KnxAddress k1 = new KnxAddress();
		k1.setDeviceId("k1");
		k1.setDpId(KnxDPT.ON_OFF_DPT);
		k1.setMainAddress("1.0.6");

		KnxAddress k2 = new KnxAddress();
		k2.setDeviceId("k2");
		k2.setDpId(KnxDPT.ON_OFF_DPT);
		k2.setMainAddress("1.0.7");

		KnxAddress k3 = new KnxAddress();
		k3.setDeviceId("k3");
		k3.setDpId(KnxDPT.ON_OFF_DPT);
		k3.setMainAddress("1.0.8");

		KnxAddress k4 = new KnxAddress();
		k4.setDeviceId("k4");
		k4.setDpId(KnxDPT.ON_OFF_DPT);
		k4.setMainAddress("1.1.6");

		KnxAddress k5 = new KnxAddress();
		k5.setDeviceId("k5");
		k5.setDpId(KnxDPT.ON_OFF_DPT);
		k5.setMainAddress("1.1.7");

		KnxAddress k6 = new KnxAddress();
		k6.setDeviceId("k6");
		k6.setDpId(KnxDPT.ON_OFF_DPT);
		k6.setMainAddress("1.1.8");

		// The records are appended after anything already in the list, in the order k1 to k6.
		knxAddressList.add(k1);
		knxAddressList.add(k2);
		knxAddressList.add(k3);
		knxAddressList.add(k4);
		knxAddressList.add(k5);
		knxAddressList.add(k6);
	}
	
}

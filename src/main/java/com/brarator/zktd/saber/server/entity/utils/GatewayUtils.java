/*
 * Builds a gateway model's datapoint map from KNX address records and turns status maps into
 * delimited strings. initKnxGateway changes the map held by the gateway's own model and returns
 * that same model object. Both status methods copy their input into a TreeMap first, so entries
 * come out in the keys' natural order rather than the input map's iteration order.
 */
package com.brarator.zktd.saber.server.entity.utils;

import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.bean.KnxAddress;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.model.D1.Gateway;
import com.brarator.zktd.saber.server.entity.model.D1.GatewayModel;
import com.brarator.zktd.saber.server.entity.model.D1.KnxDPT;
import com.brarator.zktd.saber.server.entity.model.D1.SaberDatapoint;
import com.brarator.zktd.saber.server.entity.model.D1.SaberGroupAddress;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tuwien.auto.calimero.GroupAddress;
import tuwien.auto.calimero.exception.KNXFormatException;

public class GatewayUtils {

	private static final Logger log = LoggerFactory.getLogger(GatewayUtils.class);

	/**
	 * Entries are added to whatever the model's datapoint map already holds; nothing is cleared
	 * first.
	 */
	public static GatewayModel initKnxGateway(Gateway gateway, List<KnxAddress> knxAddressList) {

		GatewayModel gatewayModel = gateway.getGatewayModel();
		for (KnxAddress knxAddress : knxAddressList) {
			try {

				String mainAddress = knxAddress.getMainAddress();
				// A malformed address string throws KNXFormatException, which is caught below, so
				// only that entry is skipped and the loop goes on.
				SaberGroupAddress ga = new SaberGroupAddress(mainAddress);
				String dpId = knxAddress.getDpId();
				// The main number is the part of dpId before the first dot, so "9.001" gives 9. A
				// non-numeric prefix throws NumberFormatException, which this catch does not
				// handle, so it leaves the method.
				int mainNumber = Integer.valueOf(dpId.split("\\.")[0]);
				SaberDatapoint dp = new SaberDatapoint(ga, knxAddress.getDeviceId(),
						mainNumber, dpId, null);
				if(KnxDPT.TEMPERATURE_DPT.equals(dpId)){
					dp.setKnxTemperatureType(knxAddress.getKnxTemperatureType());
				}
				
				// 组装KnxGateway中的datapointMap
				Map<GroupAddress, SaberDatapoint> datapointMap = gatewayModel.getDatapointMap();
				// The map is keyed by group address, so a second record with the same address
				// replaces the first.
				datapointMap.put(dp.getMainAddress(), dp);
			} catch (KNXFormatException e) {
				log.error("{}-->GroupAddress转换异常\r\n{}", knxAddress.getMainAddress(), e);
			}
		}

		return gatewayModel;
	}

	public static String getGreenCircleStatus(Map<GreenCommandAddress, GreenValue> map) {
		StringBuffer sb = new StringBuffer();

		Map<GreenCommandAddress, GreenValue> treeMap = new TreeMap<GreenCommandAddress, GreenValue>(map);

		Set<GreenCommandAddress> keySet = treeMap.keySet();

		Iterator<GreenCommandAddress> iter = keySet.iterator();
		while (iter.hasNext()) {
			GreenCommandAddress key = iter.next();
			// The value comes from the original map. A null value would throw at the valueType
			// check.
			GreenValue value = map.get(key);
			sb.append(key.getValue());
			sb.append("-");
			// A missing value type is written as "0". For example, key value 3, no type and value
			// 1 append "3-0-1:".
			if(value.getValueType() == null){
				sb.append("0");
			}else{
				sb.append(value.getValueType().getValue());
			}
			sb.append("-");
			sb.append(value.getValue());
			sb.append(":");
		}

		// Every entry ends with ":" including the last one. An empty map returns "".
		return sb.toString();
	}

	public static String getKnxStatus(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();

		Map<String, String> treeMap = new TreeMap<String, String>(map);

		Set<String> keySet = treeMap.keySet();

		Iterator<String> iter = keySet.iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			// Each entry becomes "key-value:", so {"b":"2","a":"1"} yields "a-1:b-2:" in sorted
			// key order.
			String value = map.get(key);
			sb.append(key);
			sb.append("-");
			sb.append(value);
			sb.append(":");
		}

		return sb.toString();
	}
}

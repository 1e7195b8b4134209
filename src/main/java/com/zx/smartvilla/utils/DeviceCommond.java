/*
 * Builds device control requests for KNX, GreenCircle and Cubitor targets and hands each to a
 * SendManager, which transmits only over an active channel. Each request takes the next value of
 * the shared AppConstants.SEQ counter plus room and session IDs from UserInfoBean. KNX requests
 * get this header through setHead, while the Green and Cubitor builders fill the same fields
 * inline. A paced Cubitor overload queues sends on one background thread so calls from the UI
 * thread return at once.
 */
package com.zx.smartvilla.utils;

import android.util.Log;

import com.brarator.zktd.saber.server.entity.json.CubitorRequest;
import com.brarator.zktd.saber.server.entity.json.GreenCircleRequest;
import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.KnxRequest;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.json.enums.GreenValueType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxPowerType;
import com.zx.smartvilla.bean.KnxEquiptment;
import com.zx.smartvilla.bean.KnxProtocol;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.netty.common.AppConstants;
import com.zx.smartvilla.netty.manager.SendManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceCommond {
	/**
	* 发送情景模式命令
	 */
	public static void sendProfileCommond(
			List<KnxProtocol> protocolList, SendManager manager) {
		Log.e("TAG", "sendProfileCommond::::"+protocolList.size());
		// Builds and sends one KnxRequest per protocol, back to back, so each carries its own
		// sequence number.
		for (int i = 0; i < protocolList.size(); i++) {
			KnxRequest knxRequest = new KnxRequest();
			// 构建消息头
			setHead(knxRequest);
			KnxProtocol knxProtocol = protocolList.get(i);
			// Only the exact string "1" switches on; any other value, including null, sends OFF.
			// For example "1" gives ON and "0" gives OFF.
			if ("1".equals(knxProtocol.getCmdvaule())) {
				//开
				knxRequest.setKnxAddress(knxProtocol.getProtocolAddr());
				// Both branches use the same address, POWER command and WRITE control; only the
				// value differs.
				knxRequest.setKnxCommandType(KnxCommandType.POWER);
				knxRequest.setKnxControlType(KnxControlType.WRITE);
				knxRequest.setValue(KnxPowerType.ON.getValue());
			} else {
				//关
				knxRequest.setKnxAddress(knxProtocol.getProtocolAddr());
				knxRequest.setKnxCommandType(KnxCommandType.POWER);
				knxRequest.setKnxControlType(KnxControlType.WRITE);
				knxRequest.setValue(KnxPowerType.OFF.getValue());
			}
			Log.e("TAG", "knxRequest:::::"+knxRequest.toString());
			manager.sendMessage(knxRequest);
		}
	}

	public static void sendKnxCommond(KnxEquiptment equiptment,
			KnxCommandType knxCommondType, KnxControlType knxControlType,String value,SendManager manager) {
		// A null equipment or an empty protocol list sends nothing.
		if (equiptment != null) {
			List<KnxProtocol> protocols = equiptment.getProtocols();
			if (protocols != null && protocols.size() > 0) {
				for (int i = 0; i < protocols.size(); i++) {
					KnxProtocol knxProtocol = protocols.get(i);
					String functionName = knxProtocol.getFunctionname();
					// Comparing from the literal means a null function name simply fails to match.
					if ("开关".equals(functionName)) {
						// A matching function name with a non-knx protocol type does not stop the
						// search; the loop moves on.
						if ("knx".equals(knxProtocol.getProtocoltype())) {
							KnxRequest knxRequest = new KnxRequest();
							// 构建消息头
							setHead(knxRequest);
							knxRequest.setKnxCommandType(knxCommondType);
							knxRequest.setKnxControlType(knxControlType);
							knxRequest.setKnxAddress(knxProtocol.getProtocolAddr());
							knxRequest.setValue(value);
						    Log.e("TAG", "knxRequest:::::"+knxRequest.toString());
							manager.sendMessage(knxRequest);
							// Leaves the loop, so at most one request is sent per call, addressed
							// to the first matching knx protocol.
							break;
						}
					} else if ("暂停".equals(functionName)) {
						if ("knx".equals(knxProtocol.getProtocoltype())) {
							KnxRequest knxRequest = new KnxRequest();
							// 构建消息头
							setHead(knxRequest);
							knxRequest.setKnxCommandType(knxCommondType);
							knxRequest.setKnxControlType(knxControlType);
							knxRequest.setKnxAddress(knxProtocol.getProtocolAddr());
							knxRequest.setValue(value);
						    Log.e("TAG", "knxRequest:::::"+knxRequest.toString());
							manager.sendMessage(knxRequest);
							break;
						}
					}
				}
			}
		}
	}
	public static final void sendAirCtrlCommand(GreenCommandAddress addressMode,int value,SendManager manager){
		// Adds nothing of its own; the air-conditioner call is a plain single-address Green
		// command.
		sendGreenCommand(addressMode, value,manager);
		
	}
	/**
	 * 构建消息头
	 */
	private static void setHead(KnxRequest knxRequest) {
		// A null request is ignored rather than filled.
		if (knxRequest != null) {
			// Every call advances the shared counter, so no two requests built here reuse a
			// sequence number.
			knxRequest.setSeq(AppConstants.SEQ.incrementAndGet());
			knxRequest.setRoomId(UserInfoBean.getRoomId());
			knxRequest.setSessionId(UserInfoBean.getSessionId());
			knxRequest.setUserName(UserInfoBean.getUserName());
		}
	}
	
	// 发送格润命令
	private static void sendGreenCommod(
			Map<GreenCommandAddress, GreenValue> commondMap,SendManager manager) {
		// A null or empty map sends nothing; unlike the public Green senders, no user name is set.
		if (commondMap != null && commondMap.size() > 0) {
			GreenCircleRequest greenCircleRequest = new GreenCircleRequest();
			greenCircleRequest.setSessionId(UserInfoBean.getSessionId());
			greenCircleRequest.setRoomId(UserInfoBean.getRoomId());
			greenCircleRequest.setSeq(AppConstants.SEQ.incrementAndGet());
			greenCircleRequest.setCommandMap(commondMap);
			manager.sendMessage(greenCircleRequest);
		}
	}
	public static void sendGreenCommandOnOrOff(int value,SendManager manager) {
		Map<GreenCommandAddress, GreenValue> commondMap = new HashMap<GreenCommandAddress, GreenValue>();
		GreenValue v = new GreenValue();
		v.setValue(value);
		// The value type is set to MODEL here, whereas sendGreenCommand leaves the value type
		// unset.
		v.setValueType(GreenValueType.MODEL);
		Log.e("---", GreenCommandAddress.MODEL+"");
		// The map holds one entry, so the request carries a single MODEL write.
		commondMap.put(GreenCommandAddress.MODEL, v);
		GreenCircleRequest greenCircleRequest = new GreenCircleRequest();
		greenCircleRequest.setSessionId(UserInfoBean.getSessionId());
		greenCircleRequest.setRoomId(UserInfoBean.getRoomId());
		greenCircleRequest.setSeq(AppConstants.SEQ.incrementAndGet());
		greenCircleRequest.setUserName(UserInfoBean.getUserName());
		greenCircleRequest.setCommandMap(commondMap);
		Utils.showLogE("---", greenCircleRequest.toString());
		manager.sendMessage(greenCircleRequest);
	}
	
	public static void sendGreenCommand(GreenCommandAddress addressMode,int value,SendManager manager) {
		Map<GreenCommandAddress, GreenValue> commondMap = new HashMap<GreenCommandAddress, GreenValue>();
		GreenValue v = new GreenValue();
		v.setValue(value);
		// The request's command map can hold several addresses, but this builds one entry for the
		// given address.
		commondMap.put(addressMode, v);
		GreenCircleRequest greenCircleRequest = new GreenCircleRequest();
		greenCircleRequest.setSessionId(UserInfoBean.getSessionId());
		greenCircleRequest.setRoomId(UserInfoBean.getRoomId());
		greenCircleRequest.setSeq(AppConstants.SEQ.incrementAndGet());
		greenCircleRequest.setUserName(UserInfoBean.getUserName());
		greenCircleRequest.setCommandMap(commondMap);
		Utils.showLogE("---", greenCircleRequest.toString());
		manager.sendMessage(greenCircleRequest);
	}

	/**
	 * 发送Cubitor命令
	 */
	public static void sendCubitorCommand(String address,
			CubitorControlType cubitorControlType,
			CubitorCommandType cubitorCommandType,
			CubitorValueType cubitorValueType,SendManager manager) {
		CubitorRequest cubitorRequest = new CubitorRequest();
		cubitorRequest.setUserName(UserInfoBean.getUserName());
		cubitorRequest.setSessionId(UserInfoBean.getSessionId());
		cubitorRequest.setRoomId(UserInfoBean.getRoomId());
		cubitorRequest.setSeq(AppConstants.SEQ.incrementAndGet());
		cubitorRequest.setCubitorCommandType(cubitorCommandType);
		cubitorRequest.setCubitorControlType(cubitorControlType);
		cubitorRequest.setCubitorValueType(cubitorValueType);
		// A non-numeric address throws NumberFormatException here, before anything is sent; "12"
		// becomes 12.
		cubitorRequest.setCubitorAddress(Integer.parseInt(address));
		Utils.showLogE("DeviceCommond---", cubitorRequest.toString()+"");
		manager.sendMessage(cubitorRequest);
	}

	/**
	 * A single worker thread runs queued tasks one at a time in submission order, so each pause
	 * spaces out consecutive sends.
	 */
	private static final ExecutorService PACED_SENDER = Executors.newSingleThreadExecutor();

	/**
	 * 发送Cubitor命令，之后等待 pauseMs 毫秒再发下一条：在同一个后台线程上按顺序执行，调用者（UI 线程）不等待
	 */
	public static void sendCubitorCommand(final String address,
			final CubitorControlType cubitorControlType,
			final CubitorCommandType cubitorCommandType,
			final CubitorValueType cubitorValueType, final SendManager manager, final long pauseMs) {
		// Returns at once; the send and the wait both happen later inside the queued task.
		PACED_SENDER.execute(new Runnable() {
			@Override
			public void run() {
				// If this throws, for example on a bad address, the following delayTime call is
				// skipped for that command.
				sendCubitorCommand(address, cubitorControlType, cubitorCommandType, cubitorValueType, manager);
				// Runs on the executor's only thread, so this wait holds back the next queued
				// command, not the one just sent.
				Utils.delayTime(pauseMs);
			}
		});
	}
	
	
}

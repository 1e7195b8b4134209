/*
 * Checks that a request carries the fields its control type needs and returns the first failing
 * code, or SUCCESS when all pass. The checks run in a fixed order: session, room, control type,
 * command type, address, value type. Every request needs session, room and control type.
 * REGIST_START and NET_INIT need nothing more. CHECK_STATUS_ONLINE also needs command type and
 * address but not a value type.
 */
package com.brarator.zktd.saber.server.entity.utils;

import com.brarator.zktd.saber.server.entity.json.CubitorRequest;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CubitorUtil {

	private static final Logger log = LoggerFactory.getLogger(CubitorUtil.class);
	
	/**
	 * 校验请求中的必填字段，返回第一个不满足的错误码，全部通过返回SUCCESS
	 */
	public static ReturnCode checkCubitorRequest(CubitorRequest cubitorRequest){
		
		// A null request throws NullPointerException here, before any check runs.
		String sessionId = cubitorRequest.getSessionId();
		String roomId = cubitorRequest.getRoomId();
		CubitorControlType cubitorControlType = cubitorRequest.getCubitorControlType();
		CubitorCommandType cubitorCommandType = cubitorRequest.getCubitorCommandType();
		Integer cubitorAddress = cubitorRequest.getCubitorAddress();
		CubitorValueType cubitorValueType = cubitorRequest.getCubitorValueType();
		// isBlank treats null, empty and whitespace-only strings as missing, so " " fails the same
		// way as null.
		if(StringUtils.isBlank(sessionId)){
			log.error("数据错误,SessionId为空");
			return ReturnCode.SESSIONID_NOT_EMPTY;
		}
		if(StringUtils.isBlank(roomId)){
			log.warn("数据错误,roomId为空");
			return ReturnCode.ROOMID_NOT_EMPTY;
		}
		if(cubitorControlType == null){
			log.warn("数据错误,cubitorControlType为空");
			return ReturnCode.CUBITOR_CONTROL_TYPE_NOT_EMPTY;
		}
		// Control types other than REGIST_START and NET_INIT must carry a command type. For
		// example, CHECK_STATUS_ONLINE with no command type returns
		// CUBITOR_COMMAND_TYPE_NOT_EMPTY.
		if(cubitorControlType != CubitorControlType.REGIST_START
				&& cubitorControlType != CubitorControlType.NET_INIT
				&& cubitorCommandType == null){
			log.warn("数据错误,cubitorCommandType为空");
			return ReturnCode.CUBITOR_COMMAND_TYPE_NOT_EMPTY;
		}
		if(cubitorControlType != CubitorControlType.REGIST_START
				&& cubitorControlType != CubitorControlType.NET_INIT
				&& cubitorAddress == null){
			log.warn("数据错误,cubitorAddress为空");
			return ReturnCode.CUBITOR_ADDRESS_NOT_EMPTY;
		}
		// CHECK_STATUS_ONLINE is exempt here as well, so it passes with only command type and
		// address set.
		if(cubitorControlType != CubitorControlType.REGIST_START
				&& cubitorControlType != CubitorControlType.NET_INIT
				&& cubitorControlType != CubitorControlType.CHECK_STATUS_ONLINE
				&& cubitorValueType == null){
			log.warn("数据错误,cubitorValueType为空");
			return ReturnCode.CUBITOR_VALUE_TYPE_NOT_EMPTY;
		}
		
		return ReturnCode.SUCCESS;
	}
}

/*
 * Second stage of the inbound pipeline. It receives one whole frame from the length-field decoder,
 * reads the entity type and body length from the header, and maps the JSON body with Jackson onto
 * the class registered for that type in TYPES. The result goes on to the business handlers; a type
 * without a class is logged and the frame produces nothing.
 */
package com.zx.smartvilla.netty.coder;

import com.brarator.zktd.saber.server.entity.json.ConnectRequest;
import com.brarator.zktd.saber.server.entity.json.ConnectResponse;
import com.brarator.zktd.saber.server.entity.json.CubitorRequest;
import com.brarator.zktd.saber.server.entity.json.CubitorResponse;
import com.brarator.zktd.saber.server.entity.json.CustomDefineMessage;
import com.brarator.zktd.saber.server.entity.json.GreenCircleRequest;
import com.brarator.zktd.saber.server.entity.json.GreenCircleResponse;
import com.brarator.zktd.saber.server.entity.json.KnxRequest;
import com.brarator.zktd.saber.server.entity.json.KnxResponse;
import com.brarator.zktd.saber.server.entity.json.PingRequest;
import com.brarator.zktd.saber.server.entity.json.PingResponse;
import com.brarator.zktd.saber.server.entity.json.SecondLoginAnnounceMessage;
import com.brarator.zktd.saber.server.entity.json.announce.GatewayAnnounceMessage;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 把一帧报文(10字节包头 + JSON)解析为其实体类型(objectMessageType)对应的消息对象。
 * 包头：协议1字节，版本2字节，消息类型1字节，消息实体类型2字节，数据域长度4字节。
 */
public class AppJsonDecoder extends MessageToMessageDecoder<ByteBuf> {
	private static final Logger logger = LoggerFactory.getLogger(AppJsonDecoder.class);
	/**
	 * Lookup from the header's entity type to a message class; decode drops any type not put here.
	 */
	private static final Map<ObjectMessageType, Class<? extends JsonMessage>> TYPES =
			new EnumMap<ObjectMessageType, Class<? extends JsonMessage>>(ObjectMessageType.class);
	static {
		TYPES.put(ObjectMessageType.CONNECT_REQUEST, ConnectRequest.class);
		TYPES.put(ObjectMessageType.CONNECT_RESPONSE, ConnectResponse.class);
		TYPES.put(ObjectMessageType.PING_REQUEST, PingRequest.class);
		TYPES.put(ObjectMessageType.PING_RESPONSE, PingResponse.class);
		TYPES.put(ObjectMessageType.KNX_REQUEST, KnxRequest.class);
		TYPES.put(ObjectMessageType.KNX_RESPONSE, KnxResponse.class);
		TYPES.put(ObjectMessageType.GREEN_REQUEST, GreenCircleRequest.class);
		TYPES.put(ObjectMessageType.GREEN_RESPONSE, GreenCircleResponse.class);
		TYPES.put(ObjectMessageType.CUBITOR_REQUEST, CubitorRequest.class);
		TYPES.put(ObjectMessageType.CUBITOR_RESPONSE, CubitorResponse.class);
		TYPES.put(ObjectMessageType.GATEWAY_STATUS_ANNOUNCE_MESSAGE, GatewayAnnounceMessage.class);
		TYPES.put(ObjectMessageType.SECOND_LOGIN_ANNOUNCE_MESSAGE, SecondLoginAnnounceMessage.class);
		TYPES.put(ObjectMessageType.CUSTOM_DEFINE_MESSAGE, CustomDefineMessage.class);
	}
	/**
	 * One ObjectMapper is reused for every frame this decoder handles.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf frame, List<Object> out) throws Exception {
		// 协议、版本、消息类型共4字节
		frame.skipBytes(4);
		// Bytes 4 and 5, read big-endian as an unsigned value, select the entity type.
		ObjectMessageType type = ObjectMessageType.getObjectMessageType(frame.readUnsignedShort());
		// The 4-byte length field is read as an int and sizes the body; for example, 50 reads the
		// last 50 bytes of a 60-byte frame.
		byte[] body = new byte[frame.readInt()];
		frame.readBytes(body);
		Class<? extends JsonMessage> cls = TYPES.get(type);
		if (cls == null) {
			logger.warn("未知的报文类型: {}", type);
			return;
		}
		// Jackson maps the body text onto the registered class, and the object is passed to the
		// next handler.
		out.add(mapper.readValue(new String(body), cls));
	}
}

/*
 * Carries the user's floor and room data as a UTF-8 JSON string after the shared header. Unlike
 * the one-byte string blocks, the length prefix here is two bytes, and it counts the trailing 0x00
 * terminator. The stream constructor parses it only when the tag is USER_ROOM_INFO.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 楼层房间信息
public class UserRoomInfoDescriptor extends Descriptor {
	private static final Logger logger = LoggerFactory.getLogger(UserRoomInfoDescriptor.class.getName());
	private static final TagType TAG = TagType.USER_ROOM_INFO;

	private String deviceListJson;// 用户楼层房间的json串

	public UserRoomInfoDescriptor(String deviceListJson) {
		setTag(TAG);
		this.deviceListJson = deviceListJson;
	}

	public UserRoomInfoDescriptor(ByteBuf in) {
		super(in);
		if (getTag() == TAG) {
			// The 16-bit length includes the terminator, so at most 65534 JSON bytes fit, and
			// length minus one bytes are decoded as UTF-8.
			Integer deviceListJsonLen = in.readUnsignedShort();
			if(in.hasArray()){
				byte[] dst = new byte[deviceListJsonLen - 1];
				in.readBytes(dst);
				this.deviceListJson = new String(dst, StandardCharsets.UTF_8);
			}else{
				ByteBuf bf = in.readBytes(deviceListJsonLen - 1);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.deviceListJson = new String(dst, StandardCharsets.UTF_8);
			}
			// Consumes the 0x00 terminator after the JSON.
			in.readByte();
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		int len = 0;
		try {
			byte[] deviceListJsons = deviceListJson.getBytes("UTF-8");
			// For JSON "{}", len is 2+2+1=5 and the length field written is 3.
			len += 2;
			len += deviceListJsons.length;
			len += 1;
			encodeHeadAsByteBuf(out, len);

			out.writeShort(deviceListJsons.length + 1);
			out.writeBytes(deviceListJsons);
			out.writeByte(0x00);
		} catch (UnsupportedEncodingException e) {
			logger.error("deviceListJsons转UTF-8异常：{}", e);
		}
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	public String getDeviceListJson() {
		return deviceListJson;
	}

	public void setDeviceListJson(String deviceListJson) {
		this.deviceListJson = deviceListJson;
	}

}

/*
 * Carries a KNX information string as a descriptor: a two-byte length equal to the byte count plus
 * one, then the bytes, then a 0x00 terminator. The parsing constructor reads the same layout back.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

//网关通信通道的KNX描述子
public class GatewayKnxInfoDescriptor extends Descriptor {
	private static final TagType TAG = TagType.GATEWAY_KNX_INFO;

	private String knxInfo;

	public GatewayKnxInfoDescriptor(String knxInfo) {
		super();
		this.setTag(TAG);
		this.knxInfo = knxInfo;
	}

	public GatewayKnxInfoDescriptor(ByteBuf in) {
		super(in);
		if (this.getTag() == TAG) {
			// The two-byte length allows strings up to 65534 bytes. One byte less than it is read,
			// and the terminator is skipped below.
			int knxInfoLen = in.readUnsignedShort();
			if (in.hasArray()) {
				byte[] dst = new byte[knxInfoLen - 1];
				in.readBytes(dst);
				this.knxInfo = new String(dst);
			} else {
				ByteBuf bf = in.readBytes(knxInfoLen - 1);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.knxInfo = new String(dst);
			}
			in.readByte(); // XXX: 去掉多余的0x00
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		// Example: "abc" gives a body length of 2+3+1 = 6 and writes a length prefix of 4.
		int len = 0;
		byte[] knxInfos = this.knxInfo.getBytes();
		
		len += 2;
		len += knxInfos.length;
		len += 1;

		this.encodeHeadAsByteBuf(out, len);
		out.writeShort(knxInfos.length + 1);
		out.writeBytes(knxInfos);
		out.writeByte(0x00);
	}
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public String getKnxInfo() {
        return knxInfo;
    }

    public void setKnxInfo(String knxInfo) {
        this.knxInfo = knxInfo;
    }
}

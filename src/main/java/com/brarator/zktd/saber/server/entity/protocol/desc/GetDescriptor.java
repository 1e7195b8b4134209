/*
 * Pairs a configuration key with a string value. It is encoded as the key byte, a two-byte length
 * equal to the value's byte count plus one, the value bytes and a 0x00 terminator, and parsing
 * reads the same layout.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import com.brarator.zktd.saber.server.entity.protocol.enums.GetKey;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

//获取配置描述子
public class GetDescriptor extends Descriptor {
	private static final TagType TAG = TagType.GET;

	private GetKey key;
	private String value;

	public GetDescriptor(GetKey key, String value) {
		super();
		this.setTag(TAG);
		
		this.key = key;
		// A null value becomes the empty string, so the later getBytes and length calls don't hit
		// null.
		if (value != null) {
			this.value = value;
		}else {
			this.value = "";
		}
	}

	public GetDescriptor(ByteBuf in) {
		super(in);
		if (this.getTag() == TAG) {
			Integer keyInt = (int) in.readUnsignedByte();
			this.key = GetKey.getTypeByValue(keyInt);
			
			// The length counts the terminator, so one byte less is read and the 0x00 is dropped
			// below.
			int valueLen = in.readUnsignedShort();
			if (in.hasArray()) {
				byte[] dst = new byte[valueLen - 1];
				in.readBytes(dst);
				this.value = new String(dst);
			} else {
				ByteBuf bf = in.readBytes(valueLen - 1);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.value = new String(dst);
			}
			in.readByte(); // XXX: 去掉多余的0x00
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		int len = 0;
		byte[] values = this.value.getBytes();
		
		len += 1;
		len += 2;
		len += values.length;
		len += 1;

		this.encodeHeadAsByteBuf(out, len);
		out.writeByte(key.getValue());
		out.writeShort(values.length + 1);
		out.writeBytes(values);
		out.writeByte(0x00);
	}
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

	/**
	 * Adds 7 to the character count: 3 for the head, plus the key byte, two length bytes and the
	 * terminator. "on" gives 9, the encoded size when each character is one byte.
	 */
	public int getLength() {
		return 7 + this.value.length();
	}

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public GetKey getKey() {
        return key;
    }

    public void setKey(GetKey key) {
        this.key = key;
    }
}

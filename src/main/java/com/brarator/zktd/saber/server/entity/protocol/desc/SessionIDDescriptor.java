/*
 * Encodes a user session ID in the same layout as the room ID block: one tag byte, a two-byte
 * length, a length byte that counts the terminator, the ID bytes and a trailing 0x00. Decoding
 * stores the tag it reads and does not compare it or the two-byte length with anything. A null or
 * blank session ID is treated as "0" when read through the getter and when encoded. getLength
 * reports the encoded size, so a caller can size a frame before writing it.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户会话ID描述子 
 *  1个字节的tag,2个字节的长度值,1个字节的会话ID长度,N个字节的会话ID，最后一个字节为结束标识
 *  ----------------------------------------------------------------
 * |tag    |len_value    |value_len    | value_sessionId    | 0
 *  ----------------------------------------------------------------
 */
public class SessionIDDescriptor {
	
	private static final Logger log=LoggerFactory.getLogger(SessionIDDescriptor.class);

	/**
	 * Default tag 1; replaced by the first byte when built from a stream.
	 */
	private int tag = 1;

	private String sessionId;
	
	public SessionIDDescriptor() {}
	
	public SessionIDDescriptor(ByteBuf buf) {
		tag=buf.readUnsignedByte();
		buf.readUnsignedShort();
		// The length byte includes the terminator, so len minus one bytes are read as the ID; a
		// non-array buffer is copied through a released temporary.
		int len=buf.readUnsignedByte();
		if(buf.hasArray()){
			byte[] dst = new byte[len - 1];
			buf.readBytes(dst);
			this.sessionId=new String(dst);
		}else{
			ByteBuf bf = buf.readBytes(len - 1);
			byte[] dst = new byte[bf.readableBytes()];
			bf.readBytes(dst);
			bf.release();
			this.sessionId=new String(dst);
		}
		// Consumes the 0x00 terminator that ends the block.
		buf.readUnsignedByte();
	}
	
	public SessionIDDescriptor(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return StringUtils.isBlank(sessionId) ? "0" : sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void encodeAsByteBuf(ByteBuf out) {    
        byte[] sessionIds = getSessionId().getBytes();
        out.writeByte(tag);
        // For session ID "ab", the length field is 2+2=4, the string length byte is 3, and 7 bytes
        // are written in all.
        out.writeShort(sessionIds.length + 2);
        out.writeByte(sessionIds.length + 1);
        out.writeBytes(sessionIds);
        out.writeByte(0);
    } 

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
	
	/**
	 * ID bytes plus 5 fixed bytes for tag, length, string length and terminator; "ab" gives 7, the
	 * same as encodeAsByteBuf writes.
	 */
	public int getLength() {
		byte[] sessionIds = getSessionId().getBytes();
		return sessionIds.length + 4 + 1;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}

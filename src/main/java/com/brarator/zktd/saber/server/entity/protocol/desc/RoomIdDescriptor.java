/*
 * Encodes a room number as tag, two-byte length, one-byte string length, the bytes and a 0x00
 * terminator. Decoding keeps whatever tag it reads and skips the two-byte length without checking
 * either. A blank room ID is replaced by "0" in both the getter and the encoded output.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 房间号描述子
 *  1个字节的tag,2个字节的长度值,1个字节的房间号长度,N个字节的房间号，最后一个字节为结束标识
 *  ----------------------------------------------------------------
 * |tag    |len_value    |value_len    | value_roomId    | 0
 *  ----------------------------------------------------------------
 */
public class RoomIdDescriptor {

	/**
	 * Default tag 2; the stream constructor overwrites it with the byte it reads.
	 */
	private int tag = 2;

	private String roomId;
	
	public RoomIdDescriptor() {}
	
	public RoomIdDescriptor(ByteBuf buf) {
		tag = buf.readUnsignedByte();
		buf.readUnsignedShort();
		// This length byte counts the terminator, so len minus one bytes form the room ID.
		int len = buf.readUnsignedByte();
		if(buf.hasArray()){
			byte[] dst = new byte[len - 1];
			buf.readBytes(dst);
			this.roomId = new String(dst);
		}else{
			ByteBuf bf = buf.readBytes(len - 1);
			byte[] dst = new byte[bf.readableBytes()];
			bf.readBytes(dst);
			bf.release();
			this.roomId = new String(dst);
		}
		buf.readUnsignedByte();
	}
	
	public RoomIdDescriptor(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return StringUtils.isBlank(roomId) ? "0" : roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void encodeAsByteBuf(ByteBuf out) {    
        // The default platform charset is used for both encoding and decoding.
        byte[] roomIds = getRoomId().getBytes();
        out.writeByte(tag);
        // For roomId "101", the two-byte length is 3+2=5, the string length byte is 4, and the
        // total with tag and length is 8.
        out.writeShort(roomIds.length + 2);
        out.writeByte(roomIds.length + 1);
        out.writeBytes(roomIds);
        out.writeByte(0);
    } 

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
	
	/**
	 * Byte count plus 1 tag, 2 length, 1 string length and 1 terminator; for "101" that is 3+5=8,
	 * matching what encodeAsByteBuf writes.
	 */
	public int getLength() {
		byte[] roomIds = getRoomId().getBytes();
		return roomIds.length + 4 + 1;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}

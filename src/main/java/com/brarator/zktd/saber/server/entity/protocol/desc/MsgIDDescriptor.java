/*
 * Carries the message method ID as a fixed five-byte block: a one-byte REQUEST tag, a two-byte
 * length that is always written as 2, and a two-byte method value. The stream constructor reads
 * msgId only when the first byte equals the tag value.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.header.MessageType;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 消息ID描述子 
 *  ---------------------------------------------------------------- 
 * |tag_value|len_value    |value_msg_body    |
 *  ----------------------------------------------------------------
 */
public class MsgIDDescriptor {


	private MessageType tag = MessageType.REQUEST;

	private MsgMethod msgId;
	
	public MsgIDDescriptor(MsgMethod msgId) {
		this.msgId=msgId;
	}
	
	public MsgIDDescriptor(ByteBuf buf) {
		// readByte is signed, so a tag byte of 0x80 or higher reads as negative and cannot equal a
		// non-negative tag value.
		Integer tagValue=(int) buf.readByte();
		if(tagValue==this.tag.getValue()){
			// The length short is skipped unchecked, on the assumption that the body is the
			// two-byte method value.
			buf.readUnsignedShort();
			this.msgId=MsgMethod.getMethod(buf.readUnsignedShort());
		}
	}

	public MsgMethod getMsgId() {
		return msgId;
	}

	public void setMsgId(MsgMethod msgId) {
		this.msgId = msgId;
	}

	public MessageType getTag() {
		return tag;
	}

	public void setTag(MessageType tag) {
		this.tag = tag;
	}
	
	public void encodeAsByteBuf(ByteBuf out) {    
        out.writeByte(tag.getValue()).writeShort(2).writeShort(msgId.getValue());    
    } 
	
	public int getLength() {
		// 1 tag byte + 2 length bytes + 2 method bytes.
		return 5;
	}
	
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}

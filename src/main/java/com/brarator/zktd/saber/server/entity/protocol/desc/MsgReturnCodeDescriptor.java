/*
 * Holds a response result as a tag byte, a two-byte length, a two-byte message method and a
 * four-byte return code. The stream constructor fills the fields only when the first unsigned byte
 * matches the RESPONSE tag value; otherwise msgID and returnCode stay null and length stays 6.
 * encodeAsByteBuf writes the stored length unchanged, so a decoded length is echoed back as
 * received.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.header.MessageType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 消息结果描述子 
 *  ---------------------------------------------------------------- 
 * |tag_value|len_value    |value_code    |
 *  ----------------------------------------------------------------
 */
public class MsgReturnCodeDescriptor {
	
	private MessageType tag = MessageType.RESPONSE;
	
	/**
	 * Defaults to 6, the body size: 2 bytes of method plus 4 bytes of return code, giving 9 bytes
	 * on the wire including the tag and length.
	 */
	private Integer length=6;
	
	private MsgMethod msgID;
	
	private ReturnCode returnCode;
	
	/**
	 * Leaves msgID and returnCode null, so they must be set before encodeAsByteBuf, which
	 * dereferences both.
	 */
	public MsgReturnCodeDescriptor() {}
	
	public MsgReturnCodeDescriptor(MsgMethod msgID, ReturnCode returnCode) {
		this.msgID = msgID;
		this.returnCode = returnCode;
	}
	
	public MsgReturnCodeDescriptor(ByteBuf buf) {
		Integer tagValue=(int) buf.readUnsignedByte();
		if(tagValue==this.tag.getValue()){
			length=buf.readUnsignedShort();
			msgID=MsgMethod.getMethod(buf.readUnsignedShort());
			// The unsigned 32-bit code is cast to int, so values above Integer.MAX_VALUE become
			// negative before the lookup.
			returnCode=ReturnCode.getReturnCode((int) buf.readUnsignedInt());
		}
	}
	
	public void encodeAsByteBuf(ByteBuf out) {    
        out.writeByte(tag.getValue()).writeShort(length).writeShort(msgID.getValue()).writeInt(returnCode.getValue());    
    } 

	public MessageType getTag() {
		return tag;
	}

	public void setTag(MessageType tag) {
		this.tag = tag;
	}

	public Integer getLength() {
		return length;
	}

	public MsgMethod getMsgID() {
		return msgID;
	}

	public void setMsgID(MsgMethod msgID) {
		this.msgID = msgID;
	}

	public ReturnCode getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(ReturnCode returnCode) {
		this.returnCode = returnCode;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}

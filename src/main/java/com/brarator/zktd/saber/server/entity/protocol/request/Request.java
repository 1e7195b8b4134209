/*
 * Base for request messages that stores the message ID descriptor and adds its size to the length
 * inherited from Message. It also offers encodeHeadAsByteBuf, which the request encoders call
 * first to write the fixed header. Its own encodeAsByteBuf writes nothing.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgIDDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;
import com.brarator.zktd.saber.server.entity.protocol.header.Message;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Description:<br />
 * 请求协议消息封装类
 * <p/>
 */
public class Request extends Message {
    // 报文头消息长度
    public static final int HEADLENGTH = 11;
    /**
     * The first constructor accepts null, in which case the length is left unchanged.
     */
    private MsgIDDescriptor msgIDDescriptor;  // 请求消息

    public Request(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor) {
        super(cipherCont);
        this.msgIDDescriptor = msgIDDescriptor;
        if (msgIDDescriptor != null) {
            setLength(getLength() + msgIDDescriptor.getLength());
        }
    }

    public Request(CipherCont cipherCont, MsgMethod msgMethod) {
        super(cipherCont);
        this.msgIDDescriptor = new MsgIDDescriptor(msgMethod);
        if (msgIDDescriptor != null) {
            setLength(getLength() + msgIDDescriptor.getLength());
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        // no operate
    }

    /**
     * Writes 1 + 2 + 4 + 4 = 11 bytes, matching HEADLENGTH: the protocol byte, version short,
     * sequence int and length int. It also stores len as the object's length, so callers passing 0
     * leave that field at 0 while the real value is patched only into the buffer.
     */
    public void encodeHeadAsByteBuf(ByteBuf out, Integer len) {
        setLength(len);
        out.writeByte(PROTOCOL);
        out.writeShort(VERSION);
        out.writeInt(CSEQ);
        out.writeInt(len);
    }

    public MsgIDDescriptor getMsgIDDescriptor() {
        return msgIDDescriptor;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}

/*
 * Serializes a server reply as a fixed head, a four-byte length field, the cipher container and
 * the message/return-code descriptor. Both constructors fill the inherited cipher container and
 * the descriptor. Subclasses reuse encodeHeadAsByte and the same back-patched length pattern,
 * adding their own body parts before the patch.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;
import com.brarator.zktd.saber.server.entity.protocol.header.Message;

import io.netty.buffer.ByteBuf;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class Response extends Message {

    private static final Logger log = LoggerFactory.getLogger(Response.class);

    protected MsgReturnCodeDescriptor msgReturnCodeDescriptor;

    public Response(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor) {
        super(cipherCont);
        this.msgReturnCodeDescriptor = msgReturnCodeDescriptor;
    }

    /**
     * Builds the cipher container from the session and room ids, and pairs the method id with the
     * return code.
     */
    public Response(String sessionId, String roomId, MsgMethod msgID, ReturnCode returnCode) {
        super(new CipherCont(sessionId, roomId));
        this.msgReturnCodeDescriptor = new MsgReturnCodeDescriptor(msgID, returnCode);
    }

    /**
     * Writes seven bytes: one for PROTOCOL, two for VERSION and four for CSEQ.
     */
    protected void encodeHeadAsByte(ByteBuf out) {
        out.writeByte(PROTOCOL);
        out.writeShort(VERSION);
        out.writeInt(CSEQ);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        log.debug("Gateway{}: {}-{}", this.getClass().getSimpleName(),
                this.getCipherCont().getSessionIDDescriptor().getSessionId(), getMsgReturnCodeDescriptor().getReturnCode());
        encodeHeadAsByte(out);
        // placement of message length
        out.writeInt(0);
        cipherCont.encodeAsByteBuf(out);
        msgReturnCodeDescriptor.encodeAsByteBuf(out);
        // The length counts the bytes after the length field. With a 60-byte buffer it stores 60 -
        // LENGTH_OFFSET - 4. This relies on the buffer starting empty at reader index 0, so the
        // placeholder lands at index LENGTH_OFFSET.
        out.setInt(LENGTH_OFFSET, out.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}

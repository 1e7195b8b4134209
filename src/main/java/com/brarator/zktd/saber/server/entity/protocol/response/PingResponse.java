/*
 * Builds the ping reply, which has no body of its own. It is made from session and room ids with
 * PING_RESPONSE, or from a parsed cipher and return code. Encoding writes the head, a zero int,
 * the cipher and the return-code descriptor, then the length.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingResponse extends Response {
    private static final Logger log = LoggerFactory.getLogger(PingResponse.class);


    public PingResponse(String sessionId, String roomId, ReturnCode returnCode) {
        super(sessionId, roomId,MsgMethod.PING_RESPONSE,returnCode);
    }

    public PingResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor, ByteBuf in) {
        // The in buffer is never read, so any bytes after the return code stay in it.
        super(cipherCont, msgReturnCodeDescriptor);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        // 1.编码head
        encodeHeadAsByte(out);
        out.writeInt(0);

        // 2.编码cipher
        cipherCont.encodeAsByteBuf(out);

        // 3.编码描述
        msgReturnCodeDescriptor.encodeAsByteBuf(out);

        // Only the fixed parts are counted: for example, 30 readable bytes with a LENGTH_OFFSET of
        // 7 store 19.
        out.setInt(LENGTH_OFFSET,out.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}

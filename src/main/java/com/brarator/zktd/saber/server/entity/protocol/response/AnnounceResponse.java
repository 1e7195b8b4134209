/*
 * Builds the announce response message. One constructor makes it from a session id, an scg id and
 * a return code with the ANNOUNCE_RESPONSE method; the other wraps an already parsed cipher block
 * and return-code descriptor.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AnnounceResponse extends Response {

    public AnnounceResponse(String sessionId, String scgId, ReturnCode returnCode) {
        super(sessionId, scgId, MsgMethod.ANNOUNCE_RESPONSE, returnCode);
    }

    /**
     * Takes no body buffer, so nothing beyond the return code is read.
     */
    public AnnounceResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor) {
        super(cipherCont, msgReturnCodeDescriptor);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {

    }
}

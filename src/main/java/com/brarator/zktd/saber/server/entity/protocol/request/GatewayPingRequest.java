/*
 * Heartbeat request with no body: it encodes only the header, cipher block and message ID, then
 * back-fills the length.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.desc.MsgIDDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Description:<br />
 * 网关心跳请求
 * <p/>
 */
public class GatewayPingRequest extends Request {
    public GatewayPingRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor) {
        super(cipherCont, msgIDDescriptor);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        encodeHeadAsByteBuf(buf, 0);
        getCipherCont().encodeAsByteBuf(buf);
        getMsgIDDescriptor().encodeAsByteBuf(buf);
        // With nothing after the message ID, and buf empty beforehand, the stored length is just
        // the cipher block plus the message ID.
        buf.setInt(LENGTH_OFFSET, buf.readableBytes() - LENGTH_OFFSET - 4);
    }
}

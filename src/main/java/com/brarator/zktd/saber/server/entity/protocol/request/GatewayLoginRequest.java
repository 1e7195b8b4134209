/*
 * Gateway login request whose single payload is a login-info descriptor. The descriptor is built
 * from two strings for sending or decoded from tag-length-value blocks. The encoder emits header,
 * cipher block, message ID and descriptor in that order and back-fills the length, while equals
 * and hashCode compare only the descriptor.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.desc.GatewayLoginInfoDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgIDDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.TagType;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:<br />
 * 网关登录信令请求
 * <p/>
 */
public class GatewayLoginRequest extends Request {
    private static final Logger log = LoggerFactory.getLogger(GatewayLoginRequest.class);
    private GatewayLoginInfoDescriptor gatewayLoginInfoDescriptor;

    /**
     * This constructor always creates the descriptor, but the length kept by the superclass grows
     * only by the message ID's size.
     */
    public GatewayLoginRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor, String scgsn, String lanIp) {
        super(cipherCont, msgIDDescriptor);
        gatewayLoginInfoDescriptor = new GatewayLoginInfoDescriptor(scgsn, lanIp);
    }

    /**
     * Decoding starts at the current reader index of in; the descriptor stays null when no
     * LOGIN_INFO block is present.
     */
    public GatewayLoginRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor, final ByteBuf in) {
        super(cipherCont, msgIDDescriptor);
        // Loops while four or more bytes are readable, and each pass consumes exactly one block of
        // 3 + length bytes.
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = Integer.valueOf(in.getUnsignedByte(postion));
            TagType tagType = TagType.getTagType(tag);
            // The length is unsigned, 0 to 65535, so a block spans 3 to 65538 bytes.
            Integer msgLen = in.getUnsignedShort(postion + 1);
            // tag (1 byte) + length (2 bytes) + body
            ByteBuf bodys = in.readSlice(msgLen + 3);
            if (tagType == null) {
                continue;
            }
            switch (tagType) {
                case LOGIN_INFO:
                    // The slice shares memory with in and still starts at the tag byte.
                    gatewayLoginInfoDescriptor = new GatewayLoginInfoDescriptor(bodys);
                    break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        // Unlike the Announce, Cubitor and GreenCircle encoders, this method logs nothing before
        // writing.
        encodeHeadAsByteBuf(buf, 0);
        getCipherCont().encodeAsByteBuf(buf);
        getMsgIDDescriptor().encodeAsByteBuf(buf);
        if (gatewayLoginInfoDescriptor != null) {
            gatewayLoginInfoDescriptor.encodeAsByteBuf(buf);
        }
        // readableBytes is taken after the optional descriptor is written, so the length covers it
        // whenever it is present.
        buf.setInt(LENGTH_OFFSET, buf.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public GatewayLoginInfoDescriptor getGatewayLoginInfoDescriptor() {
        return gatewayLoginInfoDescriptor;
    }

    public void setGatewayLoginInfoDescriptor(GatewayLoginInfoDescriptor gatewayLoginInfoDescriptor) {
        this.gatewayLoginInfoDescriptor = gatewayLoginInfoDescriptor;
    }

    protected boolean canEqual(Object other) {
        return other instanceof GatewayLoginRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GatewayLoginRequest)) {
            return false;
        }
        GatewayLoginRequest other = (GatewayLoginRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Header fields such as the message ID and cipher block take no part in the comparison.
        return Objects.equals(getGatewayLoginInfoDescriptor(), other.getGatewayLoginInfoDescriptor());
    }

    @Override
    public int hashCode() {
        GatewayLoginInfoDescriptor descriptor = getGatewayLoginInfoDescriptor();
        return 59 + (descriptor == null ? 0 : descriptor.hashCode());
    }
}

/*
 * Announce request that holds an optional gateway status descriptor. The descriptor is either set
 * directly before sending or picked out of a buffer of tag-length-value blocks. encodeAsByteBuf
 * writes the header with a zero length, then the cipher block, message ID and descriptor, and
 * finally patches the real length in place. Equality and hashing look only at the descriptor.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.desc.GatewayStatusDescriptor;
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
 * 网关通告请求
 * <p/>
 */
public class AnnounceRequest extends Request {
    private static final Logger log = LoggerFactory.getLogger(AnnounceRequest.class);
    /**
     * Stays null unless a GATEWAY_STATUS block is parsed or the setter runs; a null value is
     * simply left out when encoding.
     */
    private GatewayStatusDescriptor gatewayStatusDescriptor;   // 网关状态

    public AnnounceRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor) {
        super(cipherCont, msgIDDescriptor);
    }

    public AnnounceRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor, final ByteBuf in) {
        super(cipherCont, msgIDDescriptor);
        // At least four bytes must remain so the one-byte tag and two-byte length can be peeked;
        // one to three trailing bytes stay unread.
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = Integer.valueOf(in.getUnsignedByte(postion));
            TagType tagType = TagType.getTagType(tag);
            // Both reads are absolute, so the reader index moves only with readSlice, which takes
            // the whole block including its three header bytes: a body length of 5 yields an
            // 8-byte slice starting at the tag. A buffer shorter than that makes readSlice throw
            // IndexOutOfBoundsException.
            Integer msgLen = in.getUnsignedShort(postion + 1);
            // tag (1 byte) + length (2 bytes) + body
            ByteBuf bodys = in.readSlice(msgLen + 3);
            // Unknown tags are skipped only after their block was consumed, so the loop still
            // advances.
            if (tagType == null) {
                continue;
            }
            // Other known tags are ignored, and a repeated GATEWAY_STATUS block replaces the
            // earlier one.
            switch (tagType) {
                case GATEWAY_STATUS:
                    gatewayStatusDescriptor = new GatewayStatusDescriptor(bodys);
                    break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        log.info("--->{} bits: \n{}", this.getClass().getSimpleName(), this);
        encodeHeadAsByteBuf(out, 0);
        getCipherCont().encodeAsByteBuf(out);
        getMsgIDDescriptor().encodeAsByteBuf(out);
        if (gatewayStatusDescriptor != null) {
            gatewayStatusDescriptor.encodeAsByteBuf(out);
        }
        // The stored length counts every byte written after the four-byte length field, which
        // assumes out held nothing readable before the header.
        out.setInt(LENGTH_OFFSET, out.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public GatewayStatusDescriptor getGatewayStatusDescriptor() {
        return gatewayStatusDescriptor;
    }

    public void setGatewayStatusDescriptor(GatewayStatusDescriptor gatewayStatusDescriptor) {
        this.gatewayStatusDescriptor = gatewayStatusDescriptor;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AnnounceRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AnnounceRequest)) {
            return false;
        }
        AnnounceRequest other = (AnnounceRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return Objects.equals(getGatewayStatusDescriptor(), other.getGatewayStatusDescriptor());
    }

    @Override
    public int hashCode() {
        GatewayStatusDescriptor descriptor = getGatewayStatusDescriptor();
        return 59 + (descriptor == null ? 0 : descriptor.hashCode());
    }
}

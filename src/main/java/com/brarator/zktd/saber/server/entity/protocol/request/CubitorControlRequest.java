/*
 * Control request carrying an optional Cubitor control descriptor, decoded from a run of
 * tag-length-value blocks or left empty to be set before sending. Encoding writes header, cipher
 * block, message ID and descriptor in that order and back-fills the length once the body size is
 * known. Equality and hashing rest on the descriptor only.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.desc.CubitorControlDescriptor;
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
 * Cubitor控制请求
 * <p/>
 */
public class CubitorControlRequest extends Request {
    private static final Logger log = LoggerFactory.getLogger(CubitorControlRequest.class);
    /**
     * Null when no CUBITOR_CONTROL block was found; encoding then writes nothing after the message
     * ID.
     */
    private CubitorControlDescriptor cubitorControlDescriptor;

    public CubitorControlRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor) {
        super(cipherCont, msgIDDescriptor);
    }

    public CubitorControlRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor, final ByteBuf in) {
        super(cipherCont, msgIDDescriptor);
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = Integer.valueOf(in.getUnsignedByte(postion));
            TagType tagType = TagType.getTagType(tag);
            Integer msgLen = in.getUnsignedShort(postion + 1);
            // tag (1 byte) + length (2 bytes) + body
            ByteBuf bodys = in.readSlice(msgLen + 3);
            // Each block is consumed whole before its tag is checked, so an unrecognised tag never
            // stalls the loop.
            if (tagType == null) {
                continue;
            }
            switch (tagType) {
                case CUBITOR_CONTROL:
                    cubitorControlDescriptor = new CubitorControlDescriptor(bodys);
                    break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        // Logging happens before any bytes are written, and the reflective toString lists every
        // field, so the log shows the request as it is about to be encoded.
        log.info("--->{} bits: \n{}", this.getClass().getSimpleName(), this);
        // A zero length is written first because the body size is unknown until the descriptor is
        // appended; this also resets the object's own length field to 0.
        encodeHeadAsByteBuf(buf, 0);
        getCipherCont().encodeAsByteBuf(buf);
        getMsgIDDescriptor().encodeAsByteBuf(buf);
        if (cubitorControlDescriptor != null) {
            cubitorControlDescriptor.encodeAsByteBuf(buf);
        }
        // Example: if LENGTH_OFFSET is 7, where the header writes its length int, a 40-byte frame
        // stores 40 - 7 - 4 = 29.
        buf.setInt(LENGTH_OFFSET, buf.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public CubitorControlDescriptor getCubitorControlDescriptor() {
        return cubitorControlDescriptor;
    }

    public void setCubitorControlDescriptor(CubitorControlDescriptor cubitorControlDescriptor) {
        this.cubitorControlDescriptor = cubitorControlDescriptor;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CubitorControlRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CubitorControlRequest)) {
            return false;
        }
        CubitorControlRequest other = (CubitorControlRequest) o;
        // Asking the other object's canEqual keeps equals symmetric should a subclass override
        // canEqual to reject plain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        return Objects.equals(getCubitorControlDescriptor(), other.getCubitorControlDescriptor());
    }

    @Override
    public int hashCode() {
        CubitorControlDescriptor descriptor = getCubitorControlDescriptor();
        // A missing descriptor hashes to 59, matching equals, which treats two null descriptors as
        // equal.
        return 59 + (descriptor == null ? 0 : descriptor.hashCode());
    }
}

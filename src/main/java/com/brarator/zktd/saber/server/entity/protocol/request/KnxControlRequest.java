/*
 * KNX control request with one optional descriptor, decoded from tag-length-value blocks or set
 * before sending. It is encoded as header, cipher block, message ID and descriptor, with the
 * length back-filled. It names Message.LENGTH_OFFSET explicitly, the same constant the other
 * requests reach through inheritance, and equality uses the descriptor alone.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.desc.KnxControlDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgIDDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.TagType;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;
import com.brarator.zktd.saber.server.entity.protocol.header.Message;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:<br />
 * KNX控制请求
 * <p/>
 */
public class KnxControlRequest extends Request {
    private static final Logger log = LoggerFactory.getLogger(KnxControlRequest.class);
    /**
     * Null until a KNX_CONTROL block is parsed or the setter runs.
     */
    private KnxControlDescriptor knxControlDescriptor;

    public KnxControlRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor) {
        super(cipherCont, msgIDDescriptor);
    }

    /**
     * Any bytes before the first block must already have been consumed by the caller, because
     * decoding starts at the current reader index of in.
     */
    public KnxControlRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor, final ByteBuf in) {
        super(cipherCont, msgIDDescriptor);
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = Integer.valueOf(in.getUnsignedByte(postion));
            // A null tag type is handled below by dropping the block after it is consumed.
            TagType tagType = TagType.getTagType(tag);
            Integer msgLen = in.getUnsignedShort(postion + 1);
            // tag (1 byte) + length (2 bytes) + body
            ByteBuf bodys = in.readSlice(msgLen + 3);
            if (tagType == null) {
                continue;
            }
            switch (tagType) {
                // A later KNX_CONTROL block overwrites an earlier one, so the last one wins.
                case KNX_CONTROL:
                    knxControlDescriptor = new KnxControlDescriptor(bodys);
                    break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        encodeHeadAsByteBuf(buf, 0);
        getCipherCont().encodeAsByteBuf(buf);
        getMsgIDDescriptor().encodeAsByteBuf(buf);
        if (knxControlDescriptor != null) {
            knxControlDescriptor.encodeAsByteBuf(buf);
        }
        // Example: if LENGTH_OFFSET is 7, where the header writes its length int, a 25-byte frame
        // stores 25 - 7 - 4 = 14.
        buf.setInt(Message.LENGTH_OFFSET, buf.readableBytes() - Message.LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public KnxControlDescriptor getKnxControlDescriptor() {
        return knxControlDescriptor;
    }

    public void setKnxControlDescriptor(KnxControlDescriptor knxControlDescriptor) {
        this.knxControlDescriptor = knxControlDescriptor;
    }

    protected boolean canEqual(Object other) {
        // When a subclass returns false here, equals stops matching it with a base-class instance,
        // which keeps the relation symmetric.
        return other instanceof KnxControlRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KnxControlRequest)) {
            return false;
        }
        KnxControlRequest other = (KnxControlRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return Objects.equals(getKnxControlDescriptor(), other.getKnxControlDescriptor());
    }

    @Override
    public int hashCode() {
        KnxControlDescriptor descriptor = getKnxControlDescriptor();
        // A null descriptor hashes to 59.
        return 59 + (descriptor == null ? 0 : descriptor.hashCode());
    }
}

/*
 * Control request for a GreenCircle descriptor, decoded from tag-length-value blocks or assigned
 * through the setter before sending. Unlike the sibling requests, its setter also adds the
 * descriptor's size to the inherited length, and it defines no equals or hashCode of its own.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.desc.MsgIDDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.TagType;
import com.brarator.zktd.saber.server.entity.protocol.desc.greencircle.GreenCircleControlDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:<br />
 * GreenCircle控制请求
 * <p/>
 */
public class GreenCircleControlRequest extends Request {
    private static final Logger log = LoggerFactory.getLogger(GreenCircleControlRequest.class);
    private GreenCircleControlDescriptor greenCircleControlDescriptor;

    public GreenCircleControlRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor) {
        super(cipherCont, msgIDDescriptor);
    }

    public GreenCircleControlRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor, final ByteBuf in) {
        super(cipherCont, msgIDDescriptor);
        // Same block walk as the sibling requests: peek tag and length, consume 3 + length bytes,
        // and keep only GREEN_CIRCLE_CONTROL.
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = Integer.valueOf(in.getUnsignedByte(postion));
            TagType tagType = TagType.getTagType(tag);
            Integer msgLen = in.getUnsignedShort(postion + 1);
            // tag (1 byte) + length (2 bytes) + body
            ByteBuf bodys = in.readSlice(msgLen + 3);
            if (tagType == null) {
                continue;
            }
            switch (tagType) {
                case GREEN_CIRCLE_CONTROL:
                    greenCircleControlDescriptor = new GreenCircleControlDescriptor(bodys);
                    break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        // Logs the full reflective dump at info level on every encode.
        log.info("--->{} bits: \n{}", this.getClass().getSimpleName(), this);
        // The zero written here also overwrites the length the setter accumulated, so that running
        // total matters only before encoding.
        encodeHeadAsByteBuf(buf, 0);
        getCipherCont().encodeAsByteBuf(buf);
        getMsgIDDescriptor().encodeAsByteBuf(buf);
        if (greenCircleControlDescriptor != null) {
            greenCircleControlDescriptor.encodeAsByteBuf(buf);
        }
        buf.setInt(LENGTH_OFFSET, buf.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public GreenCircleControlDescriptor getGreenCircleControlDescriptor() {
        return greenCircleControlDescriptor;
    }

    public void setGreenCircleControlDescriptor(GreenCircleControlDescriptor greenCircleControlDescriptor) {
        this.greenCircleControlDescriptor = greenCircleControlDescriptor;
        // The field is assigned before the length update, so a null argument still clears it and
        // then throws NullPointerException. Calling the setter twice adds both descriptor lengths;
        // for example, a length of 10 plus a descriptor of length 6 gives 16.
        this.setLength(this.getLength() + greenCircleControlDescriptor.getLength());
    }
}

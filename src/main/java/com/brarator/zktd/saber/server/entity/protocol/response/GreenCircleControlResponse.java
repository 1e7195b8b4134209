/*
 * Builds the response to a green circle control request, with the GREEN_CIRCLE_CONTROL_RESPONSE
 * method when made from session and room ids. The three-argument constructor scans
 * tag-length-value records and keeps the GREEN_CIRCLE_CONTROL one. encodeAsByteBuf logs the
 * object, then writes the head, a zero int, the cipher, the return code and the optional
 * descriptor, and sets the length once all are written.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.TagType;
import com.brarator.zktd.saber.server.entity.protocol.desc.greencircle.GreenCircleControlDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GreenCircleControlResponse extends Response {
    private static final Logger log = LoggerFactory.getLogger(GreenCircleControlResponse.class);

    @Getter
    @Setter
    private GreenCircleControlDescriptor greenCircleControlDescriptor;


    public GreenCircleControlResponse(String sessionId, String roomId, ReturnCode returnCode) {
        super(sessionId, roomId, MsgMethod.GREEN_CIRCLE_CONTROL_RESPONSE, returnCode);
    }

    public GreenCircleControlResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor) {
        super(cipherCont, msgReturnCodeDescriptor);
    }

    public GreenCircleControlResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor, ByteBuf in) {
        super(cipherCont, msgReturnCodeDescriptor);
        // At least 4 readable bytes are needed to read a record header; with 3 or fewer left, or a
        // null in, parsing ends.
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = (int) in.getUnsignedByte(postion);
            TagType tagType = TagType.getTagType(tag);
            // Reads an unsigned big-endian short: bytes 0x00 0x0A give 10, so the slice takes 13
            // bytes including the tag and the length.
            Integer msgLen = in.getUnsignedShort(postion + 1);
            ByteBuf bodys = in.readSlice(msgLen + 3);
            // An unrecognised tag has already been consumed by readSlice, so skipping it cannot
            // loop forever.
            if (tagType == null) {
                continue;
            }
            switch (tagType) {
                case GREEN_CIRCLE_CONTROL:
                    // A repeated GREEN_CIRCLE_CONTROL record overwrites the earlier descriptor.
                    greenCircleControlDescriptor = new GreenCircleControlDescriptor(bodys);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        // Logs the full object through the reflective toString before anything is written.
        log.info("<---{} bits: \n{}", getClass().getSimpleName(), this);
        // 1.编码head
        encodeHeadAsByte(out);
        out.writeInt(0);

        // 2.编码cipher
        cipherCont.encodeAsByteBuf(out);

        // 3.编码描述
        msgReturnCodeDescriptor.encodeAsByteBuf(out);

        // 4.编码green circle操作
        if (greenCircleControlDescriptor != null) {
            greenCircleControlDescriptor.encodeAsByteBuf(out);
        }

        // For example, 40 readable bytes with a LENGTH_OFFSET of 7 store 29; out must start empty
        // for this count to match the message.
        out.setInt(LENGTH_OFFSET, out.readableBytes() - LENGTH_OFFSET - 4);
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}

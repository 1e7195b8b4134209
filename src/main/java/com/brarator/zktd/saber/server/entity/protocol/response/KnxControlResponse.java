/*
 * Builds the response to a KNX control request, with the KNX_CONTROL_RESPONSE method when made
 * from session and room ids. The three-argument constructor walks tag-length-value records and
 * keeps the KNX_CONTROL one. encodeAsByteBuf writes the head, a zero int, the cipher, the return
 * code and the optional descriptor, then sets the length.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.KnxControlDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.TagType;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class KnxControlResponse extends Response {
    private static final Logger log = LoggerFactory.getLogger(KnxControlResponse.class);

    @Setter
    @Getter
    private KnxControlDescriptor knxControlDescriptor;


    // 服务器响应CSG
    public KnxControlResponse(String sessionId, String roomId,ReturnCode returnCode) {
        // The same method value is passed by CubitorControlResponse.
        super(sessionId, roomId,MsgMethod.KNX_CONTROL_RESPONSE,returnCode);
    }

    public KnxControlResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor) {
        super(cipherCont, msgReturnCodeDescriptor);
    }


    public KnxControlResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor, ByteBuf in) {
        super(cipherCont, msgReturnCodeDescriptor);
        // Each pass needs more than 3 readable bytes for the tag and the 2-byte length; a null in
        // skips parsing entirely.
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = (int) in.getUnsignedByte(postion);
            TagType tagType = TagType.getTagType(tag);
            Integer msgLen = in.getUnsignedShort(postion + 1);
            // Reads 3 + length bytes, so the descriptor sees its own header. A truncated body
            // makes readSlice throw.
            ByteBuf bodys = in.readSlice(msgLen + 3);
            // An unknown tag has already been consumed by the slice, so the loop moves on to the
            // next record.
            if (tagType == null) {
                continue;
            }
            switch (tagType){
                case KNX_CONTROL:
                    // A later KNX_CONTROL record replaces an earlier one.
                    knxControlDescriptor = new KnxControlDescriptor(bodys);
                    break;
                    default: break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        // 1.编码head
        encodeHeadAsByte(out);
        // Writes a zero int here because the length can only be computed after every descriptor is
        // written.
        out.writeInt(0);

        // 2.编码cipher
        cipherCont.encodeAsByteBuf(out);

        // 3.编码描述
        msgReturnCodeDescriptor.encodeAsByteBuf(out);

        // 4.编码knx操作
        if (knxControlDescriptor != null) {
            knxControlDescriptor.encodeAsByteBuf(out);
        }

        // For example, 50 readable bytes with a LENGTH_OFFSET of 7 store 39. This relies on out
        // starting at index 0.
        out.setInt(LENGTH_OFFSET,out.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}

/*
 * Builds the response to a cubitor control request. The three-argument constructor scans
 * tag-length-value records for a CUBITOR_CONTROL descriptor. encodeAsByteBuf logs the object, then
 * writes the head, a zero int, the cipher, the return code and the optional descriptor, and sets
 * the length last.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.CubitorControlDescriptor;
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
public class CubitorControlResponse extends Response {
    private static final Logger log = LoggerFactory.getLogger(CubitorControlResponse.class);

    @Setter
    @Getter
    private CubitorControlDescriptor cubitorControlDescriptor;


    // 服务器响应CSG
    public CubitorControlResponse(String sessionId, String roomId, ReturnCode returnCode) {
        // Uses the KNX_CONTROL_RESPONSE method, the same value that KnxControlResponse passes.
        super(sessionId, roomId, MsgMethod.KNX_CONTROL_RESPONSE, returnCode);
    }

    public CubitorControlResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor) {
        super(cipherCont, msgReturnCodeDescriptor);
    }


    public CubitorControlResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor, ByteBuf in) {
        super(cipherCont, msgReturnCodeDescriptor);
        // Needs at least 4 readable bytes to read a record header; a null in yields a response
        // with no descriptor.
        while (in != null && in.readableBytes() > 3) {
            int postion = in.readerIndex();
            Integer tag = (int) in.getUnsignedByte(postion);
            TagType tagType = TagType.getTagType(tag);
            // Reads an unsigned big-endian short: bytes 0x01 0x02 give 258, so the slice below
            // takes 261 bytes and readSlice moves the reader past them.
            Integer msgLen = in.getUnsignedShort(postion + 1);
            ByteBuf bodys = in.readSlice(msgLen + 3);
            // An unknown tag is skipped after its slice is consumed; a repeated CUBITOR_CONTROL
            // tag overwrites the earlier descriptor.
            if (tagType == null) {
                continue;
            }
            switch (tagType){
                case CUBITOR_CONTROL:
                    cubitorControlDescriptor = new CubitorControlDescriptor(bodys);
                    break;
                default: break;
            }
        }
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        // Logs the whole object through the reflective toString before any byte is written.
        log.info("<---{} bits: \n{}", getClass().getSimpleName(), this);
        // 1.编码head
        encodeHeadAsByte(out);
        // Writes a zero int before the body; the real length is only known after the body, and it
        // is set at LENGTH_OFFSET at the end.
        out.writeInt(0);

        // 2.编码cipher
        cipherCont.encodeAsByteBuf(out);

        // 3.编码描述
        msgReturnCodeDescriptor.encodeAsByteBuf(out);

        // 4.编码cubitor操作
        if (cubitorControlDescriptor != null) {
            cubitorControlDescriptor.encodeAsByteBuf(out);
        }

        // Counts the bytes after the 4-byte length field. For example, 60 readable bytes with a
        // LENGTH_OFFSET of 7 give 49. out must start empty so that readableBytes and LENGTH_OFFSET
        // line up.
        out.setInt(LENGTH_OFFSET,out.readableBytes() - LENGTH_OFFSET - 4);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}

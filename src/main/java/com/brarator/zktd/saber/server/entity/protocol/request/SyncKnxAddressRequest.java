/*
 * Builds a request that carries a gateway's KNX info descriptor, either parsed from a
 * tag-length-value body or set before encoding. The parsing constructor walks the body record by
 * record, keeps the GATEWAY_KNX_INFO record and skips the rest. encodeAsByteBuf writes the header,
 * the cipher, the message id, then that descriptor if present, and sets the length last.
 */
package com.brarator.zktd.saber.server.entity.protocol.request;

import com.brarator.zktd.saber.server.entity.protocol.desc.GatewayKnxInfoDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgIDDescriptor;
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
public class SyncKnxAddressRequest extends Request {
    private static final Logger log = LoggerFactory.getLogger(SyncKnxAddressRequest.class);


    @Setter
    @Getter
    private GatewayKnxInfoDescriptor gatewayKnxInfoDescriptor;

    public SyncKnxAddressRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor) {
        super(cipherCont, msgIDDescriptor);
    }

    public SyncKnxAddressRequest(CipherCont cipherCont, MsgIDDescriptor msgIDDescriptor, ByteBuf in) {
        super(cipherCont, msgIDDescriptor);
        // Stops once 3 or fewer bytes remain, since each record needs a 1-byte tag and a 2-byte
        // length before its body; a null in leaves the descriptor null.
        while (in != null && in.readableBytes() > 3) {
            // The get calls peek without moving readerIndex, so the slice below starts at the tag
            // byte.
            int postion = in.readerIndex();
            Integer tag = (int) in.getUnsignedByte(postion);
            TagType tagType = TagType.getTagType(tag);
            Integer msgLen = in.getUnsignedShort(postion + 1);
            // Takes the header and the body together. A length of 5 consumes 8 bytes, so the
            // descriptor parses its own tag and length. A length larger than what remains makes
            // readSlice throw.
            ByteBuf bodys = in.readSlice(msgLen + 3);
            // An unknown tag's bytes were already consumed by the slice, so continue moves on to
            // the next record instead of looping on the same bytes.
            if (tagType == null) {
                continue;
            }
            switch (tagType){
                case GATEWAY_KNX_INFO:
                    // A second GATEWAY_KNX_INFO record replaces the first.
                    gatewayKnxInfoDescriptor = new GatewayKnxInfoDescriptor(bodys);
                    break;
                    default: break;
            }
        }
    }


    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        encodeHeadAsByteBuf(buf, 0);
        this.getCipherCont().encodeAsByteBuf(buf);
        this.getMsgIDDescriptor().encodeAsByteBuf(buf);

        if (gatewayKnxInfoDescriptor != null) {
            gatewayKnxInfoDescriptor.encodeAsByteBuf(buf);
        }

        // The length covers everything after the 4-byte length field, so it can only be set once
        // the descriptor is written; buf must start empty for the count to line up.
        buf.setInt(LENGTH_OFFSET, buf.readableBytes() - LENGTH_OFFSET - 4);
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}

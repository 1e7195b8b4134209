/*
 * Builds the login response, which carries session info and optionally gateway KNX info. When
 * parsed, the session descriptor is read from the remaining bytes only if the return code matches
 * SUCCESS. Encoding writes the head, a zero int, the cipher and the return code, then whichever of
 * the two descriptors are set, and sets the length last.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.GatewayKnxInfoDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.SessionInfoDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GatewayLoginResponse extends Response {
    private static final Logger log = LoggerFactory.getLogger(GatewayLoginResponse.class);

    @Getter
    @Setter
    private SessionInfoDescriptor sessionInfoDescriptor;

    /**
     * Filled only through its setter here; the parsing constructor leaves it null.
     */
    @Getter
    @Setter
    private GatewayKnxInfoDescriptor gatewayKnxInfoDescriptor;

    // 服务器响应CSG
    public GatewayLoginResponse(String sessionId, String roomId, ReturnCode returnCode) {
        super(sessionId, roomId, MsgMethod.LOGIN_RESPONSE, returnCode);
    }

    public GatewayLoginResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor, ByteBuf in) {
        super(cipherCont, msgReturnCodeDescriptor);
        // Compares numeric values, so any other code leaves sessionInfoDescriptor null and in
        // unread.
        if (ReturnCode.SUCCESS.getValue() == msgReturnCodeDescriptor.getReturnCode().getValue()) {
            sessionInfoDescriptor = new SessionInfoDescriptor(in);
        }
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }


    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        // 1.编码head
        encodeHeadAsByte(out);
        out.writeInt(0);

        // 2.编码cipher
        cipherCont.encodeAsByteBuf(out);

        // 3.编码描述
        msgReturnCodeDescriptor.encodeAsByteBuf(out);

        // 4.编码session
        if (sessionInfoDescriptor != null) {
            sessionInfoDescriptor.encodeAsByteBuf(out);
        }

        // 5.编码knx info
        if (gatewayKnxInfoDescriptor != null) {
            gatewayKnxInfoDescriptor.encodeAsByteBuf(out);
        }

        // Counts the bytes after the 4-byte length field: for example, 80 readable bytes with a
        // LENGTH_OFFSET of 7 store 69. It must run after both optional descriptors are written.
        out.setInt(LENGTH_OFFSET, out.readableBytes() - LENGTH_OFFSET - 4);
    }
}

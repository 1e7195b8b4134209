/*
 * Holds the optional session-id and room-id descriptors of a message's cipher content and moves
 * them between objects and bytes. The ByteBuf constructor parses a 4-byte unsigned length followed
 * by tag-length-value frames. The string constructor builds the same state for sending, and
 * encodeAsByteBuf then writes a length prefix followed by each present descriptor, session id
 * first.
 */
package com.brarator.zktd.saber.server.entity.protocol.header;

import com.brarator.zktd.saber.server.entity.protocol.desc.RoomIdDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.SessionIDDescriptor;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CipherCont {

    private SessionIDDescriptor sessionIDDescriptor;

    private RoomIdDescriptor roomIdDescriptor;

    /**
     * Consumes the length prefix, then reads frames until that many bytes are counted, three or
     * fewer bytes remain, or a frame is incomplete; a field with no matching frame stays null.
     */
    public CipherCont(
            ByteBuf in) {
        long ciperContLen = in.readUnsignedInt();
        if (ciperContLen > 0) {
            int readedLen = 0;
            while (in != null && in.readableBytes() > 3 && readedLen < ciperContLen) {
                // The header is peeked with absolute gets, so the reader index stays at the frame
                // start and each descriptor receives its whole frame, including the tag and
                // length.
                int postion = in.readerIndex();
                Integer tag = (int) in.getUnsignedByte(postion);
                Integer msgLen = in.getUnsignedShort(postion + 1);
                int frameLen = msgLen + 3;
                // A truncated frame ends parsing and leaves the reader index at its tag byte.
                if (in.readableBytes() < frameLen) {
                    break;
                }
                // For tag 1 with msgLen 8, frameLen is 11 and readedLen grows by 11.
                readedLen = msgLen + readedLen + 3;
                // A repeated tag replaces the descriptor parsed earlier.
                switch (tag) {
                    case 1: {
                        sessionIDDescriptor = new SessionIDDescriptor(in.readSlice(frameLen));
                        break;
                    }
                    case 2: {
                        roomIdDescriptor = new RoomIdDescriptor(in.readSlice(frameLen));
                        break;
                    }
                    default: {
                        //nothing to do
                        in.skipBytes(frameLen);
                    }

                }
            }
        }

    }

    /**
     * A blank or null string leaves its descriptor null, so encodeAsByteBuf omits it; if both are
     * blank, only a zero length is written.
     */
    public CipherCont(
            String sessionId,
            String roomId) {
        if (StringUtils.isNotBlank(sessionId)) {
            sessionIDDescriptor = new SessionIDDescriptor(sessionId);
        }
        if (StringUtils.isNotBlank(roomId)) {
            roomIdDescriptor = new RoomIdDescriptor(roomId);
        }

    }

    public SessionIDDescriptor getSessionIDDescriptor() {
        return sessionIDDescriptor;
    }

    public void encodeAsByteBuf(
            ByteBuf out) {
        // Each present descriptor adds its string's byte count in the platform default charset
        // plus 5, so a lone session id "abc" gives 8.
        int len = 0;
        if (sessionIDDescriptor != null) {
            len += sessionIDDescriptor.getSessionId().getBytes().length + 5;
        }
        if (roomIdDescriptor != null) {
            len += roomIdDescriptor.getRoomId().getBytes().length + 5;
        }
        out.writeInt(len);
        if (this.sessionIDDescriptor != null) {
            this.sessionIDDescriptor.encodeAsByteBuf(out);
        }
        if (this.roomIdDescriptor != null) {
            this.roomIdDescriptor.encodeAsByteBuf(out);
        }
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public RoomIdDescriptor getRoomIdDescriptor() {
        return roomIdDescriptor;
    }

    public void setSessionIDDescriptor(SessionIDDescriptor sessionIDDescriptor) {
        this.sessionIDDescriptor = sessionIDDescriptor;
    }

    public void setRoomIdDescriptor(RoomIdDescriptor roomIdDescriptor) {
        this.roomIdDescriptor = roomIdDescriptor;
    }

}

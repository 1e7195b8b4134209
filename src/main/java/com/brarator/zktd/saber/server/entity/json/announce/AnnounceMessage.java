/*
 * Base for broadcast messages that serialize themselves to JSON and write it into a Netty buffer
 * behind a fixed binary header. The constructor fixes the JSON message type as announce.
 * Subclasses supply objectMessageType, which encodeHeadAsByteBuf reads, so it must be set before
 * encoding. Subclasses reuse that header method from their own encodeAsByteBuf.
 */
package com.brarator.zktd.saber.server.entity.json.announce;

import com.brarator.zktd.saber.server.entity.json.enums.AnnounceType;
import com.brarator.zktd.saber.server.entity.json.enums.JsonMessageType;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.buffer.ByteBuf;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于广播的消息体
 * <p>
 * 根据 AnnounceType 的不同区分不同的广播事件，并携带该事件对象的 sessionId
 *
 * @see AnnounceType
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AnnounceMessage extends JsonMessage {

    private static final Logger log = LoggerFactory.getLogger(AnnounceMessage.class);

    @Setter
    private String sessionId;

    /**
     * 广播事件类型
     *
     * @see AnnounceType
     */
    private AnnounceType announceType;

    public AnnounceMessage() {
        this.jsonMessageType = JsonMessageType.ANNOUNCE;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Writes a 10-byte header: protocol (1 byte), version (2), JSON message type (1), object
     * message type (2) and the body length (4). The length field is set to len plus LENGTH_OFFSET,
     * but the header carries len itself, so a 200-byte body is written as 200.
     */
    public void encodeHeadAsByteBuf(ByteBuf out, Integer len) {

        this.length = len + LENGTH_OFFSET;

        out.writeByte(PROTOCOL);
        out.writeShort(VERSION);
        out.writeByte(jsonMessageType.getValue());
        out.writeShort(objectMessageType.getValue());
        out.writeInt(len);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf out) {
        ObjectMapper mapper = new ObjectMapper();

        try {
            // Jackson reads properties through the Lombok getters, so the JSON holds sessionId and
            // announceType plus any getters the parent exposes. The output is pretty-printed and
            // logged at info level.
            String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
            log.info("{} json: \r\n{}", this.getClass().getSimpleName(), json);
            // The length counts bytes in the platform default charset, not characters, so it
            // matches the bytes written next.
            encodeHeadAsByteBuf(out, json.getBytes().length);
            out.writeBytes(json.getBytes());
        } catch (Exception e) {
            log.error("JSON转换异常: {}", e);
        }
    }
}

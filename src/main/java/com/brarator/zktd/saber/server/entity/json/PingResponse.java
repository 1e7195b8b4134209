/*
 * Builds the reply to a ping, which adds only a return code to the inherited message fields. It
 * encodes itself into a Netty buffer as a 10-byte header followed by its JSON. The three-argument
 * constructor sets the session id, seq, return code and the response and ping-response types that
 * the private header writer emits.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.JsonMessageType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * roomId is kept out of the serialized JSON.
 */
@JsonIgnoreProperties(value = { "roomId" })
@EqualsAndHashCode(callSuper = false)
public class PingResponse extends JsonMessage implements Serializable {

    private static final long serialVersionUID = -3893410833076516468L;

    private static final Logger log = LoggerFactory.getLogger(PingResponse.class);

    // 返回码，定义在{@link ReturnCode}
    @Getter
    @Setter
    private ReturnCode returnCode;

    public PingResponse() {
    }

    // Session id and seq go into inherited fields through the superclass setters; the two type
    // fields set here supply the header's main type and subtype bytes.
    public PingResponse(String sessionId, ReturnCode returnCode, Long seq) {
        super.setSessionId(sessionId);
        super.setSeq(seq);
        this.returnCode = returnCode;
        this.jsonMessageType = JsonMessageType.RESPONSE;
        this.objectMessageType = ObjectMessageType.PING_RESPONSE;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Serialization happens before any write, so a failure leaves buf unchanged and only
            // produces a log entry.
            String jsonBody = mapper.writeValueAsString(this);
            // 写入报文头
            this.encodeHeadAsByteBuf(buf, jsonBody.getBytes().length);
            // 写入报文JSON
            buf.writeBytes(jsonBody.getBytes());
        } catch (Exception e) {
            log.error("JSON转换异常: {}", e);
        }
    }

    // Writes protocol (1 byte), version (2), main type (1), subtype (2) and body length (4). The
    // written length is the JSON byte count alone, while this.length stores LENGTH_OFFSET plus it.
    private void encodeHeadAsByteBuf(ByteBuf out, Integer len) {
        this.length = LENGTH_OFFSET + len;
        // 协议类型 1
        out.writeByte(this.PROTOCOL);
        // 版本号 2
        out.writeShort(this.VERSION);
        // 报文主类型 1
        out.writeByte(this.jsonMessageType.getValue());
        // 报文子类型 2
        out.writeShort(this.objectMessageType.getValue());
        // 长度 4
        out.writeInt(len);
    }

}

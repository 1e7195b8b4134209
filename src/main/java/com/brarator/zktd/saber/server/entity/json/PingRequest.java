/*
 * Builds the keep-alive request with device type, user name and app IP, and frames it for Netty as
 * a 10-byte header followed by JSON. encodeAsByteBuf serializes first, then calls its own private
 * header writer. That writer sets the length field to LENGTH_OFFSET plus the body size and writes
 * protocol, version, main type, subtype and body byte count. Fields that are null are left out of
 * the JSON.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.DeviceType;
import com.brarator.zktd.saber.server.entity.json.enums.JsonMessageType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL) // 不序列化值为null的项
@EqualsAndHashCode(callSuper = false)
public class PingRequest extends JsonMessage implements Serializable {

    private static final long serialVersionUID = -2648729426935812788L;

    private static final Logger log = LoggerFactory.getLogger(PingRequest.class);

    // 设备类型
    @Getter
    @Setter
    private DeviceType deviceType;
    // 用户名
    @Getter
    @Setter
    private String userName;
    // APP IP地址
    @Getter
    @Setter
    private String appIp;

    public PingRequest() {
        this.jsonMessageType = JsonMessageType.REQUEST;
        this.objectMessageType = ObjectMessageType.PING_REQUEST;
    }

    /**
     * Sets the same two message types as the no-arg constructor, then the session id.
     */
    public PingRequest(String sessionId) {
        this.jsonMessageType = JsonMessageType.REQUEST;
        this.objectMessageType = ObjectMessageType.PING_REQUEST;
        this.setSessionId(sessionId);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * The header layout is 1+2+1+2+4 = 10 bytes. The final int holds only the JSON body length: a
     * 37-byte body writes 37 there and leaves 47 bytes in out, while this.length holds
     * LENGTH_OFFSET + 37.
     */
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

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // If writeValueAsString throws, the header is never written and the error is only
            // logged.
            String jsonBody = mapper.writeValueAsString(this);
            // 写入报文头
            this.encodeHeadAsByteBuf(buf, jsonBody.getBytes().length);
            // 写入报文JSON
            buf.writeBytes(jsonBody.getBytes());
        } catch (Exception e) {
            log.error("JSON转换异常: {}", e);
        }
    }

}

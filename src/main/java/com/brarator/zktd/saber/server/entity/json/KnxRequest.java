/*
 * Carries a KNX control request and writes it into a Netty buffer as a header followed by its JSON
 * form. encodeAsByteBuf serializes the object with Jackson first. It then passes the JSON byte
 * count to the inherited header writer and appends those same bytes, so the header length matches
 * the body written after it.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxControlType;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok equality here compares only the four KNX fields declared below, so two requests that
 * differ only in inherited values such as session id are equal.
 */
@EqualsAndHashCode(callSuper = false)
public class KnxRequest extends JsonRequest implements Serializable {

    private static final long serialVersionUID = -686368407472939568L;

    private static final Logger log = LoggerFactory.getLogger(KnxRequest.class);

    // KNX控制类型
    @Getter
    @Setter
    private KnxControlType knxControlType;
    // KNX命令类型，比如读、写
    @Getter
    @Setter
    private KnxCommandType knxCommandType;
    // KNX设备地址
    @Getter
    @Setter
    private String knxAddress;
    // 值
    @Getter
    @Setter
    private String value;

    public KnxRequest() {
        this.objectMessageType = ObjectMessageType.KNX_REQUEST;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Serialization runs before anything is written, so if it throws, buf is left
            // untouched and the failure appears only in the log.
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

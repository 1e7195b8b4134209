/*
 * Carries an app MAC address as an announcement with the second-login subtype and writes itself
 * into a Netty buffer as the inherited header followed by Jackson JSON. The constructor sets the
 * subtype, and encodeAsByteBuf serializes before it writes anything, so the header length is known
 * first.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.announce.AnnounceMessage;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;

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
 * APP第二次登录，终止第一次登录
 * 
 */
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(value = { "targetIp" }) // 不序列化targetIp
public class SecondLoginAnnounceMessage extends AnnounceMessage implements Serializable {

    private static final long serialVersionUID = -1734743404053491238L;

    private static final Logger log = LoggerFactory.getLogger(SecondLoginAnnounceMessage.class);

    // APP MAC地址
    @Getter
    @Setter
    private String macAddress;

    public SecondLoginAnnounceMessage() {
        this.objectMessageType = ObjectMessageType.SECOND_LOGIN_ANNOUNCE_MESSAGE;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // The header receives the byte count from getBytes, so a two-byte character under a
            // UTF-8 default counts as 2. A serialization failure is logged and nothing is written.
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

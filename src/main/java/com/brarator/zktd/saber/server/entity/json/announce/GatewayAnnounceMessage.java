/*
 * Announce message that reports a connection status together with a saberIp and a localSessionId,
 * on top of the inherited sessionId and announce type. The constructor tags it with the
 * gateway-status object type, which encodeHeadAsByteBuf writes into the header. Encoding then
 * writes compact JSON after that header.
 */
package com.brarator.zktd.saber.server.entity.json.announce;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.enums.ConnectStatus;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于广播的网关状态信息的消息对象
 * <p>
 * 包含的信息如下： 网关的建立链接状态 来自的sessionID 所关联的saber ip
 *
 * @see ConnectStatus
 */
@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties("targetIp")
public class GatewayAnnounceMessage extends AnnounceMessage implements Serializable {

    private static final long serialVersionUID = -5502428653583890237L;

    private static final Logger log = LoggerFactory.getLogger(GatewayAnnounceMessage.class);

    public GatewayAnnounceMessage() {
        this.objectMessageType = ObjectMessageType.GATEWAY_STATUS_ANNOUNCE_MESSAGE;
    }

    private ConnectStatus connectStatus;
    private String saberIp;
    @Setter
    private String localSessionId;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            // The class-level ignore list keeps any property named targetIp out of this JSON.
            // connectStatus, saberIp and localSessionId are written through their getters even
            // when null, and nothing is logged.
            String json = mapper.writeValueAsString(this);
            this.encodeHeadAsByteBuf(buf, json.getBytes().length);
            buf.writeBytes(json.getBytes());
        } catch (Exception e) {
            log.error("JSON转换异常: {}", e);
        }
    }
}

/*
 * Announce message that carries a saberIp next to the inherited sessionId and announce type. The
 * constructor tags it with the change-node object type, which the inherited header method writes.
 * Encoding keeps the parent's header layout.
 */
package com.brarator.zktd.saber.server.entity.json.announce;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于修改某个设备对应saber的broadcast
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ChangeNodeAnnounceMessage extends AnnounceMessage implements Serializable {

    private static final long serialVersionUID = -5502428653583890237L;

    private static final Logger log = LoggerFactory.getLogger(ChangeNodeAnnounceMessage.class);

    public ChangeNodeAnnounceMessage() {
        this.objectMessageType = ObjectMessageType.CHANGE_NODE_ANNOUNCE_MESSAGE;
    }

    private String saberIp;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            // Unlike the parent, the JSON here is compact and not logged, so the body is shorter
            // than the parent's pretty-printed form for the same fields.
            String json = mapper.writeValueAsString(this);
            this.encodeHeadAsByteBuf(buf, json.getBytes().length);
            buf.writeBytes(json.getBytes());
        } catch (Exception e) {
            log.error("JSON转换异常: {}", e);
        }
    }
}

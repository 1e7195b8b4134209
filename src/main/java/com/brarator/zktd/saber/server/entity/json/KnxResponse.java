/*
 * Carries the reply to a KNX request: the request's control type, command, address and value, plus
 * a device name and temperature type. It encodes itself into a Netty buffer as a header followed
 * by Jackson JSON. The three-argument constructor fills in the return code, session id, sequence
 * number and message subtype.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxTemperatureType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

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
 * KNX响应
 *
 */
@EqualsAndHashCode(callSuper = false)
public class KnxResponse extends JsonResponse implements Serializable {

    private static final long serialVersionUID = -4308950510287055846L;

    private static final Logger log = LoggerFactory.getLogger(KnxResponse.class);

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
    // KNX设备名称
    @Getter
    @Setter
    private String name;
    // KNX温度类型
    @Getter
    @Setter
    private KnxTemperatureType knxTemperatureType;

    public KnxResponse() {
    }

    /**
     * super(returnCode) has to be the first statement; after it the session id and seq go into
     * inherited fields, and objectMessageType marks the object as a KNX response.
     */
    public KnxResponse(String sessionId, ReturnCode returnCode, Long seq) {
        super(returnCode);
        super.setSessionId(sessionId);
        super.setSeq(seq);
        this.objectMessageType = ObjectMessageType.KNX_RESPONSE;
    }

    @Override
    public String toString() {
        // Lists every non-static field, inherited ones included, one per line, so log and
        // serialVersionUID do not appear.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // The length given to the header is a byte count, not a character count: under a UTF-8
            // default a two-byte character counts as 2. If serialization throws, nothing is
            // written.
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

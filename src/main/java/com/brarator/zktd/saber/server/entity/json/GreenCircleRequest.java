/*
 * Models a green-wave request whose payload is a map from GreenCommandAddress to GreenValue. The
 * constructor starts with an empty map and the GREEN_REQUEST entity type. Callers fill the map
 * through the Lombok getter or setter, and encodeAsByteBuf writes the request header followed by
 * the Jackson JSON of the object.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 绿波请求
 */
@EqualsAndHashCode
@Getter
@Setter
public class GreenCircleRequest extends JsonRequest implements Serializable {
    private static final long serialVersionUID = -850873774296313223L;
    private final static Logger log = LoggerFactory.getLogger(GreenCircleRequest.class);
    private Map<GreenCommandAddress,GreenValue> commandMap;

    public GreenCircleRequest(){
        // Starting with an empty map lets callers add entries straight away through getCommandMap
        // without a null check.
        this.commandMap=new HashMap<>();
        this.objectMessageType=ObjectMessageType.GREEN_REQUEST;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper=new ObjectMapper();
        try{
            // The map is written as the commandMap JSON property. GreenCircleResponse instead
            // returns address/value pairs as a packed status string, which its getCommandMap
            // decodes.
            String json = mapper.writeValueAsString(this);
            encodeHeadAsByteBuf(buf,json.getBytes().length);
            buf.writeBytes(json.getBytes());
        }catch (Exception e){
            log.error("JSON转换异常: {}", e);
        }
    }
}

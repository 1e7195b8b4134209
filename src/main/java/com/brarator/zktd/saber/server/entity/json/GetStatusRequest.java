/*
 * Models a get-status request that holds a StatusType. The constructor tags the entity type as
 * GET_STATUS_REQUEST. encodeAsByteBuf serializes the whole object with Jackson, then writes the
 * header from JsonRequest.encodeHeadAsByteBuf followed by the JSON bytes.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.json.enums.StatusType;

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
 * 描述: 获取状态请求
 */
@Data
@EqualsAndHashCode
public class GetStatusRequest extends JsonRequest implements Serializable{

    private final static Logger log = LoggerFactory.getLogger(GetStatusRequest.class);
    private StatusType statusType;

    /**
     * The inherited JsonRequest constructor runs first and sets the REQUEST message type, so this
     * line only adds the entity type that the header needs.
     */
    public GetStatusRequest(){
        this.objectMessageType=ObjectMessageType.GET_STATUS_REQUEST;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper=new ObjectMapper();
        try{
            // The object is serialized before anything is written to buf, so a Jackson failure is
            // only logged and buf is left unchanged.
            String json = mapper.writeValueAsString(this);
            encodeHeadAsByteBuf(buf,json.getBytes().length);
            buf.writeBytes(json.getBytes());
        }catch (Exception e){
            log.error("JSON转换异常: {}", e);
        }
    }
}

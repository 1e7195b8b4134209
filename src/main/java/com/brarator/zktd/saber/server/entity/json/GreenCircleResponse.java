/*
 * Models the reply to a green-wave request, with address/value pairs packed into the status
 * string. The three-argument constructor sets the return code, session id and sequence, and tags
 * the entity type. encodeAsByteBuf writes the response header plus the Jackson JSON. getCommandMap
 * turns status back into a GreenValue map keyed by GreenCommandAddress.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.json.enums.GreenValueType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 绿波返回
 */
@Data
@EqualsAndHashCode
public class GreenCircleResponse extends JsonResponse implements Serializable{
    private static final long serialVersionUID = -4975794314937190623L;

    private final static Logger log = LoggerFactory.getLogger(GreenCircleResponse.class);
    private String status;

    public GreenCircleResponse(){

    }

    public GreenCircleResponse(String sessionId, ReturnCode returnCode, Long seq) {
        super(returnCode);
        super.setSessionId(sessionId);
        super.setSeq(seq);
        // This runs after super(returnCode) has set JSON_RESPONSE, so GREEN_RESPONSE is the entity
        // type that ends up in the header.
        this.objectMessageType=ObjectMessageType.GREEN_RESPONSE;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper=new ObjectMapper();
        try{
            // Serialization happens before any header bytes are written, so a failure is only
            // logged and buf receives nothing.
            String json = mapper.writeValueAsString(this);
            encodeHeadAsByteBuf(buf,json.getBytes().length);
            buf.writeBytes(json.getBytes());
        }catch (Exception e){
            log.error("JSON转换异常: {}", e);
        }
    }

    /**
     * 解析status，格式为 "地址-类型-值" 段，以冒号分隔
     */
    @JsonIgnore
    public Map<GreenCommandAddress,GreenValue> getCommandMap(){
        // Because the method is @JsonIgnore, Jackson skips this derived map and only the raw
        // status string goes into the JSON. Each call builds a new map, which is empty when status
        // is null or blank.
        Map<GreenCommandAddress,GreenValue> commandMap=new HashMap<>();
        if(StringUtils.isNotBlank(this.status)){
            String[] segments = this.status.split(":");
            if(segments.length>0){
                for(int i=0;i<segments.length;i++){
                    String segment=segments[i];
                    if(StringUtils.isNotBlank(segment)){
                        // Example: "3-1-45::7-0-0" splits into the segments "3-1-45", "" and
                        // "7-0-0". The blank segment is skipped, and the other two become entries
                        // with the values 45 and 0.
                        String[] parts=segment.split("-");
                        // A segment with fewer or more than three dash-separated parts is ignored
                        // rather than failing the call.
                        if(parts.length==3){
                            String greenCommandAddressStr=parts[0];
                            String greenValueTypeStr=parts[1];
                            String valueStr=parts[2];
                            GreenCommandAddress greenCommandAddress=GreenCommandAddress.getAddress(Integer.valueOf(greenCommandAddressStr));
                            GreenValueType greenValueType=GreenValueType.getType(Integer.valueOf(greenValueTypeStr));
                            // A non-numeric part makes Integer.valueOf throw
                            // NumberFormatException, which propagates out of this method.
                            Integer value=Integer.valueOf(valueStr);
                            GreenValue greenValue=new GreenValue(greenValueType,value);
                            commandMap.put(greenCommandAddress,greenValue);
                        }

                    }
                }
            }
        }
        return commandMap;
    }
}

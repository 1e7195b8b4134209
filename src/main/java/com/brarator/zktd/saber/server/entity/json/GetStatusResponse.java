/*
 * Models the reply to a get-status request: a StatusType plus a status string that packs several
 * address/value pairs. The three-argument constructor fills the JsonResponse fields and tags the
 * entity type. encodeAsByteBuf frames the Jackson JSON behind the shared response header, and
 * getCommandMap decodes status into a map on demand.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.json.enums.GreenValueType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.json.enums.StatusType;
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
 * 描述: 获取状态返回
 */
@Data
@EqualsAndHashCode
public class GetStatusResponse extends JsonResponse implements Serializable{

    private final static Logger log = LoggerFactory.getLogger(GetStatusResponse.class);
    private StatusType statusType;
    private String status;

    public GetStatusResponse(){

    }

    public GetStatusResponse(String sessionId, ReturnCode returnCode, Long seq) {
        super(returnCode);
        super.setSessionId(sessionId);
        super.setSeq(seq);
        // This must follow super(returnCode), which sets the generic JSON_RESPONSE entity type;
        // this line overwrites it with the specific GET_STATUS_RESPONSE type.
        this.objectMessageType=ObjectMessageType.GET_STATUS_RESPONSE;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
        ObjectMapper mapper=new ObjectMapper();
        try{
            // The header's length field is the byte count of this JSON in the platform default
            // charset, because the same getBytes call produces the payload that is written.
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
        // A new map is built on each call, and a null or blank status gives an empty map. Because
        // the method is @JsonIgnore, this derived map is not serialized.
        Map<GreenCommandAddress,GreenValue> commandMap=new HashMap<>();
        if(StringUtils.isNotBlank(this.status)){
            String[] segments = this.status.split(":");
            if(segments.length>0){
                for(int i=0;i<segments.length;i++){
                    String segment=segments[i];
                    if(StringUtils.isNotBlank(segment)){
                        // Example: status "1-2-30:4-5-6" gives the segments "1-2-30" and "4-5-6".
                        // Each splits into three parts, so the map gets two entries. A segment
                        // without exactly three parts is skipped, for example one with a minus
                        // sign inside a number.
                        String[] parts=segment.split("-");
                        if(parts.length==3){
                            String greenCommandAddressStr=parts[0];
                            String greenValueTypeStr=parts[1];
                            String valueStr=parts[2];
                            // Integer.valueOf throws NumberFormatException on a non-numeric part.
                            // Nothing here catches it, so one bad segment fails the whole call.
                            GreenCommandAddress greenCommandAddress=GreenCommandAddress.getAddress(Integer.valueOf(greenCommandAddressStr));
                            GreenValueType greenValueType=GreenValueType.getType(Integer.valueOf(greenValueTypeStr));
                            Integer value=Integer.valueOf(valueStr);
                            GreenValue greenValue=new GreenValue(greenValueType,value);
                            // A later segment with the same address replaces the earlier entry.
                            commandMap.put(greenCommandAddress,greenValue);
                        }

                    }
                }
            }
        }
        return commandMap;
    }
}

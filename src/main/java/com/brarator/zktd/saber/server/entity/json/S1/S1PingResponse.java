/*
 * Models the ping reply sent to a gateway, adding a channel count to the session id, return code
 * and sequence number held by JsonResponse. The three-argument constructor fills the base fields
 * and tags the type S1_PING_RESPONSE. After that, encodeAsByteBuf serializes the object with
 * Jackson and writes a head carrying the body's byte length, followed by the body itself, into the
 * Netty buffer. Equality compares only channelNum, because inherited fields are excluded.
 */
package com.brarator.zktd.saber.server.entity.json.S1;

import com.brarator.zktd.saber.server.entity.json.JsonResponse;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* 发送的ping响应
*/
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@EqualsAndHashCode(callSuper = false)
public class S1PingResponse extends JsonResponse implements Serializable {


    private static final long serialVersionUID = -3893410833076516468L;
    private static final Logger log = LoggerFactory.getLogger(S1PingResponse.class);

    /**
     * 最大channel数目
     */
    private Integer channelNum;
    

    /**
     * 带参数构造方法
     * @param sessionId
     * @param retCode
     * @param seq
     */
    public S1PingResponse(String sessionId, ReturnCode retCode, Long seq) {
    	// Return code first through the base constructor, then session id and sequence through the
    	// inherited setters.
    	super(retCode);
    	super.setSessionId(sessionId);
        super.setSeq(seq);
        // The no-arg constructor below does not set this, so a response built that way keeps
        // whatever type the base class gives it.
        objectMessageType = ObjectMessageType.S1_PING_RESPONSE;
    }
    
    /**
	 * 缺省构造方法
	 */
	public S1PingResponse(){
		
	}

    @Override
    public String toString() {
        // Reflection walks superclass fields too, so the inherited response data appears in the
        // output.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }


    @Override
    public void encodeAsByteBuf(ByteBuf responseByteBuf) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            // NON_NULL omits channelNum when it is null, but inherited non-null fields such as the
            // message type are still written.
            String value = mapper.writeValueAsString(this);
            // 设置Body长度
            encodeHeadAsByteBuf(responseByteBuf, value.getBytes().length);
            // 设置Body实体
            responseByteBuf.writeBytes(value.getBytes());
        } catch (Exception e) {
            // The exception is only logged, so a response that fails to serialize is never
            // reported to the caller.
            log.error("JSON转换异常: {}",e);
        }
    }
}

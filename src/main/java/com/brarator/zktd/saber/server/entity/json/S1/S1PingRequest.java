/*
 * Models the ping request a gateway sends, carrying its current maximum channel count besides the
 * inherited JsonRequest fields. Both constructors tag the message as S1_PING_REQUEST, and one of
 * them also stores a session id. encodeAsByteBuf writes a length head and then the Jackson JSON
 * body into the buffer. Equality ignores inherited fields, so two pings with the same channelNum
 * compare equal regardless of session.
 */
package com.brarator.zktd.saber.server.entity.json.S1;

import com.brarator.zktd.saber.server.entity.json.JsonRequest;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;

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
* ping请求
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@EqualsAndHashCode(callSuper = false)
public class S1PingRequest extends JsonRequest implements Serializable {


    private static final long serialVersionUID = -2648729426935812788L;
    private static final Logger log = LoggerFactory.getLogger(S1PingRequest.class);

    /**
     * 最大channel数目
     */
    private Integer channelNum;
    
    /**
	 * 缺省构造方法
	 */
	public S1PingRequest(){
		this.objectMessageType = ObjectMessageType.S1_PING_REQUEST;
	}
	
	/**
	 * 带参数SessionId的构造方法
	 * @param sessionId
	 */
	public S1PingRequest(String sessionId){	
		this.objectMessageType = ObjectMessageType.S1_PING_REQUEST;
		// The session id lives in JsonRequest, so it is set through the inherited setter.
		this.setSessionId(sessionId);
	}
	
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }


    @Override
    public void encodeAsByteBuf(ByteBuf requestByteBuf) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            // The head length is the byte count of this string in the platform default charset,
            // not its char count. For example, a body of 40 ASCII characters gives 40, and then
            // those 40 bytes follow.
            String value = mapper.writeValueAsString(this);

            // 设置Body长度
            encodeHeadAsByteBuf(requestByteBuf, value.getBytes().length);
            // 设置Body实体
            requestByteBuf.writeBytes(value.getBytes());
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the caller gets no signal.
            log.error("JSON转换异常: {}",e);
        }
    }


}

/*
 * Models the initialization request a gateway sends, which carries its session timeout, maximum
 * channel count and LAN IP on top of the fields inherited from JsonRequest. The no-arg constructor
 * tags the message type. encodeAsByteBuf serializes the object to JSON with Jackson, writes a head
 * holding the body's byte length, and then writes the body bytes into the given buffer.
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
* gateway发送的初始化请求
*/
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
@Data
@EqualsAndHashCode(callSuper = false)
public class S1InitRequest extends JsonRequest implements Serializable {


    private static final long serialVersionUID = -686368407472939568L;
    private static final Logger log = LoggerFactory.getLogger(S1InitRequest.class);

	/**
     * Gateway session过期时间
     */
	private Integer gatewaySessionTimeout;

    /**
     * 最大channel数目
     */
    private Integer channelNum;
	
	/**
	 * gateway的lanIp
	 */
	private String lanIp;
	
	public S1InitRequest(){
		// Any instance built through this constructor, including one created empty and filled by
		// setters, reports S1_INIT_REQUEST.
		this.objectMessageType = ObjectMessageType.S1_INIT_REQUEST;
	}

    @Override
    public String toString() {
        // Reflection includes fields inherited from JsonRequest, which the Lombok-generated
        // toString would leave out.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }


    @Override
    public void encodeAsByteBuf(ByteBuf requestByteBuf) {

        ObjectMapper mapper = new ObjectMapper();
        try {
            // NON_EMPTY on the class drops null fields and empty strings, so an unset or empty
            // lanIp is left out of the JSON.
            String value = mapper.writeValueAsString(this);

            // 设置Body长度
            encodeHeadAsByteBuf(requestByteBuf, value.getBytes().length);
            // 设置Body实体
            requestByteBuf.writeBytes(value.getBytes());
        } catch (Exception e) {
            // The exception is only logged and not rethrown, so the caller cannot tell that the
            // buffer may have been left without a body.
            log.error("发生异常: {}",e);
        }
    }
}

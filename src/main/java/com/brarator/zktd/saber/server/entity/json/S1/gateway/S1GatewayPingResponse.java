/*
 * Server reply to a gateway ping, holding only the inherited return code, session id and sequence.
 * The four-argument constructor fills those fields and the ping-response message type.
 * encodeAsByteBuf emits the inherited header with the JSON body length, then the JSON itself with
 * null fields left out.
 */
package com.brarator.zktd.saber.server.entity.json.S1.gateway;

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
 * 网关Ping应答信息
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@EqualsAndHashCode(callSuper = false)
public class S1GatewayPingResponse extends JsonResponse implements Serializable{
	private static final long serialVersionUID = -4308950510287055846L;

	private static final Logger log = LoggerFactory.getLogger(S1GatewayPingResponse.class);
	
	
	/**
	 * Sets no message type, unlike the four-argument constructor.
	 */
	public S1GatewayPingResponse() {
	}
	
	public S1GatewayPingResponse(String sessionId, ReturnCode returnCode, Long seq){
		super(returnCode);
		super.setSessionId(sessionId);
		super.setSeq(seq);
		super.objectMessageType = ObjectMessageType.SERVER_GATEWAY_PING_RESPONSE;	
	}
	
	@Override
	public String toString(){
		// Overrides the toString that Lombok would generate, listing fields by reflection one per
		// line.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	@Override
	public void encodeAsByteBuf(ByteBuf buf) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			String json = mapper.writeValueAsString(this);
			// Counts bytes, not characters, so multibyte text still matches the body written next.
			super.encodeHeadAsByteBuf(buf, json.getBytes().length);			
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			log.error("JSON转换异常: {}",e);
		}
	}

}

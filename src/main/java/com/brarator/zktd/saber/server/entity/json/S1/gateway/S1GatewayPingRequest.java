/*
 * Heartbeat message from a gateway with no fields of its own. The constructor fixes the
 * ping-request message type. encodeAsByteBuf writes the inherited header followed by the object
 * serialized to JSON with null fields omitted, so the body holds only the inherited properties
 * that are set.
 */
package com.brarator.zktd.saber.server.entity.json.S1.gateway;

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

/***
 * 网关Ping请求
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@EqualsAndHashCode(callSuper = false)
public class S1GatewayPingRequest extends JsonRequest implements Serializable{
	
	private static final long serialVersionUID = -686368407472939568L;
	
	private static final Logger log = LoggerFactory.getLogger(S1GatewayPingRequest.class);
	
	@Override
	public String toString(){
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public S1GatewayPingRequest(){
		super.objectMessageType = ObjectMessageType.SERVER_GATEWAY_PING_REQUEST;
	}

	@Override
	public void encodeAsByteBuf(ByteBuf buf){
		ObjectMapper mapper = new ObjectMapper();
		try {
			String json = mapper.writeValueAsString(this);
			// The header gets the byte count of the default-charset encoding, which is exactly
			// what the next line writes. On a Jackson failure the error is logged and nothing
			// reaches the caller.
			super.encodeHeadAsByteBuf(buf, json.getBytes().length);
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			log.error("发生异常: {}",e);
		}
	}

}

/*
 * Carries a gateway's login data (serial number, LAN IP and heartbeat timeout) and writes it to a
 * Netty buffer as a JSON body after the inherited header. The constructor fixes the message type.
 * encodeAsByteBuf serializes the whole object with Jackson, leaving null fields out, and passes
 * the body's byte length to the inherited header encoder before it writes the body bytes.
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
 * 网关登录信息请求
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@EqualsAndHashCode(callSuper = false)
public class S1GatewayLoginRequest extends JsonRequest implements Serializable{
	
	private static final long serialVersionUID = -686368407472939568L;
	
	private static final Logger log = LoggerFactory.getLogger(S1GatewayLoginRequest.class);
	/** 序列号 */
	private String scgSn;
	/** 内网IP */
	private String lanIp;
	/** 心跳超时时间 */
	private Integer sessionTimeout;
	
	@Override
	public String toString(){
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public S1GatewayLoginRequest(){
		super.objectMessageType = ObjectMessageType.SERVER_GATEWAY_LOGIN_REQUEST;
	}

	@Override
	public void encodeAsByteBuf(ByteBuf buf){
		ObjectMapper mapper = new ObjectMapper();
		try {
			String json = mapper.writeValueAsString(this);
			// The length counts bytes in the platform default charset, which matches the bytes
			// written on the next line. A serialization error is only logged, so the caller gets
			// no exception.
			super.encodeHeadAsByteBuf(buf, json.getBytes().length);
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			log.error("发生异常: {}",e);
		}
	}

}

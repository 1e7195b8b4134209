/*
 * Carries a free-form info string as a MESSAGE-type JSON message tagged CUSTOM_DEFINE_MESSAGE. It
 * extends JsonMessage directly and writes its own header through a private method, which
 * encodeAsByteBuf calls after pretty-printing the object to JSON and logging it. The two type tags
 * that the header needs are set only by the session-id constructor.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.JsonMessageType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义载荷类
 *
 */
@EqualsAndHashCode(callSuper=false)
@NoArgsConstructor
@Getter
public class CustomDefineMessage extends JsonMessage implements Serializable{

	private static final long serialVersionUID = -3893410833076516468L;

	private static final Logger log = LoggerFactory.getLogger(CustomDefineMessage.class);
	
	public void setInfo(String info) {
		this.info = info;
	}

	private String info;
	
	
	public CustomDefineMessage(String sessionId){
		super.setSessionId(sessionId);
		this.jsonMessageType = JsonMessageType.MESSAGE;
		this.objectMessageType = ObjectMessageType.CUSTOM_DEFINE_MESSAGE;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	@Override
	public void encodeAsByteBuf(ByteBuf buf) {
		ObjectMapper mapper= new ObjectMapper();   
		String json; 
		try {
			json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
			log.info("{} json: \r\n{}", getClass().getSimpleName(), json);
			
			this.encodeHeadAsByteBuf(buf, json.getBytes().length);
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			log.error("JSON转换异常: {}", e);   
		}   
	}
	
	private void encodeHeadAsByteBuf(ByteBuf out, Integer len){
		// The stored length is the payload size plus LENGTH_OFFSET, while the wire gets only the
		// raw size: a 100-byte JSON writes 100 below but stores 100 + LENGTH_OFFSET here.
		length = len + LENGTH_OFFSET;
		
		// With Netty's big-endian writes the header is one byte PROTOCOL, two bytes VERSION, one
		// byte JSON type, two bytes object type and four bytes length, ten bytes before the JSON.
		out.writeByte(PROTOCOL);
		out.writeShort(VERSION);
		out.writeByte(this.jsonMessageType.getValue());
		out.writeShort(this.objectMessageType.getValue());
		out.writeInt(len);
	}
}

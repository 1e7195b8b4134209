/*
 * Describes a Cubitor request: control type, command type, value type and an integer address (圈号).
 * The constructor tags it CUBITOR_REQUEST. encodeAsByteBuf renders the object as pretty-printed
 * JSON with Jackson, logs that JSON at info level, writes the inherited header with the JSON's
 * byte length, and then writes the bytes. Fields that were never set are still written, as JSON
 * nulls under Jackson's default settings.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cubitor 请求报文
 *
 */
@EqualsAndHashCode(callSuper=false)
@Getter
public class CubitorRequest extends JsonRequest implements Serializable{
	
	private static final Logger log = LoggerFactory.getLogger(CubitorRequest.class);
	
	public void setCubitorAddress(Integer cubitorAddress) {
		this.cubitorAddress = cubitorAddress;
	}

	public void setCubitorCommandType(CubitorCommandType cubitorCommandType) {
		this.cubitorCommandType = cubitorCommandType;
	}

	public void setCubitorControlType(CubitorControlType cubitorControlType) {
		this.cubitorControlType = cubitorControlType;
	}

	public void setCubitorValueType(CubitorValueType cubitorValueType) {
		this.cubitorValueType = cubitorValueType;
	}

	/**
	 * 控制类型
	 */
	private CubitorControlType cubitorControlType; 
	
	/**
	 * 命令类型
	 */
	private CubitorCommandType cubitorCommandType;
	
	/**
	 * 圈号
	 */
	private Integer cubitorAddress;
	/**
	 * 值类型
	 */
	private CubitorValueType cubitorValueType;
	
	public CubitorRequest(){
		this.objectMessageType = ObjectMessageType.CUBITOR_REQUEST;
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
			// Pretty printing puts line breaks and indentation into the payload itself, so the
			// length in the header also counts those whitespace bytes.
			json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
			log.info("{} json: \r\n{}", getClass().getSimpleName(), json);
			
			this.encodeHeadAsByteBuf(buf, json.getBytes().length);
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			// If serialization throws, nothing has yet been written to buf, and the error is only
			// logged.
			log.error("JSON转换异常: {}", e);   
		}   
	}
}

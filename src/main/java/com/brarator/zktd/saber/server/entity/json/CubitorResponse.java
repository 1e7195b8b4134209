/*
 * Is the reply to a Cubitor request, carrying the same four Cubitor fields plus the inherited
 * return code, session id and sequence number. The three-argument constructor sets the inherited
 * fields and tags the message CUBITOR_RESPONSE; the no-argument one sets none of them. Encoding
 * pretty-prints the object to JSON, logs it with a leading arrow, writes the header sized by the
 * JSON byte count and then the JSON bytes.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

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
 * Cubitor 回应报文
 *
 */
@EqualsAndHashCode(callSuper=false)
@Getter
public class CubitorResponse extends JsonResponse implements Serializable{

	private static final Logger log = LoggerFactory.getLogger(CubitorResponse.class);
	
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
	

	public CubitorResponse() {}
	
	
	/**
	 * The Cubitor fields are left unset here; callers fill them through the setters before
	 * encoding, or Jackson writes them as null.
	 */
	public CubitorResponse(String sessionId, ReturnCode returnCode, Long seq){
		super(returnCode);
		super.setSessionId(sessionId);
		super.setSeq(seq);
		this.objectMessageType = ObjectMessageType.CUBITOR_RESPONSE;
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
			log.info("->>>{} json: \r\n{}", getClass().getSimpleName(), json);
			
			// The header must come before the body, since the length it carries is that of the
			// bytes appended next.
			this.encodeHeadAsByteBuf(buf, json.getBytes().length);
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			log.error("JSON转换异常: {}", e);   
		}   
	}
}

/*
 * Describes the server's answer to a connect request, adding an interval time and a timeout to the
 * inherited return code, session id and sequence number. The four-argument constructor fills those
 * inherited fields and tags the message CONNECT_RESPONSE, while the no-argument constructor sets
 * none of them. Encoding writes compact JSON after a header sized by the JSON byte count.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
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
 * 设备连接响应报文
 *
 */
@EqualsAndHashCode(callSuper=false)
@Getter
public class ConnectResponse extends JsonResponse implements Serializable{

	private static final long serialVersionUID = -4308950510287055846L;
	private static final Logger log = LoggerFactory.getLogger(ConnectResponse.class);
	
	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	private long intervalTime;
	private long timeout;
	
	public ConnectResponse(){}
	
	/**
	 * The return code goes through the parent constructor; session id and seq are set afterwards
	 * through inherited setters.
	 */
	public ConnectResponse(String sessionId, ReturnCode returnCode, Long seq){
		super(returnCode);
		super.setSessionId(sessionId);
		super.setSeq(seq);
		this.objectMessageType = ObjectMessageType.CONNECT_RESPONSE;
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
			json = mapper.writeValueAsString(this);
			
			this.encodeHeadAsByteBuf(buf, json.getBytes().length);
			// getBytes is called again here with the same encoding, so the body length equals the
			// value just written in the header.
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			log.error("JSON转换异常: {}", e);   
		}   
	}
}

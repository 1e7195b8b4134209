/*
 * Describes a device's connect request: device type, unique id, session timeout and a room-switch
 * flag. The constructor tags the message as CONNECT_REQUEST, and encodeAsByteBuf turns the whole
 * object into compact JSON with Jackson, writes the inherited header carrying the JSON byte
 * length, then appends the JSON bytes.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.DeviceType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;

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
 * 设备连接请求报文
 *
 */
@EqualsAndHashCode(callSuper=false)
@Getter
public class ConnectRequest extends JsonRequest implements Serializable{

	private static final long serialVersionUID = -686368407472939568L;
	private static final Logger log = LoggerFactory.getLogger(ConnectRequest.class);
	public void setDeviceType(DeviceType deviceType) {
		this.deviceType = deviceType;
	}

	public void setDeviceUniqueId(String deviceUniqueId) {
		this.deviceUniqueId = deviceUniqueId;
	}

	public void setSessionTimeout(Integer sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public void setSwitchRoom(boolean switchRoom) {
		this.switchRoom = switchRoom;
	}

	private DeviceType deviceType;
	/**
	 * Starts as true, so a request whose setter is never called still asks to switch.
	 */
	private boolean switchRoom = true; 
	private Integer sessionTimeout;
	private String deviceUniqueId;
	
	public ConnectRequest(){
		this.objectMessageType = ObjectMessageType.CONNECT_REQUEST;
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
			
			// The length is counted in encoded bytes, not characters, so non-ASCII text in the
			// JSON gets a matching header length.
			this.encodeHeadAsByteBuf(buf, json.getBytes().length);
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			// A failure is logged and swallowed, so the caller gets no exception and must not
			// assume the buffer holds a message.
			log.error("JSON转换异常: {}", e);   
		}   
	}
}

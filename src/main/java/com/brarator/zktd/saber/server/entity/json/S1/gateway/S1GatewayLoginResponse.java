/*
 * Server reply to a gateway login. It carries the return code, session id and sequence in
 * inherited fields, plus location names and a packed KNX address list. setKnxAddressShortStr
 * flattens KnxAddress objects into knxAddressStr, and getKnxAddressesList parses that text back
 * into objects. Both are hidden from Jackson, so only the string travels in the JSON.
 * encodeAsByteBuf writes the inherited header with the body's byte length, then the JSON with null
 * fields omitted.
 */
package com.brarator.zktd.saber.server.entity.json.S1.gateway;

import com.brarator.zktd.saber.server.entity.json.JsonResponse;
import com.brarator.zktd.saber.server.entity.json.bean.KnxAddress;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxTemperatureType;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网关登录应答信息
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@EqualsAndHashCode(callSuper = false)
public class S1GatewayLoginResponse extends JsonResponse implements Serializable{
	private static final long serialVersionUID = -4308950510287055846L;

	private static final Logger log = LoggerFactory.getLogger(S1GatewayLoginResponse.class);
		
	
	/** KNX地址列表，格式为 deviceId-mainAddress-dpId-温度类型，以":"分隔 */
	private String knxAddressStr;
	
	/** 小区名字 */
	private String communityname;
	
	/** 楼栋名字 */
	private String builname;
	
	/** 单元名字 */
	private String unitname;
	
	/** 房间ID */
	private String houseID;
	
	
	
	/**
	 * Assigns no objectMessageType here, unlike the four-argument constructor.
	 */
	public S1GatewayLoginResponse() {
	}
	
	/**
	 * super(returnCode) has to run first. The session id, the sequence and the login-response
	 * message type are then set on the inherited fields.
	 */
	public S1GatewayLoginResponse(String sessionId, ReturnCode returnCode, Long seq){
		super(returnCode);
		super.setSessionId(sessionId);
		super.setSeq(seq);
		super.objectMessageType = ObjectMessageType.SERVER_GATEWAY_LOGIN_RESPONSE;	
	}
	
	@Override
	public String toString(){
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	@Override
	public void encodeAsByteBuf(ByteBuf buf) {
		ObjectMapper mapper = new ObjectMapper();
		try {
			String json = mapper.writeValueAsString(this);
			// The body length is counted in default-charset bytes, the same encoding written on
			// the next line. A serialization error is logged and not rethrown.
			super.encodeHeadAsByteBuf(buf, json.getBytes().length);			
			buf.writeBytes(json.getBytes());
		} catch (Exception e) {
			log.error("JSON转换异常: {}",e);
		}
	}
	
	
	/**
	 * Writes one entry per address as deviceId-mainAddress-dpId-type, and each entry ends with
	 * ':'. A missing part is written as the word null. For example, device d1, main address 1/2/3,
	 * dp 5 and no type gives d1-1/2/3-5-null:. A null list leaves an empty string.
	 */
	@JsonIgnore
	public void setKnxAddressShortStr(List<KnxAddress> knxAddresses) {
		StringBuffer sb = new StringBuffer();
		if(knxAddresses!=null){
			for (int i = 0; i < knxAddresses.size(); i++) {
				KnxAddress knxAddress = knxAddresses.get(i);
				if(knxAddress.getDeviceId() ==null){
					sb.append("null");
				}else{
					sb.append(knxAddress.getDeviceId());
				}
				sb.append("-");
				if(knxAddress.getMainAddress() ==null){
					sb.append("null");
				}else{
					sb.append(knxAddress.getMainAddress());
				}
				sb.append("-");
				if(knxAddress.getDpId() ==null){
					sb.append("null");
				}else{
					sb.append(knxAddress.getDpId());
				}
				sb.append("-");
				if(knxAddress.getKnxTemperatureType() == null){
					sb.append("null");
				}else{
					sb.append(knxAddress.getKnxTemperatureType().toString());
				}
				sb.append(":");
			}
		}
		this.knxAddressStr = sb.toString();
	}
	
	/**
	 * Splits knxAddressStr on ':' and then each entry on '-', keeping only entries with exactly
	 * four parts. A part that itself contains '-' therefore drops its entry. An entry is skipped
	 * if any of its first three parts is the word null, while a null type is kept. For
	 * d1-1/2/3-5-null: the result is one address with no type. Blank text yields an empty list,
	 * never null.
	 */
	@JsonIgnore
	public List<KnxAddress> getKnxAddressesList(){
		List<KnxAddress> list = new ArrayList<KnxAddress>();
		if(StringUtils.isNotBlank(this.knxAddressStr)){
			String[] entries = this.knxAddressStr.split(":");
			if(entries.length>0){
				for (int i = 0; i < entries.length; i++) {
					String entry = entries[i];
					if(StringUtils.isNotBlank(entry)){
						String[] parts = entry.split("-");
						if(parts.length==4){
							String deviceId = parts[0];
							if("null".equals(deviceId)){
								continue;
							}
							String mainAddress = parts[1];
							if("null".equals(mainAddress)){
								continue;
							}
							String dpId = parts[2];
							if("null".equals(dpId)){
								continue;
							}
							String knxTemperatureTypeStr = parts[3];
							KnxTemperatureType knxTemperatureType = null;
							if("null".equals(knxTemperatureTypeStr)){
								knxTemperatureType=null;
							}else{
								knxTemperatureType = KnxTemperatureType.getTypeByValue(knxTemperatureTypeStr);
							}
							KnxAddress knxAddress = new KnxAddress();
							knxAddress.setDeviceId(deviceId);
							knxAddress.setMainAddress(mainAddress);
							knxAddress.setDpId(dpId);
							knxAddress.setKnxTemperatureType(knxTemperatureType);
							list.add(knxAddress);
						}
					}
				}
			}
		}
		return list;
	}
	
	

}

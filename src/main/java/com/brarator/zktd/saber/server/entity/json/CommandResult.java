/*
 * Carries a single ReturnCode as the result of an application command, with Lombok @Data adding
 * equality and hashing beside the hand-written accessors.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import java.io.Serializable;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 应用命令返回结果实体
 *
 */
@Data
public class CommandResult implements Serializable{
	
	private static final long serialVersionUID = 4001554578186819412L;
	
	private ReturnCode returnCode;

	public void setReturnCode(ReturnCode returnCode) {
		this.returnCode = returnCode;
	}
	
	public ReturnCode getReturnCode(){
		return returnCode;
	}

	@Override
	public String toString() {
		// Reflection lists every field, so any field added later shows up in this output with no
		// change here.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
}

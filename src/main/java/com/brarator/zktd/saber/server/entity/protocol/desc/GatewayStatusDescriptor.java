/*
 * Wraps one connection status as a descriptor whose body is a single byte, the status's numeric
 * value. The parsing constructor maps that byte back through ConnectStatus, and the encoder writes
 * it after a head with length 1.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import com.brarator.zktd.saber.server.entity.protocol.enums.ConnectStatus;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

//网关状态描述子
public class GatewayStatusDescriptor extends Descriptor {
	private static final TagType TAG = TagType.GATEWAY_STATUS;

	private ConnectStatus connectStatus;

	public GatewayStatusDescriptor(ConnectStatus connectStatus) {
		super();
		this.setTag(TAG);
		this.connectStatus = connectStatus;
	}

	public GatewayStatusDescriptor(ByteBuf in) {
		super(in);
		// Only a matching tag is parsed; otherwise the status stays null.
		if (this.getTag() == TAG) {
			Integer value = (int) in.readUnsignedByte();
			this.connectStatus = ConnectStatus.getTypeByValue(value);
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		int len = 0;
		len += 1;

		this.encodeHeadAsByteBuf(out, len);
		// connectStatus must be non-null here, since its value is written directly.
		out.writeByte(connectStatus.getValue());
	}
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public ConnectStatus getGatewayStatus() {
        return connectStatus;
    }

    public void setGatewayStatus(ConnectStatus connectStatus) {
        this.connectStatus = connectStatus;
    }
}

/*
 * Encodes a connector registration that carries one group name. The body is a length byte that
 * counts a trailing 0x00, the name bytes in the platform default charset, and that terminator. The
 * stream constructor reads the same layout after the parent header, and only when the tag is
 * REGIST_CONNECTOR.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

// 注册连接器
public class RegistConnectorDescriptor extends Descriptor {
	private static final TagType TAG = TagType.REGIST_CONNECTOR;

	private String groupName; // 分组名称

	public RegistConnectorDescriptor(String groupName) {
		setTag(TAG);
		this.groupName = groupName;
	}

	public RegistConnectorDescriptor(ByteBuf in) {
		super(in);
		if (getTag() == TAG) {
			// The length byte includes the terminator, so length minus one bytes are name data; a
			// non-array buffer is copied through a released temporary.
			Integer groupNameLen = (int) in.readUnsignedByte();
			if(in.hasArray()){
				byte[] dst = new byte[groupNameLen - 1];
				in.readBytes(dst);
				this.groupName = new String(dst);
			}else{
				ByteBuf bf = in.readBytes(groupNameLen - 1);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.groupName = new String(dst);
			}
			// Consumes the 0x00 terminator written by encodeAsByteBuf.
			in.readByte();
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		int len = 0;	
		// For a name "g1", len is 1+2+1=4 and the length byte written is 3.
		byte[] groupNames = groupName.getBytes();
		len += 1;
		len += groupNames.length;
		len += 1;
		encodeHeadAsByteBuf(out, len);		
		out.writeByte(groupNames.length + 1);
		out.writeBytes(groupNames);
		out.writeByte(0x00);
	}
	
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}

/*
 * Reads and writes a KNX control descriptor in tag-length-value form. The body holds a control
 * type byte, a command type byte, two zero-terminated strings for the protocol and source
 * addresses, each prefixed by a length byte, and a length-prefixed raw value. The stream
 * constructor parses this body after the parent constructor has read the header, and only when the
 * tag matches. encodeAsByteBuf first sums the body size, passes it to the header writer, then
 * writes the fields in the same order the constructor reads them.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import com.brarator.zktd.saber.server.entity.protocol.enums.KnxCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxControlType;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

// 控制
public class KnxControlDescriptor extends Descriptor {
	private static final TagType TAG = TagType.KNX_CONTROL;

	private KnxControlType knxControlType;//控制事件
	private KnxCommandType knxCommandType;//命令类型
	private String protocolAddr;//协议地址
	private String srcAddr;//源地址
	private byte[] value;//值

	public KnxControlDescriptor(KnxControlType knxControlType,KnxCommandType knxCommandType, 
								String protocolAddr, String srcAddr,byte[] value) {
		setTag(TAG);
		this.knxControlType = knxControlType;
		this.knxCommandType = knxCommandType;
		this.protocolAddr = protocolAddr;
		this.srcAddr = srcAddr;
		this.value = value;
	}

	/**
	 * Fields stay null when the tag set by the parent constructor is not KNX_CONTROL, and nothing
	 * past the header is consumed.
	 */
	public KnxControlDescriptor(ByteBuf in) {
		super(in);
		if (getTag() == TAG) {
			Integer typeValue = (int) in.readUnsignedByte();
			knxControlType=KnxControlType.getTypeByValue(typeValue);
			Integer commandTypeValue = (int) in.readUnsignedByte();
			knxCommandType=KnxCommandType.getTypeByValue(commandTypeValue);
			// The address length byte counts the trailing 0x00 terminator, so only length minus
			// one bytes are string data and the value must be at least 1.
			Integer protocolAddrLen = (int) in.readUnsignedByte();
			// Heap-backed buffers are copied straight into the array; other buffers go through a
			// copy from readBytes(int), which must be released after use.
			if(in.hasArray()){
				byte[] dst = new byte[protocolAddrLen - 1];
				in.readBytes(dst);
				this.protocolAddr = new String(dst);
			}else{
				ByteBuf bf = in.readBytes(protocolAddrLen - 1);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.protocolAddr = new String(dst);
			}
			// Skips the 0x00 terminator so the reader is positioned on the source address length
			// byte.
			in.readByte();
			
			Integer srcAddrLen  = (int) in.readUnsignedByte();
			if(in.hasArray()){
				byte[] dst = new byte[srcAddrLen - 1];
				in.readBytes(dst);
				this.srcAddr = new String(dst);
			}else{
				ByteBuf bf = in.readBytes(srcAddrLen - 1);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.srcAddr = new String(dst);
			}
			in.readByte();
			
			// Unlike the address lengths, the value length has no terminator, so exactly valueLen
			// bytes are read, and zero yields an empty array.
			Integer valueLen = (int) in.readUnsignedByte();
			if(in.hasArray()){
				this.value = new byte[valueLen];
				in.readBytes(this.value);
			}else{
				ByteBuf bf = in.readBytes(valueLen);
				byte[] dst = new byte[bf.readableBytes()];
				bf.readBytes(dst);
				bf.release();
				this.value = dst;
			}
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		// Worked size for protocolAddr "1/2/3", srcAddr "1.1.1" and a one-byte value: 1+1 for the
		// two types, 1+5+1 and 1+5+1 for the two strings, and 1+1 for the value gives 18.
		int len = 0;
		len += 1;
		len += 1;
		byte[] protocolAddrs = protocolAddr.getBytes();
		len += 1;
		len += protocolAddrs.length;
		len += 1;
		byte[] srcAddrs=srcAddr.getBytes();
		len += 1;
		len += srcAddrs.length;
		len += 1;
		len += 1;
		len += value.length;
		encodeHeadAsByteBuf(out,len);
		out.writeByte(knxControlType.getValue());
		// A missing command type is written as POWER, so decoding such a frame returns POWER
		// rather than null.
		if(knxCommandType==null){
			out.writeByte(KnxCommandType.POWER.getValue());
		}else{
			out.writeByte(knxCommandType.getValue());			
		}
		// The length written includes the terminator written after the bytes, which mirrors the
		// minus one in the stream constructor.
		out.writeByte(protocolAddrs.length + 1);
		out.writeBytes(protocolAddrs);
		out.writeByte(0x00);
		out.writeByte(srcAddrs.length + 1);
		out.writeBytes(srcAddrs);
		out.writeByte(0x00);
		out.writeByte(value.length);
		if(value.length>0){
			out.writeBytes(value);
		}
		
	}

	/**
	 * Adds a fixed 10 to the character counts of both addresses and the value length; for the
	 * earlier example that is 5+10+5+1=21. String.length counts chars, which match the encoded
	 * byte counts only for single-byte characters. Both branches give the same sum, because an
	 * empty value adds zero.
	 */
	public int getLength() {
		int length = 0;	
		if(value.length>0){
			length=protocolAddr.length()+10+srcAddr.length()+value.length;
		}else{
			length=protocolAddr.length()+10+srcAddr.length();
		}
		return length;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	public String getProtocolAddr() {
		return protocolAddr;
	}

	public void setProtocolAddr(String protocolAddr) {
		this.protocolAddr = protocolAddr;
	}

	public KnxControlType getKnxControlType() {
		return knxControlType;
	}

	public void setKnxControlType(KnxControlType knxControlType) {
		this.knxControlType = knxControlType;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public String getSrcAddr() {
		return srcAddr;
	}

	public void setSrcAddr(String srcAddr) {
		this.srcAddr = srcAddr;
	}
	
	public KnxCommandType getKnxCommandType() {
		return knxCommandType;
	}

	public void setKnxCommandType(KnxCommandType knxCommandType) {
		this.knxCommandType = knxCommandType;
	}

}

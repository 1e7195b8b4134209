/*
 * Describes a control command for the Cubitor channel: a control type, a command type, a protocol
 * address, a source address string and raw value bytes. The four-argument constructor fills in
 * defaults for sending. The ByteBuf constructor parses a received body, and encodeAsByteBuf writes
 * the fields in the order that parser reads them. equals and hashCode cover those five fields but
 * not the tag, so descriptors with the same content compare equal and hash alike.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

//Cubitor控制通道描述子
public class CubitorControlDescriptor extends Descriptor {
	private static final TagType TAG = TagType.CUBITOR_CONTROL;
	
	/**
	 * 控制类型
	 */
	private CubitorControlType cubitorControlType;
	/**
	 * 控制命令类型
	 */
	private CubitorCommandType cubitorCommandType;
	/**
	 * 协议地址
	 */
	private Integer protocolAddr;
	/**
	 * 源地址
	 */
	private String srcAddr;
	/**
	 * 控制值
	 */
	private byte[] value;

	/**
	 * Compares the five fields in turn and returns false at the first mismatch. Null matches only
	 * null, and value is compared by content through Arrays.equals, not by array identity.
	 */
	@Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CubitorControlDescriptor)) {
            return false;
        }
        final CubitorControlDescriptor other = (CubitorControlDescriptor)o;
        // canEqual lets a subclass refuse equality, so that a.equals(b) and b.equals(a) still
        // agree when a subclass overrides it.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$cubitorControlType = this.getCubitorControlType();
        final Object other$cubitorControlType = other.getCubitorControlType();
        sameControlType: {
            if (this$cubitorControlType == null) {
                if (other$cubitorControlType == null) {
                    break sameControlType;
                }
            }
            else if (this$cubitorControlType.equals(other$cubitorControlType)) {
                break sameControlType;
            }
            return false;
        }
        final Object this$cubitorCommandType = this.getCubitorCommandType();
        final Object other$cubitorCommandType = other.getCubitorCommandType();
        sameCommandType: {
            if (this$cubitorCommandType == null) {
                if (other$cubitorCommandType == null) {
                    break sameCommandType;
                }
            }
            else if (this$cubitorCommandType.equals(other$cubitorCommandType)) {
                break sameCommandType;
            }
            return false;
        }
        final Object this$protocolAddr = this.getProtocolAddr();
        final Object other$protocolAddr = other.getProtocolAddr();
        sameProtocolAddr: {
            if (this$protocolAddr == null) {
                if (other$protocolAddr == null) {
                    break sameProtocolAddr;
                }
            }
            else if (this$protocolAddr.equals(other$protocolAddr)) {
                break sameProtocolAddr;
            }
            return false;
        }
        final Object this$srcAddr = this.getSrcAddr();
        final Object other$srcAddr = other.getSrcAddr();
        if (this$srcAddr == null) {
            if (other$srcAddr != null) {
                return false;
            }
        }
        else if (!this$srcAddr.equals(other$srcAddr)) {
            return false;
        }
        return Arrays.equals(this.getValue(), other.getValue());
    }
	
	protected boolean canEqual(final Object other) {
        return other instanceof CubitorControlDescriptor;
    }
	
	
	/**
	 * Folds in the same five fields as equals, multiplying by 59 at each step and using 0 for
	 * null. Equal descriptors therefore always get equal hashes, and value is hashed by content.
	 */
	@Override
    public int hashCode() {
        int result = 1;
        final Object $cubitorControlType = this.getCubitorControlType();
        result = result * 59 + (($cubitorControlType == null) ? 0 : $cubitorControlType.hashCode());
        final Object $cubitorCommandType = this.getCubitorCommandType();
        result = result * 59 + (($cubitorCommandType == null) ? 0 : $cubitorCommandType.hashCode());
        final Object $protocolAddr = this.getProtocolAddr();
        result = result * 59 + (($protocolAddr == null) ? 0 : $protocolAddr.hashCode());
        final Object $srcAddr = this.getSrcAddr();
        result = result * 59 + (($srcAddr == null) ? 0 : $srcAddr.hashCode());
        result = result * 59 + Arrays.hashCode(this.getValue());
        return result;
    }
	
	/**
	 * Builds a descriptor for sending. A null protocol address becomes 0 and the source address
	 * starts empty. The value is the bytes of the value type's string in the platform default
	 * charset, or an empty array when no value type is given.
	 */
	public CubitorControlDescriptor(final CubitorControlType cubitorControlType, final CubitorCommandType cubitorCommandType, final Integer protocolAddr, final CubitorValueType cubitorValueType) {
        this.setTag(CubitorControlDescriptor.TAG);
        this.cubitorControlType = cubitorControlType;
        this.cubitorCommandType = cubitorCommandType;
        if (protocolAddr == null) {
            this.protocolAddr = 0;
        }
        else {
            this.protocolAddr = protocolAddr;
        }
        this.srcAddr = "";
        if (cubitorValueType == null) {
            this.value = new byte[0];
        }
        else {
            this.value = cubitorValueType.getValue().getBytes();
        }
    }
	
	public CubitorControlDescriptor(final ByteBuf in) {
        super(in);
        // Fields are parsed only when the tag matches; otherwise every field stays null.
        if (this.getTag() == CubitorControlDescriptor.TAG) {
            final Integer typeValue = (int) in.readUnsignedByte();
            this.cubitorControlType = CubitorControlType.getTypeByValue(typeValue);
            final Integer commandTypeValue = (int) in.readUnsignedByte();
            this.cubitorCommandType = CubitorCommandType.getTypeByValue(commandTypeValue);
            in.readUnsignedByte(); // 跳过一个字节，不使用
            // The protocol address is read as a big-endian unsigned 16-bit value, from 0 to 65535.
            this.protocolAddr = in.readUnsignedShort();
            // Skips the 0x00 that encodeAsByteBuf writes after the protocol address.
            in.readByte();
            // The source address length byte is its byte count plus one, so one byte less is read
            // and the next readByte drops the terminator.
            final Integer srcAddrLen = (int) in.readUnsignedByte();
            if (in.hasArray()) {
                final byte[] dst = new byte[srcAddrLen - 1];
                in.readBytes(dst);
                this.srcAddr = new String(dst);
            }
            else {
                final ByteBuf bf = in.readBytes(srcAddrLen - 1);
                final byte[] dst = new byte[bf.readableBytes()];
                bf.readBytes(dst);
                bf.release();
                this.srcAddr = new String(dst);
            }
            in.readByte();
            // Unlike the source address, this length byte is the exact byte count and no
            // terminator follows; a 0 yields an empty array.
            final Integer valueLen = (int) in.readUnsignedByte();
            if (in.hasArray()) {
                this.value = new byte[valueLen];
                in.readBytes(this.value);
            }
            else {
                // readBytes(int) returns a new buffer, which is released after copying.
                final ByteBuf valueBuf = in.readBytes(valueLen);
                final byte[] valueBytes = new byte[valueBuf.readableBytes()];
                valueBuf.readBytes(valueBytes);
                valueBuf.release();
                this.value = valueBytes;
            }
        }
    }
	
	/**
	 * The body length counts the control type, the command type, the fixed byte, two address
	 * bytes, a zero, the source length byte, the source bytes and their terminator, then the value
	 * length byte and the value. For example, source "1.1" with a 2-byte value gives 9 + 3 + 2 =
	 * 14.
	 */
	@Override
	public void encodeAsByteBuf(final ByteBuf out) {
        int len = 0;
        ++len;
        ++len;
        ++len;
        len += 2;
        ++len;
        final byte[] srcAddrs = this.srcAddr.getBytes();
        ++len;
        len += srcAddrs.length;
        ++len;
        ++len;
        this.encodeHeadAsByteBuf(out, len += this.value.length);
        // cubitorControlType must be set before encoding, while a null command type is written as
        // NO_TYPE.
        out.writeByte(this.cubitorControlType.getValue());
        if (this.cubitorCommandType == null) {
            out.writeByte(CubitorCommandType.NO_TYPE.getValue());
        }
        else {
            out.writeByte(this.cubitorCommandType.getValue());
        }
        // The parsing constructor skips this byte without reading its value.
        out.writeByte(0x3);
        out.writeShort(this.protocolAddr);
        out.writeByte(0);
        // This length is one more than the byte count, to cover the 0x00 written after the string,
        // so the source address fits in the byte only up to 254 bytes.
        out.writeByte(srcAddrs.length + 1);
        out.writeBytes(srcAddrs);
        out.writeByte(0);
        // The value length is written as the exact count; an empty value writes just this 0 and no
        // bytes.
        out.writeByte(this.value.length);
        if (this.value.length > 0) {
            out.writeBytes(this.value);
        }
    }
	
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
	
	
    public void setCubitorCommandType(final CubitorCommandType cubitorCommandType) {
        this.cubitorCommandType = cubitorCommandType;
    }
    
    public void setCubitorControlType(final CubitorControlType cubitorControlType) {
        this.cubitorControlType = cubitorControlType;
    }
    
    public void setProtocolAddr(final Integer protocolAddr) {
        this.protocolAddr = protocolAddr;
    }
    
    public void setSrcAddr(final String srcAddr) {
        this.srcAddr = srcAddr;
    }
    
    public void setValue(final byte[] value) {
        this.value = value;
    }
    
    public CubitorControlType getCubitorControlType() {
        return this.cubitorControlType;
    }
    
    public CubitorCommandType getCubitorCommandType() {
        return this.cubitorCommandType;
    }
    
    public Integer getProtocolAddr() {
        return this.protocolAddr;
    }
    
    public String getSrcAddr() {
        return this.srcAddr;
    }
    
    public byte[] getValue() {
        return this.value;
    }

    /**
     * Returns the source address character count plus 14 plus the value length; for example, "1.1"
     * with a 2-byte value gives 19.
     */
    public int getLength() {
        return this.value.length>0?this.srcAddr.length()+14+this.value.length:this.srcAddr.length() + 14;
    }
}

/*
 * Base for the tagged descriptors. The head is one tag byte followed by a two-byte body length
 * that excludes the head. The parsing constructor consumes the head and discards the length,
 * leaving subclasses to parse the body.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class Descriptor {
	private TagType tag;

	public Descriptor() {
		super();
	}

	public Descriptor(ByteBuf in) {
		this.tag = TagType.getTagType(in.readUnsignedByte());
		in.readUnsignedShort(); // desc length
	}

	public abstract void encodeAsByteBuf(ByteBuf out);

	public TagType getTag() {
		return tag;
	}

	public void setTag(TagType tag) {
		this.tag = tag;
	}

	protected void encodeHeadAsByteBuf(ByteBuf out, Integer len) {
		out.writeByte(this.getTag().getValue());
		out.writeShort(len);
	}
	
	@Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}

/*
 * Carries heartbeat settings after the shared header: a four-byte heartbeat interval, a four-byte
 * timeout and a one-byte link type. The stream constructor reads the three values only when the
 * parent constructor has set the SESSION_INFO tag; otherwise they keep their defaults.
 */
package com.brarator.zktd.saber.server.entity.protocol.desc;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

// 心跳频率
public class SessionInfoDescriptor  extends Descriptor {
	private static final TagType TAG = TagType.SESSION_INFO;

	/**
	 * Defaults to 1, which the two-argument constructor also passes explicitly.
	 */
	private int linkType = 1;// 连接类型
	private long intervalTime; // 心跳间隔
	private long timeout; // 超时时间

	public SessionInfoDescriptor(long intervalTime, long timeout, int linkType) {
		this.intervalTime = intervalTime;
		this.timeout = timeout;
		this.linkType = linkType;
		setTag(TAG);
	}

	public SessionInfoDescriptor(ByteBuf buf) {
		super(buf);
		if (getTag() == TAG) {
			// Read as unsigned 32-bit values into longs, so 0 through 4294967295 round-trip
			// through encodeAsByteBuf.
			this.intervalTime = buf.readUnsignedInt();
			this.timeout = buf.readUnsignedInt();
			this.linkType = buf.readUnsignedByte();
		}		
	}

	public SessionInfoDescriptor(long intervalTime, long timeout) {
		this(intervalTime, timeout, 1);
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		// Body size 9 = 4 interval + 4 timeout + 1 link type.
		encodeHeadAsByteBuf(out, 9);
		// The longs are truncated to their low 32 bits, and the link type to its low byte.
		out.writeInt((int) this.intervalTime).writeInt((int) this.timeout)
			.writeByte(this.linkType);
	}

	public long getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public Integer getLinkType() {
		return linkType;
	}

	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}

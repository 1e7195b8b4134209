/*
 * Base for protocol message objects. It holds the header values each message carries: source,
 * message type, object message type, session id, sequence number, room, region and local session
 * id. Subclasses write their own bytes into a Netty ByteBuf through encodeAsByteBuf. The constants
 * give the protocol identifier, version and 6-byte fixed-part length for framing code. Equality
 * and hashing cover only the eight instance fields declared here, and clone makes a
 * field-for-field shallow copy.
 */
package com.brarator.zktd.saber.server.entity.json.header;

import com.brarator.zktd.saber.server.entity.json.enums.FromType;
import com.brarator.zktd.saber.server.entity.json.enums.JsonMessageType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协议解析类的父类，包含子类共有方法和属性
 */
public abstract class JsonMessage implements Cloneable {
	
	/**
	 * Used only by clone, to report a failed copy.
	 */
	private static final Logger log = LoggerFactory.getLogger(JsonMessage.class);

	/** 协议标识 */
	public static final Integer PROTOCOL = 0xd1;
	/** 协议版本号 */
	public static final Integer VERSION = 0x01;
	/** 协议定长部分的长度, 6bytes */
	public static final Integer LENGTH_OFFSET = 6;
	/** 协议长度 */
	public static Integer length = 0;

	/** 消息来源 */
	private FromType from;
	/** 消息类型  */
	public JsonMessageType jsonMessageType;
	/** json 协议 下发的 objectMessageType */
	public ObjectMessageType objectMessageType;
	/** 会话id */
	private String sessionId;
	/** 消息序号 */
	private long seq;
	/** 房间号 */
	private String roomId;
	/** 片区号 */
	private String regionId;
	/** 本地服务id */
	private String localSessionId;

	/**
	 * jsonMessageType and objectMessageType are public fields, so code can change them without
	 * these setters; the getters return whatever was written last by either route.
	 */
	public void setFrom(FromType from) {
		this.from = from;
	}

	public void setJsonMessageType(JsonMessageType jsonMessageType) {
		this.jsonMessageType = jsonMessageType;
	}

	public void setLocalSessionId(String localSessionId) {
		this.localSessionId = localSessionId;
	}

	public void setObjectMessageType(ObjectMessageType objectMessageType) {
		this.objectMessageType = objectMessageType;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 编码时使用
	 */
	public abstract void encodeAsByteBuf(ByteBuf buf);

	public JsonMessageType getJsonMessageType() {
		return jsonMessageType;
	}
	public ObjectMessageType getObjectMessageType() {
		return objectMessageType;
	}
	public String getSessionId() {
		return sessionId;
	}
	public long getSeq() {
		return seq;
	}
	public String getRoomId() {
		return roomId;
	}
	public String getRegionId() {
		return regionId;
	}
	public String getLocalSessionId() {
		return localSessionId;
	}

	public FromType getFrom() {
		return from;
	}

	/**
	 * Lists each instance field of the runtime class, subclass fields included, one per line; the
	 * builder's defaults leave static fields such as the constants out.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	/**
	 * The copy shares the same String and enum references as the original. Because this class
	 * implements Cloneable the exception path is not expected; if it were taken, the error is
	 * logged and null is returned.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			log.error("克隆对象异常: {}", e);
		}
		return o;
	}

	/**
	 * Compares the eight header fields declared here, each reference field with null matching only
	 * null and seq by value; fields added by subclasses are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof JsonMessage)) return false;
		final JsonMessage other = (JsonMessage) o;
		// Asking the other side whether it accepts this object keeps equality symmetric when a
		// subclass overrides canEqual to demand its own type.
		if (!other.canEqual(this)) return false;
		final Object this$jsonMessageType = this.getJsonMessageType();
		final Object other$jsonMessageType = other.getJsonMessageType();
		if (this$jsonMessageType == null ? other$jsonMessageType != null : !this$jsonMessageType.equals(other$jsonMessageType))
			return false;
		final Object this$objectMessageType = this.getObjectMessageType();
		final Object other$objectMessageType = other.getObjectMessageType();
		if (this$objectMessageType == null ? other$objectMessageType != null : !this$objectMessageType.equals(other$objectMessageType))
			return false;
		final Object this$sessionId = this.getSessionId();
		final Object other$sessionId = other.getSessionId();
		if (this$sessionId == null ? other$sessionId != null : !this$sessionId.equals(other$sessionId))
			return false;
		if (this.getSeq() != other.getSeq()) return false;
		final Object this$roomId = this.getRoomId();
		final Object other$roomId = other.getRoomId();
		if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId))
			return false;
		final Object this$regionId = this.getRegionId();
		final Object other$regionId = other.getRegionId();
		if (this$regionId == null ? other$regionId != null : !this$regionId.equals(other$regionId))
			return false;
		final Object this$localSessionId = this.getLocalSessionId();
		final Object other$localSessionId = other.getLocalSessionId();
		if (this$localSessionId == null ? other$localSessionId != null : !this$localSessionId.equals(other$localSessionId))
			return false;
		final Object this$from = this.getFrom();
		final Object other$from = other.getFrom();
		if (this$from == null ? other$from != null : !this$from.equals(other$from))
			return false;
		return true;
	}

	/**
	 * A subclass that adds fields to equals should override this to require its own type,
	 * otherwise a comparison made from the base side can still succeed.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof JsonMessage;
	}

	/**
	 * Uses the same fields in the same order as equals so equal messages hash alike; a null field
	 * adds 0, and each step multiplies the running value by 59 before adding.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $jsonMessageType = this.getJsonMessageType();
		result = result * PRIME + ($jsonMessageType == null ? 0 : $jsonMessageType.hashCode());
		final Object $objectMessageType = this.getObjectMessageType();
		result = result * PRIME + ($objectMessageType == null ? 0 : $objectMessageType.hashCode());
		final Object $sessionId = this.getSessionId();
		result = result * PRIME + ($sessionId == null ? 0 : $sessionId.hashCode());
		final long $seq = this.getSeq();
		// Folds the 64-bit seq into an int by XORing its high and low halves: seq 1 gives 0 ^ 1 =
		// 1, and seq 0x1_0000_0000 gives 0x1_0000_0001, which truncates to 1, the same
		// contribution.
		result = result * PRIME + (int) ($seq >>> 32 ^ $seq);
		final Object $roomId = this.getRoomId();
		result = result * PRIME + ($roomId == null ? 0 : $roomId.hashCode());
		final Object $regionId = this.getRegionId();
		result = result * PRIME + ($regionId == null ? 0 : $regionId.hashCode());
		final Object $localSessionId = this.getLocalSessionId();
		result = result * PRIME + ($localSessionId == null ? 0 : $localSessionId.hashCode());
		final Object $from = this.getFrom();
		result = result * PRIME + ($from == null ? 0 : $from.hashCode());
		return result;
	}
}

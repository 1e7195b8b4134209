/*
 * Reply to a KNX control request that may carry one KnxControlDescriptor after the base response
 * fields. The parsing constructor walks tag-length-value records in the remaining input. Encoding
 * writes the optional descriptor between the return-code descriptor and the length back-patch.
 */
package com.brarator.zktd.saber.server.entity.protocol.response;

import com.brarator.zktd.saber.server.entity.protocol.MsgMethod;
import com.brarator.zktd.saber.server.entity.protocol.desc.KnxControlDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.TagType;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncKnxAddressResponse extends Response {

	private static final Logger log = LoggerFactory.getLogger(SyncKnxAddressResponse.class);

	private KnxControlDescriptor knxControlDescriptor;

	public SyncKnxAddressResponse(String sessionId, String roomId, ReturnCode returnCode) {
		super(sessionId, roomId, MsgMethod.KNX_CONTROL_RESPONSE, returnCode);
	}
	
	public SyncKnxAddressResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor) {
		super(cipherCont, msgReturnCodeDescriptor);
	}

	public SyncKnxAddressResponse(CipherCont cipherCont, MsgReturnCodeDescriptor msgReturnCodeDescriptor,
			ByteBuf in) {
		super(cipherCont, msgReturnCodeDescriptor);
		Integer tag, msgLen;
		int postion;
		TagType tagType;
		ByteBuf bodys;
		// Each record has a one-byte tag, a two-byte unsigned length and a body, so a record of
		// length 5 spans 8 bytes. The loop needs more than three readable bytes, so a final
		// zero-length record of exactly three bytes is never read.
		while (in != null && in.readableBytes() > 3) {
			// The header is peeked with absolute gets, leaving the reader index unmoved until the
			// record is accepted.
			postion = in.readerIndex();
			tag = (int) in.getUnsignedByte(postion);
			tagType = TagType.getTagType(tag);
			msgLen = in.getUnsignedShort(postion + 1);
			// A truncated record stops parsing and leaves its bytes unread.
			if (msgLen + 3 > in.readableBytes()) {
				break;
			}
			if (tagType == null) {
				in.skipBytes(msgLen + 3);
				continue;
			}
			// The slice keeps the three-byte header and shares memory with in. A later KNX_CONTROL
			// record replaces an earlier one. Other known tags are consumed and dropped.
			bodys = in.readSlice(msgLen + 3);
			switch (tagType) {
			case KNX_CONTROL:
				knxControlDescriptor = new KnxControlDescriptor(bodys);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void encodeAsByteBuf(ByteBuf out) {
		log.info("<---{} bits: \n{}", this.getClass().getSimpleName(), this);
		encodeHeadAsByte(out);
		// placement of message length
		out.writeInt(0);
		cipherCont.encodeAsByteBuf(out);
		msgReturnCodeDescriptor.encodeAsByteBuf(out);
		// A null descriptor simply adds no body bytes.
		if(knxControlDescriptor != null){
			knxControlDescriptor.encodeAsByteBuf(out);
		}
		out.setInt(LENGTH_OFFSET, out.readableBytes() - LENGTH_OFFSET - 4);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public KnxControlDescriptor getKnxControlDescriptor() {
		return knxControlDescriptor;
	}

	/**
	 * Keeps the inherited length in step by removing the old descriptor's length before adding the
	 * new one's. The argument must be non-null, because its getLength is called.
	 */
	public void setKnxControlDescriptor(KnxControlDescriptor knxControlDescriptor) {
		if (this.knxControlDescriptor != null) {
			setLength(this.getLength() - this.knxControlDescriptor.getLength());
		}
		this.knxControlDescriptor = knxControlDescriptor;
		setLength(this.getLength() + knxControlDescriptor.getLength());
	}
}

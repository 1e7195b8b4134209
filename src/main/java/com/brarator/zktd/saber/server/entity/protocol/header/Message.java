/*
 * Abstract base for protocol messages that holds the shared protocol constants, a sequence number,
 * an encoded length and the cipher content. Subclasses supply encodeAsByteBuf to write the actual
 * bytes.
 */
package com.brarator.zktd.saber.server.entity.protocol.header;

import io.netty.buffer.ByteBuf;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class Message {

    public static Integer PROTOCOL = 0xD1;

    public static Integer VERSION = 1;

    public static Integer LENGTH_OFFSET = 7;

    /**
     * 消息序号
     */
    public Integer CSEQ = 0;

    /**
     * 封装后的报文长度, 整数个字节数
     */
    private Integer length = 4;

    /**
     * 加密内容
     */
    protected CipherCont cipherCont;

    /**
     * The length starts at 4 and adds getLength() of each present descriptor, so descriptors of
     * lengths 10 and 7 give 21; a null cipherCont keeps it at 4.
     */
    public Message(
            CipherCont cipherCont) {
        this.cipherCont = cipherCont;
        if (cipherCont != null) {
            if (cipherCont.getRoomIdDescriptor() != null) {
                length += cipherCont.getRoomIdDescriptor().getLength();
            }
            if (cipherCont.getSessionIDDescriptor() != null) {
                length += cipherCont.getSessionIDDescriptor().getLength();
            }
        }
    }

    public CipherCont getCipherCont() {
        return cipherCont;
    }

    /**
     * Only replaces the reference, and length keeps the value the constructor computed from the
     * earlier cipher content.
     */
    public void setCipherCont(
            CipherCont cipherCont) {
        this.cipherCont = cipherCont;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(
            Integer length) {
        this.length = length;
    }

    public Integer getCSEQ() {
        return CSEQ;
    }

    public void setCSEQ(
            Integer cSEQ) {
        CSEQ = cSEQ;
    }

    public abstract void encodeAsByteBuf(
            ByteBuf out);

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}

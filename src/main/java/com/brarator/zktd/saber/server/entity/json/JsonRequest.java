/*
 * Base for JSON request messages. The constructor marks the message as REQUEST, and subclasses
 * serialize themselves and then call encodeHeadAsByteBuf to write the fixed header before their
 * payload.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.JsonMessageType;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.buffer.ByteBuf;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 描述: JSON消息请求类
 */
@Data
public class JsonRequest extends JsonMessage {
    //用户名
    private String userName;

    public JsonRequest(){
        this.jsonMessageType=JsonMessageType.REQUEST;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * len is the payload byte count, and the caller writes exactly that many bytes right after
     * this header. The stored length adds LENGTH_OFFSET, while the field written to the wire
     * carries only len.
     */
    public void encodeHeadAsByteBuf(ByteBuf out, Integer len){
        this.length=len+LENGTH_OFFSET;//包头：协议1字节，版本2字节，消息类型1字节，消息实体类型2字节，之后为4字节数据域长度
        out.writeByte(this.PROTOCOL);
        out.writeShort(this.VERSION);
        out.writeByte(this.jsonMessageType.getValue());
        out.writeShort(this.objectMessageType.getValue());
        out.writeInt(len);
    }

    /**
     * Writes nothing; the request subclasses in this package override it.
     */
    @Override
    public void encodeAsByteBuf(ByteBuf buf) {
    }
}

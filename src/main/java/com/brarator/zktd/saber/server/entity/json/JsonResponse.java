/*
 * Base for JSON response messages. It holds a ReturnCode and saberIp alongside the JsonMessage
 * header fields, and writes the same header layout as JsonRequest but with the RESPONSE message
 * type.
 */
package com.brarator.zktd.saber.server.entity.json;

import com.brarator.zktd.saber.server.entity.json.enums.JsonMessageType;
import com.brarator.zktd.saber.server.entity.json.enums.ObjectMessageType;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;

import io.netty.buffer.ByteBuf;

import lombok.Data;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 描述: JSON消息返回类
 */
@Data
public class JsonResponse extends JsonMessage {
    private ReturnCode returnCode;

    private String saberIp;

    /**
     * Sets nothing, unlike the ReturnCode constructor, so no RESPONSE or entity type is assigned
     * here.
     */
    public JsonResponse(){

    }

    public JsonResponse(ReturnCode returnCode){
        this.returnCode=returnCode;
        // Subclasses replace this generic JSON_RESPONSE entity type with their own after calling
        // this constructor.
        this.jsonMessageType=JsonMessageType.RESPONSE;
        this.objectMessageType=ObjectMessageType.JSON_RESPONSE;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Both message types must be set before this runs, because getValue is called on each. The
     * stored length adds LENGTH_OFFSET, while the wire field carries only len.
     */
    public void encodeHeadAsByteBuf(ByteBuf out, Integer len) {
        this.length=len+LENGTH_OFFSET;//包头：协议1字节，版本2字节，消息类型1字节，消息实体类型2字节，之后为4字节数据域长度
        out.writeByte(this.PROTOCOL);
        out.writeShort(this.VERSION);
        out.writeByte(this.jsonMessageType.getValue());
        out.writeShort(this.objectMessageType.getValue());
        out.writeInt(len);
    }

    /**
     * Writes nothing; the response subclasses in this package override it.
     */
    @Override
    public void encodeAsByteBuf(ByteBuf buf) {

    }

}

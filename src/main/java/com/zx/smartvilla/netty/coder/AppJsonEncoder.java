/*
 * A Netty outbound encoder that turns each JsonMessage into bytes by letting the message write
 * itself into the output buffer.
 */
package com.zx.smartvilla.netty.coder;

import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class AppJsonEncoder extends MessageToByteEncoder<JsonMessage> {
    @Override
    protected void encode(ChannelHandlerContext ctx, JsonMessage msg, ByteBuf buf)
            throws Exception {
        msg.encodeAsByteBuf(buf);
    }
}

/*
 * Takes in CustomDefineMessage instances and only logs them, so nothing further in the pipeline
 * sees them. Messages of other types are forwarded unchanged.
 */
package com.zx.smartvilla.netty.handler;

import com.brarator.zktd.saber.server.entity.json.CustomDefineMessage;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientCustomDefineMessageHandler extends  ClientBaseHandler
{

    private static final Logger logger = LoggerFactory.getLogger(ClientConnectControlHandler.class.getName());
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception
    {
        if(!(msg instanceof CustomDefineMessage))
        {
            ctx.fireChannelRead(msg);
            return;
        }
        CustomDefineMessage customMesage = (CustomDefineMessage) msg;
        logger.debug(getClass().getName() + "接收到的响应为={}", customMesage);

    }

}

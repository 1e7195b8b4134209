package com.zx.smartvilla.netty.handler;

import com.brarator.zktd.saber.server.entity.json.PingResponse;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.zx.smartvilla.netty.AppClient;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Watches PingResponse messages and calls AppClient.doConnect(true) when the server reports
 * SESSION_INVALID. Every other return code, success included, is taken in without action. Messages
 * of other types are forwarded.
 */
public class ClientPingHandler extends ClientBaseHandler {

	private static final Logger logger = LoggerFactory.getLogger(ClientPingHandler.class.getName());
	AppClient appClient=AppClient.getInstance();

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception {

		if(! (msg instanceof PingResponse))
		{
			ctx.fireChannelRead(msg);
			return;
		}
		PingResponse pingResponse = (PingResponse) msg;
		logger.debug(getClass().getName()+ "接收到的响应为={}", pingResponse);
		ReturnCode returnCode = pingResponse.getReturnCode();
		switch (returnCode) {
		case SESSION_INVALID:
			appClient.doConnect(true);
			break;
		}

	}

}

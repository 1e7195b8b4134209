package com.zx.smartvilla.netty.handler;

import com.brarator.zktd.saber.server.entity.json.SecondLoginAnnounceMessage;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.Utils;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles a SecondLoginAnnounceMessage. If the announced MAC address matches this device, it
 * ignores the message. Otherwise it tells the application the session is invalid, stops the
 * heartbeat and closes the channel. It also clears NETTY_RECONNECT so that ClientErrorHandler does
 * not reconnect.
 */
public class ClientSecondLoginAnnounceHandler extends ClientBaseHandler {

	private static final Logger logger = LoggerFactory.getLogger(ClientSecondLoginAnnounceHandler.class.getName());
	private SendManager sendManager=SendManager.getInstance();
	@Override
	protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception {
		if(! (msg instanceof SecondLoginAnnounceMessage)){
			ctx.fireChannelRead(msg);
			return;
		}
		SecondLoginAnnounceMessage secondLoginAnnounceMessage=(SecondLoginAnnounceMessage)msg;

		logger.debug(getClass().getName()+ "接收到的响应为={}", secondLoginAnnounceMessage);
		Utils.showLogE("ClientSecondLoginAnnounceHandler","------------"+secondLoginAnnounceMessage.toString());
		// A null MAC address in the message would throw NullPointerException at equals.
		if(secondLoginAnnounceMessage!=null&&!secondLoginAnnounceMessage.getMacAddress().equals(CommonUtils.getMacAddr()))
		{

			MyApplication.getInstance().sendMessage(ReturnCode.SESSION_INVALID);

		}else
		{
			return;
		}

		if(ScoketService.sendHeartTask!=null)
			ScoketService.sendHeartTask.stopTask();
		sendManager.closeChanel();
		// The flag is cleared after closeChanel returns. ClientErrorHandler reads it when the
		// channel goes inactive, and a false value there stops any reconnect from being scheduled.
		MyApplication.NETTY_RECONNECT=false;


	}


}

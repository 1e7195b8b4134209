package com.zx.smartvilla.netty.handler;

import com.brarator.zktd.saber.server.entity.json.announce.GatewayAnnounceMessage;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.enums.ConnectStatus;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.Utils;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the server's gateway announcement. On a CONNECTED status it stops the heartbeat task,
 * points AppClient at the announced server IP and closes the current channel through SendManager.
 * Any other status is taken in and dropped. Messages of any other type go on down the pipeline.
 */
public class ClientAnnounceHandler extends  ClientBaseHandler {

    private static final Logger logger = LoggerFactory.getLogger(ClientAnnounceHandler.class);
    SendManager sendManager=SendManager.getInstance();
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception {
        if(! (msg instanceof GatewayAnnounceMessage))
        {
            ctx.fireChannelRead(msg);
            return;
        }
        GatewayAnnounceMessage gateWayAnnounceMessage=(GatewayAnnounceMessage)msg;
        logger.debug(gateWayAnnounceMessage.toString());
        ConnectStatus cs=gateWayAnnounceMessage.getConnectStatus();

        switch(cs)
        {
            case CONNECTED:
                if(ScoketService.sendHeartTask!=null)
                    ScoketService.sendHeartTask.stopTask();
                // The flag is set true before the channel is closed because
                // ClientErrorHandler.channelInactive checks it before it schedules a reconnect.
                // The host is also updated before the close.
                MyApplication.NETTY_RECONNECT = true;
                Utils.showLogE("GatewayAnnounceMessage", "new ip::::"+gateWayAnnounceMessage.getSaberIp());
                appClient.setHost(gateWayAnnounceMessage.getSaberIp());
                sendManager.closeChanel();
                break;

        }

    }
}

/*
 * Handles the server's ConnectResponse. It stops any running heartbeat and passes the return code
 * to the application first, then acts on that code. On success it stores the announced host,
 * heartbeat interval and timeout, then starts a fresh SendHeartTask. On RECONNECT it retargets the
 * host and closes the channel, leaving ClientErrorHandler to reconnect. Other codes get no further
 * action.
 */
package com.zx.smartvilla.netty.handler;

import com.brarator.zktd.saber.server.entity.json.ConnectResponse;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.netty.global.AppGlobal;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.netty.task.SendHeartTask;
import com.zx.smartvilla.utils.Utils;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientConnectControlHandler extends ClientBaseHandler {

    private static final Logger logger = LoggerFactory.getLogger(ClientConnectControlHandler.class.getName());
    private AppGlobal appGlobal=AppGlobal.getInstance();
    AppClient appClient=AppClient.getInstance();
    SendManager sendManager=SendManager.getInstance();
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception {
        if(! (msg instanceof ConnectResponse))
        {
            ctx.fireChannelRead(msg);
            return;
        }
        ConnectResponse response = (ConnectResponse) msg;
        logger.debug("{}接收到的响应为={}", getClass().getSimpleName(), response);
        ReturnCode returnCode = response.getReturnCode();
        // The old heartbeat is stopped on every response, whatever the code, so that two tasks
        // never run after a new one is started below.
        if(ScoketService.sendHeartTask!=null)
            ScoketService.sendHeartTask.stopTask();
        MyApplication.getInstance().sendMessage(returnCode);
        // A null return code would throw NullPointerException at this switch, after sendMessage
        // has already received it.
        switch (returnCode) {
            // The SUCCESS_GATEWAY_INVALID and SUCCESS cases do the same work. The interval and
            // timeout are stored in AppGlobal before the new heartbeat task is created and
            // initialised.
            case SUCCESS_GATEWAY_INVALID:
                Utils.showLogE("ClientConnectControlHandler","SUCCESS_GATEWAY_INVALID////");
                MyApplication.NETTY_RECONNECT=true;
                appClient.setHost(response.getSaberIp());
                appGlobal.setIntervalTime(response.getIntervalTime());
                appGlobal.setTimeOut(response.getTimeout());
                ScoketService.sendHeartTask = new SendHeartTask();
                ScoketService.sendHeartTask.init();
                break;
            case SUCCESS:
                Utils.showLogE("ClientConnectControlHandler","SUCCESS////"+response.getSaberIp());
                MyApplication.NETTY_RECONNECT=true;
                appClient.setHost(response.getSaberIp());
                appGlobal.setIntervalTime(response.getIntervalTime());
                appGlobal.setTimeOut(response.getTimeout());
                ScoketService.sendHeartTask = new SendHeartTask();
                ScoketService.sendHeartTask.init();
                break;
            case RECONNECT:
                if(ScoketService.sendHeartTask!=null){
                    Utils.showLogE("ClientConnectControlHandler","ScoketService.sendHeartTask");
                    ScoketService.sendHeartTask.stopTask();
                }
                // Leaving the flag true lets ClientErrorHandler.channelInactive schedule a
                // reconnect once closeChanel drops the channel.
                MyApplication.NETTY_RECONNECT=true;
                Utils.showLogE("ClientConnectControlHandler", "new ip::::"+response.getSaberIp());
                appClient.setHost(response.getSaberIp());
                sendManager.closeChanel();
                break;

        }
    }

}

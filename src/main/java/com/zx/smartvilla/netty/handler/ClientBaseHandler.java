/*
 * Serves as the base inbound handler for the client's JsonMessage pipeline. The message handlers
 * extend it and replace channelRead0 to pick out their own message type. They keep its
 * channelActive, which loads the saved user info and, when a session exists, sends a PingRequest
 * and then calls AppClient.doConnect(true).
 */
package com.zx.smartvilla.netty.handler;

import android.text.TextUtils;

import com.brarator.zktd.saber.server.entity.json.PingRequest;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.netty.common.AppConstants;
import com.zx.smartvilla.utils.StringUtil;
import com.zx.smartvilla.utils.Utils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientBaseHandler extends SimpleChannelInboundHandler<JsonMessage> {
    private static final Logger log = LoggerFactory.getLogger(ClientBaseHandler.class.getName());
    AppClient appClient=AppClient.getInstance();

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, JsonMessage msg) throws Exception {
        log.debug("msg={}",msg);
        ctx.fireChannelRead(msg);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {

        UserInfoBean.getUserInfo(MyApplication.applicationContext);
        String sessionid = UserInfoBean.getSessionId();
        if (!StringUtil.isEmpty(sessionid)) {
            Utils.showLogE("HHHHH", "发送心跳了"+sessionid+"---"+UserInfoBean.getRoomId());
            PingRequest pingRequest = new PingRequest();
            if (!StringUtil.isEmpty(sessionid))
                pingRequest.setSessionId(sessionid);
            if (!TextUtils.isEmpty(UserInfoBean.getRoomId()))
                pingRequest.setRoomId(UserInfoBean.getRoomId());
            // Sequence numbers come from the shared counter, so they keep rising across reconnects
            // instead of restarting.
            pingRequest.setSeq(AppConstants.SEQ.incrementAndGet());
            ctx.channel().writeAndFlush(pingRequest);
            appClient.doConnect(true);
        }



    }

}

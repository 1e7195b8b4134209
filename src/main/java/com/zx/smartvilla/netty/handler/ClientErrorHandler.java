package com.zx.smartvilla.netty.handler;

import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.netty.global.AppGlobal;
import com.zx.smartvilla.utils.Utils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoop;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ends the pipeline for errors and connection loss. Exceptions are logged and not passed on. When
 * the channel goes inactive, a fresh connect is scheduled on the channel's event loop unless
 * MyApplication.NETTY_RECONNECT is false, which the second-login handler sets.
 */
public class ClientErrorHandler extends  ClientBaseHandler{

    private static final Logger log = LoggerFactory.getLogger(ClientErrorHandler.class.getName());
    AppClient appClient=AppClient.getInstance();
    AppGlobal appGlobal=AppGlobal.getInstance();
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        log.warn("发生异常：{}",cause);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        log.warn("连接断开");
        Utils.showLogE("ClientErrorHandler", "channle 重连...........");
        // The check happens at the moment of disconnect. A flag that changes later does not cancel
        // a reconnect that is already scheduled.
        if (!MyApplication.NETTY_RECONNECT) return;

        // Reconnect after the configured retry interval
        final EventLoop eventLoop = ctx.channel().eventLoop();
        eventLoop.schedule(new Runnable() {
            @Override
            public void run() {
                appClient.connect(new Bootstrap());
            }
        }, appGlobal.getNettyRetryConnectInterval(), TimeUnit.SECONDS);

    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
    }
}

/*
 * Builds the pipeline for each new gateway connection. A length-based frame decoder cuts the byte
 * stream into whole packets, AppJsonDecoder turns each packet into a message object, and the
 * business handlers receive the objects in the order they are added. Outbound messages written by
 * the handlers pass back through AppJsonEncoder.
 */
package com.zx.smartvilla.netty;

import android.content.res.Resources;

import com.zx.smartvilla.netty.coder.AppJsonDecoder;
import com.zx.smartvilla.netty.coder.AppJsonEncoder;
import com.zx.smartvilla.netty.handler.ClientAnnounceHandler;
import com.zx.smartvilla.netty.handler.ClientConnectControlHandler;
import com.zx.smartvilla.netty.handler.ClientCustomDefineMessageHandler;
import com.zx.smartvilla.netty.handler.ClientErrorHandler;
import com.zx.smartvilla.netty.handler.ClientGreenCircleControlHandler;
import com.zx.smartvilla.netty.handler.ClientKnxControlHandler;
import com.zx.smartvilla.netty.handler.ClientPingHandler;
import com.zx.smartvilla.netty.handler.ClientSecondLoginAnnounceHandler;
import com.zx.smartvilla.netty.handler.ClientZigbeeControlHandler;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * 客户端连接的处理链：按10字节包头(第6字节起4字节为数据域长度)分帧、解析为消息对象、编码发送，
 * 再交给各个业务 handler。
 */
public class AppClientChannelInitializer extends ChannelInitializer<SocketChannel> {
	private static AppClientChannelInitializer instance = null;
	private Resources resources;

	public AppClientChannelInitializer() {
	}

	public static synchronized AppClientChannelInitializer getInstance() {
		if (instance == null) {
			instance = new AppClientChannelInitializer();
		}
		return instance;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		// Offset 6 and length 4, with no adjustment or stripping, keep the header in the frame: a
		// 50-byte body gives a 60-byte frame. New handler instances are made for each channel. The
		// encoder sits before the handlers, so their writes are encoded.
		ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 6, 4),
				new AppJsonDecoder(), new AppJsonEncoder(),
				new ClientConnectControlHandler(), new ClientPingHandler(),
				new ClientAnnounceHandler(), new ClientSecondLoginAnnounceHandler(),
				new ClientCustomDefineMessageHandler(), new ClientKnxControlHandler(),
				new ClientGreenCircleControlHandler(), new ClientZigbeeControlHandler(),
				new ClientErrorHandler());
	}
}

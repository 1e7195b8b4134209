/*
 * Keeps one shared Netty channel and writes JSON messages to it, logging a warning instead of
 * sending when the channel is unset or inactive. getInstance lazily creates the single instance
 * under a class lock; setChannel must come before login or sendMessage can deliver anything, and
 * closeChanel closes that same channel.
 */
package com.zx.smartvilla.netty.manager;

import com.brarator.zktd.saber.server.entity.json.ConnectRequest;
import com.brarator.zktd.saber.server.entity.json.header.JsonMessage;

import io.netty.channel.Channel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendManager{
	private SendManager(){}
	private Channel channel;
	
	private static final Logger logger = LoggerFactory.getLogger(SendManager.class.getName());
	private static SendManager instance = null;

	public static synchronized SendManager getInstance() {
		if (instance == null) {
			instance = new SendManager();
		}
		return instance;
	}
	public synchronized void login(ConnectRequest appLoginRequest) {
		channelWriteAndFlush(appLoginRequest);
	}
	public void setChannel(Channel channel) {
		this.channel = channel;
	}
	public void sendMessage(JsonMessage message) {
		channelWriteAndFlush(message);
	}
	private void channelWriteAndFlush(JsonMessage message) {
		// Nothing is queued or retried; a message sent while disconnected is dropped after the
		// warning.
		if (channel != null && channel.isActive()) {
			channel.writeAndFlush(message);
		} else {
			logger.warn("当前连接已断,消息未发送失败!{}", message);
		}
	}
	public void closeChanel() {
		channel.close();
	}
}

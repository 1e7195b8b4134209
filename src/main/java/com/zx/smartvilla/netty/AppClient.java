/*
 * A singleton Netty TCP client that connects to a configured host and port on its own thread and
 * hands the connected channel to SendManager for later writes. start runs run on a new thread,
 * which creates a four-thread event loop group and calls connect. A failed attempt schedules
 * another one after a random delay, repeating until one succeeds. doConnect then builds a
 * registration request from the stored user session fields and sends it over that channel.
 */
package com.zx.smartvilla.netty;

import android.content.res.Resources;
import android.text.TextUtils;

import com.brarator.zktd.saber.server.entity.json.ConnectRequest;
import com.brarator.zktd.saber.server.entity.json.enums.DeviceType;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.netty.common.AppConstants;
import com.zx.smartvilla.netty.global.AppGlobal;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.Utils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoop;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class AppClient implements Runnable{
    private static final Logger logger = Logger.getLogger(AppClient.class);
    private Resources resources;
    public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
		appClientChannelInitializer.setResources(resources);
	}
    private static AppClient instance = null;
    private AppClientChannelInitializer appClientChannelInitializer = AppClientChannelInitializer .getInstance();
    private SendManager sendManager = SendManager.getInstance();
    private EventLoopGroup eventLoop;
    private String localhost;
    private int port;
    private String host;

    private AppClient() {
    }
    private AppGlobal appGlobal = AppGlobal.getInstance();
    
    @Override
    public void run() {
        int bizThreadSize = 4;
        // Must exist before connect, which binds each Bootstrap, retries included, to this group.
        eventLoop = new NioEventLoopGroup(bizThreadSize);
		Bootstrap b = new Bootstrap();
		connect(b);
    }
    
    public static synchronized AppClient getInstance() {
        if (instance == null) {
            instance = new AppClient();
        }
        return instance;
    }
    /**
     * Each attempt configures a Bootstrap with keepalive, the NIO socket channel and a new
     * initializer, then connects asynchronously. The outcome arrives in the listener.
     */
    public void connect(final Bootstrap b) {
		b.option(ChannelOption.SO_KEEPALIVE, true);
		b.group(eventLoop);
		b.channel(NioSocketChannel.class);
		b.handler(new AppClientChannelInitializer());
		Utils.showLogE("AppClient","host::::"+host);
		b.remoteAddress(host, port);
		final ChannelFuture f = b.connect();
		// The remote address above uses the host value as it was before this line. host is then
		// overwritten from AppGlobal, so later retries connect to that address.
		host = appGlobal.getNettySaberIp();
		f.addListener(new ChannelFutureListener() {
			@Override
			public void operationComplete(final ChannelFuture f) throws Exception {

				if (f.isSuccess()) {
					Utils.showLogE("AppClient","socket sucess");
					Channel channel = f.channel();
					sendManager.setChannel(channel);
					CommonUtils.isSocketOk = true;
				} else {
					// retry after a random delay of up to 10 seconds
					EventLoop eventLoop = f.channel().eventLoop();
					// Math.random() is in [0,1), so the delay spans 1 to 10000 ms; for example,
					// 0.25 gives 2500+1 = 2501 ms.
					final int delay = (int)(Math.random()*10000)+1;
					Utils.showLogE("AppClient","socket err"+delay);
					eventLoop.schedule(new Runnable() {
						@Override
						public void run() {
							// Retries use a new Bootstrap but the same event loop group and port.
							connect(new Bootstrap());
						}
					}, delay, TimeUnit.MILLISECONDS);
					
					
				}
			}
		});
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}
	/**
	 * 发起注册请求
	 */
	public void doConnect(Boolean isSwitch) {
		// Only a non-empty session id, user name and room id are copied, so empty ones stay unset
		// on the request.
		ConnectRequest connectRequest = new ConnectRequest();
		if (!TextUtils.isEmpty(UserInfoBean.getSessionId())) {
			connectRequest.setSessionId(UserInfoBean.getSessionId());
		}
		if (!TextUtils.isEmpty(UserInfoBean.getUserName())) {
			connectRequest.setUserName(UserInfoBean.getUserName());
		}
		if (!TextUtils.isEmpty(UserInfoBean.getRoomId())) {
			connectRequest.setRoomId(UserInfoBean.getRoomId());
		}
		connectRequest.setDeviceType(DeviceType.ANDROID);
		connectRequest.setSwitchRoom(isSwitch);
		Utils.showLogE("AppClient",
				"doConnect::::::::::::" + UserInfoBean.getSessionId() + "---"
						+ UserInfoBean.getRoomId());
		// Each request takes the next value of the shared sequence counter before it is sent
		// through the channel SendManager holds.
		connectRequest.setSeq(AppConstants.SEQ.incrementAndGet());
		sendManager.sendMessage(connectRequest);
	}

	public void start() {
		new Thread(this, "App Client").start();
	}
}

/*
 * Holds the gateway connection settings in one lazily built, shared instance. The constructor
 * reads the address, port and reconnect interval once from the app's assets properties. The
 * heartbeat interval and timeout start at 0 and are filled in later through the setters.
 * MyApplication.applicationContext must be set before the first getInstance() call.
 */
package com.zx.smartvilla.netty.global;

import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.netty.common.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 网关连接的全局参数：地址、端口、重连间隔来自 assets 下的 app.properties，
 * 心跳间隔与超时时间来自网关的连接应答。
 */
public class AppGlobal {
	private static AppGlobal instance = null;
	private String nettySaberIp;
	private int nettySaberPort;
	/** 断线重连间隔，单位秒 */
	private int nettyRetryConnectInterval;
	/** 心跳间隔，单位毫秒 */
	private long intervalTime;
	/** 超时时间，单位毫秒 */
	private long timeOut;

	private AppGlobal() {
		Properties properties = new Properties();
		// A missing or unreadable file surfaces as an IllegalStateException whose message is the
		// file name. A missing port or interval key makes parseInt(null) throw
		// NumberFormatException.
		try (InputStream in = MyApplication.applicationContext.getAssets().open(AppConstants.APP_PROPERTIES_FILENAME)) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(AppConstants.APP_PROPERTIES_FILENAME, e);
		}
		nettySaberIp = properties.getProperty("netty.saber.ip");
		nettySaberPort = Integer.parseInt(properties.getProperty("netty.saber.port"));
		nettyRetryConnectInterval = Integer.parseInt(properties.getProperty("netty.retry.connect.interval"));
	}

	public static synchronized AppGlobal getInstance() {
		if (instance == null) {
			instance = new AppGlobal();
		}
		return instance;
	}

	public String getNettySaberIp() {
		return nettySaberIp;
	}

	public int getNettySaberPort() {
		return nettySaberPort;
	}

	public int getNettyRetryConnectInterval() {
		return nettyRetryConnectInterval;
	}

	public long getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
	}
}

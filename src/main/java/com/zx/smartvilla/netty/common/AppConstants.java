/*
 * Holds shared string keys and file names, plus one process-wide AtomicLong. ClientBaseHandler
 * takes each ping's sequence number from SEQ with incrementAndGet, so the numbers keep rising
 * across every channel.
 */
package com.zx.smartvilla.netty.common;

import java.util.concurrent.atomic.AtomicLong;

public class AppConstants {

	public static final String RECOGNIZE = "recognize";
	public static final String KEY_REQUEST = "request";
	public static final String SESSION = "SESSION";
	public static final String SSL_BKS_FILENAME = "cChat.bks";
	public static final String APP_PROPERTIES_FILENAME = "app.properties";
	public static final String SSL_MODEL = "CA";
	public static AtomicLong SEQ = new AtomicLong();
	
}

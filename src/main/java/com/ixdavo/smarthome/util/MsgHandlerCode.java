/*
 * Declares one message code, MONITOR, as an implicitly static final constant.
 */
package com.ixdavo.smarthome.util;

public interface MsgHandlerCode {
	public final int MONITOR = 10001;
}

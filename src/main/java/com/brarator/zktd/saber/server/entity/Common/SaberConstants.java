/*
 * Holds two public string constants, one named for receiving and one for sending.
 */
package com.brarator.zktd.saber.server.entity.Common;

/**
 * 全局常量
 *
 */
public class SaberConstants {
	
	public static final String REACIVE_PREFIX = "||<<<<<<<<<<<<<<<---------------";
	public static final String SEND_PREFIX = "||--------------->>>>>>>>>>>>>>>";
	
}

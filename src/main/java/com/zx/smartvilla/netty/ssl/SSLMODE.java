/*
 * SSL connection modes; CA is the only constant defined.
 */
package com.zx.smartvilla.netty.ssl;

/**
 * SSL连接模式
 */
public enum SSLMODE {
	CA

}

package com.zx.smartvilla.netty.session;

import java.util.Map;

/**
 * AppSession管理器
 */
public interface AppSessionManager {

	public AppSession createSession();

	/**
	 * 创建指定超时时间的 Session
	 *
	 * @param timeout
	 *            超时时间
	 */
	public AppSession createSession(long timeout);

	/**
	 * Creates a session under an id chosen by the caller, with the given timeout.
	 */
	public AppSession createSession(String id, long timeout);

	public AppSession getSession(String id);

	public Map<String, AppSession> getSessions();

	/**
	 * 注册session生命周期监听器
	 *
	 * @param listener
	 */
	public void register(AppSessionListener listener);

	public void shutdown();

	/**
	 * 获得 session 数量
	 */
	public int size();

}

/*
 * Callbacks for AppSession events: sessionIde, removal and attribute addition, each given the
 * affected session.
 */
package com.zx.smartvilla.netty.session;

/**
 * session的监听器接口
 */
public interface AppSessionListener {
	public void sessionIde(AppSession session);

	public void sessionRemoved(AppSession session);

	public void attributeAdded(AppSession session, String name,
			Object value);

}

package com.zx.smartvilla.netty.session;

import java.io.Serializable;

/**
 * session接口定义
 */
public interface AppSession extends Serializable {
	/**
	 * 添加新的属性
	 */
	public void setAttribute(String name, Object value);

	/**
	 * 删除属性
	 */
	public void removeAttribute(String name);

	/**
	 * 获取当前属性
	 */
	public Object getAttribute(String name);

	/**
	 * 获取sessionId
	 */
	public String getId();

	/**
	 * 创建 当前 Session 对象的时间
	 */
	public long getCreateTime();

	/**
	 * 返回当前的sesssion状态
	 */
	public boolean isValid();

	/**
	 * 刷新 上次访问的时间
	 */
	public void refresh();

	/**
	 * 获取会话超时时间
	 */
	public long getTimeOut();

	/**
	 * 使 session 失效.
	 */
	public void invalidate();
}

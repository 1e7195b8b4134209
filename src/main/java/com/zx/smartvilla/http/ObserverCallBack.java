/*
 * Callbacks for one HTTP request: start, success with the raw string and int type (optionally with
 * an extra object), failure with HttpException and a message, and progress as total, current
 * position and an upload flag.
 */
package com.zx.smartvilla.http;

import com.lidroid.xutils.exception.HttpException;

public interface ObserverCallBack {

	// 网络请求开始
	public void onStartHttp();

	// 网络请求成功
	public void onSuccessHttp(String result, int type);
	
	// 网络请求成功
	public void onSuccessHttp(String result, int type, Object obj);

	// 网络请求失败
	public void onFailureHttp(HttpException error, String msg);

	// 网络请求加载中 长度、当前读取位置
	public void onLoadingHttp(long total, long current, boolean isUploading);

}

/*
 * Sends a request through xUtils HttpUtils and adapts its RequestCallBack to ObserverCallBack with
 * Back. Back carries the caller's type integer, so one callback can tell several requests apart.
 * requestGetOrPost uses the caller's HttpUtils, while uploadFile makes a new one.
 */
package com.zx.smartvilla.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;

/**
 * 异步 http 请求，结果在主线程通过 ObserverCallBack 返回，type 原样带回以区分请求
 */
public class AnsynHttpRequest {

	public static final int POST = 1;

	/**
	 * @param sendType 1 = POST（map 作为表单提交），2 = GET（参数已在 url 中）
	 */
	public static void requestGetOrPost(int sendType, String url, Map<String, String> map,
			ObserverCallBack callBack, HttpUtils httpUtils, int type) {
		RequestParams params = null;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		// Any sendType other than POST (1) is sent as GET with no body parameters, so query values
		// must already be in url.
		if (sendType == POST) {
			method = HttpRequest.HttpMethod.POST;
			params = new RequestParams();
			// A null map posts an empty form.
			if (map != null) {
				for (Map.Entry<String, String> e : map.entrySet()) {
					params.addBodyParameter(e.getKey(), e.getValue());
				}
			}
		}
		httpUtils.send(method, url, params, new Back(callBack, type));
	}

	/**
	 * 上传文件：content 与文件 file 以 multipart 表单 POST 到 url
	 */
	public static void uploadFile(Context context, String url, String content, File file,
			ObserverCallBack callBack, int type) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", content);
		params.addBodyParameter("file", file);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new Back(callBack, type));
	}

	private static class Back extends RequestCallBack<String> {
		private final ObserverCallBack callBack;
		/**
		 * Passed back unchanged on success so the caller can route the result.
		 */
		private final int type;

		Back(ObserverCallBack callBack, int type) {
			this.callBack = callBack;
			this.type = type;
		}

		@Override
		public void onStart() {
			callBack.onStartHttp();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			callBack.onLoadingHttp(total, current, isUploading);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Only the two-argument onSuccessHttp is called, and it receives the response body as
			// the String result.
			callBack.onSuccessHttp(responseInfo.result, type);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			callBack.onFailureHttp(error, msg);
		}
	}
}

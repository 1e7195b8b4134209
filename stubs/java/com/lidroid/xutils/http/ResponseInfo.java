// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils): status code and body of an answer.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}

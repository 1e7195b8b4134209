// Stand-in for xUtils 2's HttpException (com.lidroid.xutils): a failed HTTP request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

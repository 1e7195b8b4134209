// Stand-in for xUtils 2's HttpException (com.lidroid.xutils): a failed HTTP request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	/** HTTP status code, or 0 when no answer was received */
	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}

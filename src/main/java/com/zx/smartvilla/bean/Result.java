/*
 * Generic wrapper returned by the login and environment parsers. code is text such as "200" or
 * "401", and t stays null when the answer had none.
 */
package com.zx.smartvilla.bean;

/**
 * 接口返回结果：返回码（文本）、提示信息和数据 t
 */
public class Result<T> extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	private T t;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}
}

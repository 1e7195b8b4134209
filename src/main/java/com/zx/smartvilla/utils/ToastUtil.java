/*
 * Two toast helpers: a short toast shown on the calling thread, and a long toast posted to the
 * main looper so it can be requested from any thread.
 */
package com.zx.smartvilla.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	/** 在界面线程上调用 */
	public static void makeShortText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 可在任意线程调用（如网关连接线程），提示交给主线程显示 */
	public static void show(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}

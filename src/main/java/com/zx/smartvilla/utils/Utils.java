/*
 * Static helpers for error logging, blocking sleeps, dp-to-pixel conversion and deciding whether a
 * touch fell outside an EditText.
 */
package com.zx.smartvilla.utils;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 通用工具：日志、延时、尺寸换算、输入框外点击判断
 */
public class Utils {

	public static void showLogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** 当前线程等待 ms 毫秒（连续发送命令之间的间隔） */
	public static void delayTime(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see the interruption; the wait then
			// ends early.
			Thread.currentThread().interrupt();
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 点击落在输入框之外时返回 true（此时应收起软键盘） */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		if (v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			return !(event.getX() > left && event.getX() < left + v.getWidth()
					&& event.getY() > top && event.getY() < top + v.getHeight());
		}
		return false;
	}
}

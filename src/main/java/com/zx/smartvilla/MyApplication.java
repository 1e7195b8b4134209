package com.zx.smartvilla;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	public static Context applicationContext;
	/** 用户是否已退出登录 */
	public static boolean IS_LOGOUT = false;
	/** 断线后是否重连网关 */
	public static boolean NETTY_RECONNECT = true;
	/** 界面文字字体 */
	public static Typeface TEXT_TYPE = Typeface.DEFAULT;

	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = getApplicationContext();
	}

	/** 记录打开的界面，退出时一并关闭 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有界面 */
	public void exit() {
		for (Activity activity : activityList) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}

/*
 * Holds process-wide state and entry points. onCreate records the instance and context, starts the
 * intercom setup thread and starts the gateway ScoketService; the static fields hold flags that
 * other classes read and set. Door station events arrive through showTalk and stopTalk, which
 * route by CommonUtils.isInSafeAc either to a broadcast for the security screen or to the call
 * screens. Gateway return codes reach the user through sendMessage, and the activity list lets
 * exit close every recorded screen.
 */
package com.zx.smartvilla;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.network.MonitorActivity;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	public static Context applicationContext;
	/** 对讲模块使用的应用 Context（铃声资源、重启对讲） */
	public static Context mService;
	/** 门口机是否正在呼叫 */
	public static boolean isVideoCalling = false;
	/** SIP 是否已注册、是否已连上主机（门口机事件更新） */
	public static boolean sipState = false;
	public static boolean connectionState = false;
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

	/** 摄像头云服务 SDK */
	public static com.videogo.openapi.EZOpenSDK getOpenSDK() {
		return com.videogo.openapi.EZOpenSDK.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = getApplicationContext();
		new com.zx.smartvilla.utils.LogMessage(); // 日志 LogMessage.gLogger
		mService = this;
		// SysInitThread runs the intercom setup off the main thread, so onCreate returns before
		// that setup finishes.
		new SysInitThread(this).start();
		startService(new Intent(this, ScoketService.class));
	}

	/** 门口机来电：在安防界面时让它打开视频，否则由 TalkReceiver 打开安防界面 */
	public static void showTalk() {
		// mService is set in onCreate, and setPackage keeps the broadcast inside this app.
		Intent it = new Intent(CommonUtils.isInSafeAc ? CommonUtils.TACK_IN_AC_ACTION : CommonUtils.TACK_ACTION);
		mService.sendBroadcast(it.setPackage(mService.getPackageName()));
	}

	/** 门口机挂断：关闭安防界面或通话、监视界面 */
	public static void stopTalk() {
		if (CommonUtils.isInSafeAc) {
			mService.sendBroadcast(new Intent(CommonUtils.TACK_IN_AC_STOP_ACTION).setPackage(mService.getPackageName()));
		} else {
			// Posted to the main thread so the call screens are stopped there, whatever thread
			// reports the hang-up.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					TalkActivity.stop();
					MonitorActivity.stop();
				}
			});
		}
	}

	public static void setSipState(boolean registered) {
		sipState = registered;
	}

	public static void setConnectionState(boolean connected) {
		connectionState = connected;
	}

	/** 网关应答码交给主线程：会话失效(另一台手机登录、连接被拒)时告诉用户 */
	public void sendMessage(final ReturnCode returnCode) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Only SESSION_INVALID shows a toast; any other code is dropped.
				if (returnCode == ReturnCode.SESSION_INVALID) {
					ToastUtil.makeShortText(applicationContext, "会话已失效，请重新登录");
				}
			}
		});
	}

	/** 记录打开的界面，退出时一并关闭 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有界面 */
	public void exit() {
		for (Activity activity : activityList) {
			// Screens that are already finishing are skipped, and the list is cleared afterwards
			// so exit can be called again.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}

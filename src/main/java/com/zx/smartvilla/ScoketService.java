/*
 * Keeps the gateway connection alive as a started service. onCreate hands resources, plus host and
 * port from AppGlobal, to the AppClient singleton and starts it. START_STICKY asks the system to
 * recreate the service after it is killed, which runs onCreate again.
 */
package com.zx.smartvilla;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zx.smartvilla.netty.AppClient;
import com.zx.smartvilla.netty.global.AppGlobal;
import com.zx.smartvilla.netty.task.SendHeartTask;

import java.util.List;

/**
 * 持有与网关服务器的长连接：启动 AppClient(地址与端口取自 AppGlobal)。
 */
public class ScoketService extends Service {
	/** 当前心跳任务，连接应答成功后创建 */
	public static SendHeartTask sendHeartTask;

	@Override
	public IBinder onBind(Intent intent) {
		// No binding is offered; clients only start the service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppGlobal appGlobal = AppGlobal.getInstance();
		AppClient appClient = AppClient.getInstance();
		appClient.setResources(getResources());
		appClient.setHost(appGlobal.getNettySaberIp());
		appClient.setPort(appGlobal.getNettySaberPort());
		appClient.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/** 应用是否不在前台 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// The app's process is found by its package name; a missing list or no match
				// counts as foreground and returns false.
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}
}

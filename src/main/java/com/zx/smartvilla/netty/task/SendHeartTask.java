/*
 * Sends a ping to the gateway every intervalTime milliseconds on a daemon Timer thread, starting
 * one interval after init(); stopTask() cancels it.
 */
package com.zx.smartvilla.netty.task;

import android.text.TextUtils;

import com.brarator.zktd.saber.server.entity.json.PingRequest;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.netty.common.AppConstants;
import com.zx.smartvilla.netty.global.AppGlobal;
import com.zx.smartvilla.netty.manager.SendManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳：按连接应答给出的间隔(毫秒)定时发送 ping。
 */
public class SendHeartTask {
	private Timer timer;

	public void init() {
		// The interval must be set to a positive value in AppGlobal before init(), because
		// Timer.schedule throws IllegalArgumentException for a period of 0, which is the value
		// until it is set.
		long interval = AppGlobal.getInstance().getIntervalTime();
		timer = new Timer("SendHeartTask", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				PingRequest pingRequest = new PingRequest(UserInfoBean.getSessionId());
				if (!TextUtils.isEmpty(UserInfoBean.getRoomId()))
					pingRequest.setRoomId(UserInfoBean.getRoomId());
				pingRequest.setSeq(AppConstants.SEQ.incrementAndGet());
				SendManager.getInstance().sendMessage(pingRequest);
			}
		}, interval, interval);
	}

	public void stopTask() {
		if (timer != null) {
			timer.cancel();
		}
	}
}

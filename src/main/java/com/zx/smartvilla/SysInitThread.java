/*
 * Runs once per start on its own thread. It writes default SIP settings only when the
 * KEY_SIP_CHANGE preference is absent, then initialises the door event, security, smart and talk
 * modules in a fixed order on this thread.
 */
package com.zx.smartvilla;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixdavo.smarthome.config.ConfigSIP;
import com.ixdavo.smarthome.util.Constant;
import com.ixdavo.v700.dmsg_event;
import com.ixdavo.v700.security;
import com.ixdavo.v700.smart;
import com.ixdavo.v700.talk;
import com.zx.smartvilla.utils.CommonUtils;

/**
 * 启动对讲模块：首次启动写入默认 SIP/对讲设置，注册门口机事件，准备安防与智能家居数据，
 * 再按保存的设置配置对讲。随应用启动，保存 SIP 设置后再次启动。
 */
public class SysInitThread extends Thread {
	private Context mContext;

	public SysInitThread(Context context) {
		mContext = context;
	}

	@Override
	public void run() {
		if (!PreferenceManager.getDefaultSharedPreferences(mContext).contains(Constant.KEY_SIP_CHANGE)) {
			ConfigSIP.saveSIPConfig(mContext, CommonUtils.tackSipService, CommonUtils.tackSipUser,
					CommonUtils.tackSipPwd, false);
		}
		dmsg_event.init(mContext);
		dmsg_event.setup_event();
		security.init(mContext);
		smart.init(mContext);
		// This runs after the defaults may have been written above.
		talk.setConfig(mContext);
	}
}

/*
 * Opens SafeActivity when a broadcast with action CommonUtils.TACK_ACTION arrives. onReceive does
 * not start the activity itself; it posts the receiving Context through a static Handler, whose
 * SWITCH case starts SafeActivity as a new task.
 */
package com.zx.smartvilla.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zx.smartvilla.ac.SafeActivity;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.Utils;

public class TalkReceiver extends BroadcastReceiver {
	protected static final int SWITCH = 0;
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Utils.showLogE("handler", "handler" + msg.what);
			switch (msg.what) {
			case SWITCH:
				Context context = (Context) msg.obj;
				Intent in = new Intent(context, SafeActivity.class);
				// The starting context may be the receiver's non-Activity context, which Android
				// only allows with FLAG_ACTIVITY_NEW_TASK.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);

				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {

		Utils.showLogE("TalkReceiver", "TalkReceiver" + intent.getAction());
		if (intent.getAction().equals(CommonUtils.TACK_ACTION)) {
			// A new Message has what 0, which equals SWITCH, so the handler takes the
			// start-activity branch.
			Message msg = new Message();
			msg.obj = context;
			handler.sendMessage(msg);
		}
	}
}

// Stand-in for the door-station SDK (com.ixdavo.v700.talk): a plain door station on this machine.
package com.ixdavo.v700;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;

import com.ixdavo.smarthome.util.Constant;

/**
 * One door station that the indoor unit reaches once setConfig() has read the saved settings.
 * Its number is made from the talk building and unit ("1" and "1" give 1019901); over SIP it
 * answers when the SIP server, user and password are all set. Requests are logged under the tag
 * "talk"; the device's answers go back through dmsg_event.event(url, body) on the caller's thread,
 * its own calls (device()) from its own thread.
 * Audio sent with atx() comes back through arx() while a talk is on and the mic is not muted.
 */
public class talk
{
	private static final String TAG = "talk";
	private static final int sIdle = 0;
	public static final int sRinging = 1;
	public static final int sRingback = 2;
	public static final int sTalking = 3;

	public static volatile int mStatus = sIdle;
	/** 0 door call, 1 SIP call, 2 monitor; the app sets it. */
	public static volatile int talk_mode = 0;
	public static volatile int sipResult = 0;

	public static class __query
	{
		public class __sip
		{
			public volatile String url;
			public volatile int mode;
		}

		public class __d600
		{
			public volatile String name;
			public volatile String ip;
		}

		public __sip sip = new __sip();
		public __d600 d600 = new __d600();
	}

	public static final __query queryResult = new __query();

	private static String door = null;
	private static String sipServer = null;
	private static boolean micMuted = false;
	private static final short[] loop = new short[8000];
	private static int loopLen = 0;

	private static String send(String url, dxml p)
	{
		String ack = dmsg_event.event(url, p.toString());
		Log.i(TAG, "event " + url + " -> " + ack);
		return ack;
	}

	/** Reads the saved SIP and talk settings and reports the link and SIP registration. */
	public static void setConfig(Context context)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String server = sp.getString(Constant.KEY_SIP_PROXY_IP, "");
		String user = sp.getString(Constant.KEY_SIP_USER, "");
		String pwd = sp.getString(Constant.KEY_SIP_PASSWORD, "");
		String unit = sp.getString(Constant.KEY_TALK_UNIT, "1");
		door = sp.getString(Constant.KEY_TALK_BUILDING, "1") + (unit.length() < 2 ? "0" : "") + unit + "9901";
		boolean registered = server.length() > 0 && user.length() > 0 && pwd.length() > 0;
		sipServer = registered ? server.replace(Constant.SIP_PREFIX, "") : null;
		Log.i(TAG, "setConfig server=" + server + " user=" + user + " door=" + door);

		dxml link = new dxml();
		link.setInt("/params/resultCode", 200);
		send("/ui/slave/device", link);
		dxml reg = new dxml();
		reg.setInt("/params/register", registered ? 1 : 0);
		send("/ui/sip/register", reg);
	}

	public static void request(String url, String body)
	{
		Log.i(TAG, "request " + url + (body == null ? "" : " " + body));
		dxml p = new dxml();
		p.parse(body);
		dxml a = new dxml();
		if(url.equals("/talk/start"))
		{
			talking();
		}
		else if(url.equals("/talk/stop"))
		{
			stop();
		}
		else if(url.equals("/talk/open"))
		{
			Log.i(TAG, mStatus == sTalking ? "door " + door + " unlocked" : "no talk, door stays locked");
		}
		else if(url.equals("/talk/sip/query"))
		{
			if(sipServer != null && door.equals(p.getText("/params/id")))
			{
				a.setText("/params/url", Constant.SIP_PREFIX + door + "@" + sipServer);
				a.setInt("/params/mode", 0);
				send("/ui/sip/query", a);
			}
		}
		else if(url.equals("/talk/device/query"))
		{
			if(door != null && door.equals(p.getText("/params/name")))
			{
				a.setText("/params/name", door);
				a.setText("/params/ip", "127.0.0.1");
				send("/ui/device/query", a);
			}
		}
		else if(url.equals("/talk/sip/call"))
		{
			boolean found = sipServer != null && (Constant.SIP_PREFIX + door + "@" + sipServer).equals(p.getText("/params/url"));
			a.setInt("/params/result", found ? 200 : 404);
			send("/ui/sip/result", a);
			if(found)
				talking();
		}
		else if(url.equals("/talk/monitor"))
		{
			if(door != null && door.equals(p.getText("/params/name")))
				talking();
		}
		else if(url.equals("/talk/mute"))
		{
			if(p.getInt("/params/mode", 0) == 0)
				micMuted = p.getInt("/params/enable", 0) == 1;
		}
	}

	/**
	 * The door station's own side, from its own thread as the device's: "ring" is a SIP call ringing
	 * at this unit, "call" the door station's own call, "hangup" ends either.
	 */
	public static void device(final String what)
	{
		new Thread("door station")
		{
			public void run()
			{
				if(what.equals("hangup"))
				{
					talk.stop();
					send("/ui/talk/stop", new dxml());
				}
				else
				{
					mStatus = sRinging;
					send(what.equals("ring") ? "/ui/sip/ringing" : "/ui/talk/start", new dxml());
				}
			}
		}.start();
	}

	private static synchronized void talking()
	{
		mStatus = sTalking;
		micMuted = false;
		loopLen = 0;
	}

	public static synchronized void stop()
	{
		mStatus = sIdle;
		loopLen = 0;
	}

	/** Mic samples to the door station. */
	public static synchronized void atx(short[] pcm, int len)
	{
		if(mStatus != sTalking || micMuted)
			return;
		len = Math.min(len, loop.length);
		int keep = Math.min(loopLen, loop.length - len);
		System.arraycopy(loop, loopLen - keep, loop, 0, keep);
		System.arraycopy(pcm, 0, loop, keep, len);
		loopLen = keep + len;
	}

	/** Samples from the door station, at most max; 0 when none. */
	public static synchronized int arx(short[] pcm, int max)
	{
		int n = Math.min(loopLen, max);
		System.arraycopy(loop, 0, pcm, 0, n);
		System.arraycopy(loop, n, loop, 0, loopLen - n);
		loopLen -= n;
		return n;
	}

	/** This door station sends no picture; the video calls are only logged. */
	public static void setRect(int x, int y, int w, int h)
	{
		Log.i(TAG, "video rect " + x + "," + y + " " + w + "x" + h);
	}

	public static void setSurfaceView(SurfaceView view)
	{
		Log.i(TAG, "video on " + view);
	}

	public static void stopSurfaceView()
	{
		Log.i(TAG, "video off");
	}
}

/*
 * Exercises the intercom part of the app under Robolectric. The tests open the safe, SIP settings,
 * talk and monitor screens, or feed events straight to dmsg_event.event. They then check the
 * requests logged under the tag "talk", the static state of talk, audio, security and smart, and
 * the toasts, started activities and broadcasts. setUp waits for the module's first setConfig, and
 * tearDown stops audio and talk and clears the safe-screen flag.
 */
package com.zx.smartvilla.ac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.config.ConfigSIP;
import com.ixdavo.smarthome.network.MonitorActivity;
import com.ixdavo.smarthome.util.Constant;
import com.ixdavo.v700.audio;
import com.ixdavo.v700.dmsg_event;
import com.ixdavo.v700.security;
import com.ixdavo.v700.smart;
import com.ixdavo.v700.talk;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Door station: Safe tab, SIP settings, calls, talk and monitor screens, device events, receivers. */
@RunWith(RobolectricTestRunner.class)
public class DoorTest {
	/**
	 * Every handled event's reply is expected to contain this result code element.
	 */
	private static final String OK = "<resultCode>200</resultCode>";
	private Application app;

	/** The door station stand-in logs every request it gets under the tag "talk". */
	private static boolean sent(String s) {
		// Searches every "talk" log since the last ShadowLog.clear() by substring, so a prefix
		// such as "request /talk/sip/call" matches a full request with parameters.
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("talk"))
			if (i.msg.contains(s)) return true;
		return false;
	}

	private static void waitFor(BooleanSupplier c) throws InterruptedException {
		// Runs up to 80 rounds of running the main looper and sleeping 50 ms, about 4 s in all;
		// the final check fails the test if the condition never held.
		for (int i = 0; i < 80 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.getAsBoolean());
	}

	/** Live threads of the intercom audio: the mic's and the speaker's loops. */
	private static int audioThreads() {
		int n = 0;
		// Each thread is counted once, at its first frame from a nested or anonymous class of
		// audio.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().startsWith(audio.class.getName() + "$")) {
					n++;
					break;
				}
		return n;
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Every sound source reports 1000 ms and no preparation delay, so ring players can start.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		waitFor(() -> sent("setConfig")); // the intercom module started with the app
	}

	@After
	public void tearDown() {
		audio.stop();
		talk.stop();
		CommonUtils.isInSafeAc = false;
	}

	@Test
	public void safeTabMonitorsOnAndOffOpensSettingsAndCloses() throws Exception {
		SafeActivity a = Robolectric.buildActivity(SafeActivity.class).setup().get();
		View video = a.findViewById(R.id.safe_openvideo_btn);
		video.performClick();
		// The first click starts a talk: the status is talking, a recorder is created and the
		// pressed background is shown.
		assertTrue(sent("request /talk/start"));
		assertEquals(talk.sTalking, talk.mStatus);
		assertNotNull(audio.aRec);
		assertEquals(R.drawable.safe_video_btn_s, shadowOf(video.getBackground()).getCreatedFromResId());

		video.performClick();
		// The second click stops the talk, drops the recorder and restores the normal background.
		assertTrue(sent("request /talk/stop"));
		assertNull(audio.aRec);
		assertEquals(R.drawable.safe_video_btn_n, shadowOf(video.getBackground()).getCreatedFromResId());
		// switched off at once: the mic and the speaker are still let go
		waitFor(() -> audioThreads() == 0);

		a.findViewById(R.id.base_ac_updata_btn).performClick();
		assertEquals(SetSipAddressActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Cleared so the checks after closing see only the requests made by the close.
		ShadowLog.clear();
		long t = System.currentTimeMillis();
		a.findViewById(R.id.safe_close_btn).performClick();
		assertTrue(System.currentTimeMillis() - t < 1000); // the screen is not held while the talk winds down
		assertTrue(a.isFinishing());
		assertFalse(CommonUtils.isInSafeAc);
		assertTrue(sent("request /talk/start"));
		// Advances the main looper's clock by 2 s to run delayed steps; after that the video is
		// off and the status is no longer talking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(sent("video off"));
		assertNotEquals(talk.sTalking, talk.mStatus);
	}

	@Test
	public void sipSettingsCheckFieldsSaveAndRestartTheIntercom() throws Exception {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		SetSipAddressActivity a = Robolectric.buildActivity(SetSipAddressActivity.class).setup().get();
		EditText server = a.findViewById(R.id.set_sip_service_edittext);
		EditText user = a.findViewById(R.id.set_sip_user_edittext);
		EditText pwd = a.findViewById(R.id.set_sip_pwd_edittext);
		assertEquals(sp.getString(Constant.KEY_SIP_PROXY_IP, null), server.getText().toString());
		assertEquals(sp.getString(Constant.KEY_SIP_USER, null), user.getText().toString());
		assertEquals(sp.getString(Constant.KEY_SIP_PASSWORD, null), pwd.getText().toString());
		Button save = a.findViewById(R.id.set_sip_save_btn);

		// A single space counts as empty; the checks run in the order server, user, password, and
		// each failure keeps the screen open.
		server.setText(" ");
		save.performClick();
		assertEquals("服务器不能为空！", ShadowToast.getTextOfLatestToast());
		server.setText("sip:127.0.0.1");
		user.setText("");
		save.performClick();
		assertEquals("用户不能为空！", ShadowToast.getTextOfLatestToast());
		user.setText("8002");
		pwd.setText("");
		save.performClick();
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		pwd.setText("pw2");
		// A valid save shows a toast, finishes the screen, stores the fields and reconfigures the
		// module with them.
		save.performClick();
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("8002", sp.getString(Constant.KEY_SIP_USER, null));
		waitFor(() -> sent("setConfig server=sip:127.0.0.1 user=8002"));
		// the restarted module keeps them marked as the user's, so later starts leave them alone
		assertTrue(sp.getBoolean(Constant.KEY_SIP_CHANGE, false));
		// Two later saves with the last argument false leave the user's own settings in place.
		ConfigSIP.saveSIPConfig(app, "sip:203.0.113.10", "10000000000", "pw", false);
		ConfigSIP.saveSIPConfig(app, "sip:203.0.113.10", "10000000000", "pw", false);
		assertEquals("8002", sp.getString(Constant.KEY_SIP_USER, null));
	}

	@Test
	public void doorCallOpensSafeScreenWhichRingsAndShowsVideoUntilHangUp() throws Exception {
		// The status is set to ringing before the start event arrives; after the event the app
		// flags a video call and starts SafeActivity through the application.
		talk.mStatus = talk.sRinging;
		assertTrue(dmsg_event.event("/ui/talk/start", null).contains(OK));
		assertTrue(MyApplication.isVideoCalling);
		shadowOf(Looper.getMainLooper()).idle();
		Intent in = shadowOf(app).getNextStartedActivity();
		assertEquals(SafeActivity.class.getName(), in.getComponent().getClassName());

		// The test builds the screen from the recorded intent; its static ring player plays, and
		// the module is muted and then asked to monitor.
		SafeActivity a = Robolectric.buildActivity(SafeActivity.class, in).setup().get();
		MediaPlayer ring = ReflectionHelpers.getStaticField(SafeActivity.class, "mPlayer");
		assertTrue(ring.isPlaying());
		waitFor(() -> sent("request /talk/mute"));
		assertTrue(sent("request /talk/monitor"));

		// A second ringing event while the screen is open mutes again but starts no new activity.
		ShadowLog.clear();
		talk.mStatus = talk.sRinging;
		assertTrue(dmsg_event.event("/ui/sip/ringing", null).contains(OK));
		waitFor(() -> sent("request /talk/mute"));
		assertNull(shadowOf(app).getNextStartedActivity());

		assertTrue(dmsg_event.event("/ui/talk/stop", null).contains(OK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertFalse(ring.isPlaying());
	}

	@Test
	public void talkScreenAnswersUnlocksAndHangsUp() {
		// The ringing status makes the screen open with the answer label shown and the ring
		// playing.
		talk.mStatus = talk.sRinging;
		TalkActivity t = Robolectric.buildActivity(TalkActivity.class).setup().get();
		Button answer = t.findViewById(R.id.talk_answer);
		assertEquals("应答", answer.getText().toString());
		MediaPlayer ring = ReflectionHelpers.getStaticField(TalkActivity.class, "mPlayer");
		assertTrue(ring.isPlaying());

		// Answering flips the same button to hang-up, stops the ring and starts the talk with a
		// recorder; pressing it again stops the talk and finishes the screen.
		answer.performClick();
		assertEquals("挂机", answer.getText().toString());
		assertEquals(talk.sTalking, talk.mStatus);
		assertFalse(ring.isPlaying());
		assertTrue(sent("request /talk/start"));
		assertNotNull(audio.aRec);
		t.findViewById(R.id.talk_unlock).performClick();
		assertTrue(sent("request /talk/open"));
		answer.performClick();
		assertTrue(sent("request /talk/stop"));
		assertTrue(t.isFinishing());

		TalkActivity t2 = Robolectric.buildActivity(TalkActivity.class).setup().get();
		t2.findViewById(R.id.talk_close).performClick();
		assertTrue(t2.isFinishing());
	}

	@Test
	public void monitorScreenCallsTheDoorStationBeforeItOpensTheDoor() throws Exception {
		MonitorActivity m = Robolectric.buildActivity(MonitorActivity.class).setup().get();
		CheckBox door = m.findViewById(R.id.cb_open_door);
		// Opening the door before the camera only shows a toast; performClick checked the box, so
		// the test unchecks it by hand.
		door.performClick();
		assertEquals("请先打开门口机", ShadowToast.getTextOfLatestToast());
		door.setChecked(false);

		((CheckBox) m.findViewById(R.id.cb_openoff_camera)).performClick();
		// After the camera box is turned on, the module is muted and a SIP call to the door
		// station is placed, without opening the door.
		waitFor(() -> sent("request /talk/mute"));
		assertTrue(sent("request /talk/sip/call <?xml version=\"1.0\" encoding=\"UTF-8\"?><params><url>sip:1019901@"));
		// Waits until the latest toast text is the empty string.
		waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sent("request /talk/open"));
		door.performClick();
		assertTrue(sent("request /talk/open"));
	}

	@Test
	public void bootStartsConnectionServiceAndSetupIntentReconfigures() throws Exception {
		app.sendBroadcast(new Intent(Constant.bootCompleted));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ScoketService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		ShadowLog.clear();
		// The setup broadcast stores the talk unit and reconfigures the module with the new SIP
		// user.
		app.sendBroadcast(new Intent("com.ixdavo.iHome.setup").setPackage(app.getPackageName())
				.putExtra("talk_unit", "2").putExtra("sip_user", "8003"));
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("2", sp.getString(Constant.KEY_TALK_UNIT, null));
		assertTrue(sent("setConfig server=" + sp.getString(Constant.KEY_SIP_PROXY_IP, null) + " user=8003 door=1029901"));

		// the monitor screen's door station (1019901) is no longer this unit's: the query fails
		MonitorActivity m = Robolectric.buildActivity(MonitorActivity.class).setup().get();
		((CheckBox) m.findViewById(R.id.cb_openoff_camera)).performClick();
		// The monitor query then fails with a toast, and no SIP call is placed.
		waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sent("request /talk/sip/call"));
	}

	@Test
	public void deviceEventsUpdateStatesAndAnswer200() {
		// Result code 500 clears the connection state and 200 sets it; a register event with no
		// content clears the SIP state.
		assertTrue(dmsg_event.event("/ui/slave/device", "<params><resultCode>500</resultCode></params>").contains(OK));
		assertFalse(MyApplication.connectionState);
		dmsg_event.event("/ui/slave/device", "<params><resultCode>200</resultCode></params>");
		assertTrue(MyApplication.connectionState);
		assertTrue(dmsg_event.event("/ui/sip/register", "<params/>").contains(OK));
		assertFalse(MyApplication.sipState);
		dmsg_event.event("/ui/sip/result", "<params><result>486</result></params>");
		assertEquals(486, talk.sipResult);

		// Zone 4 is preset and absent from the message, so it must keep defence 1; zone 3's fields
		// and the overall defence are parsed.
		security.zone[4].defence = 1;
		assertTrue(dmsg_event.event("/ui/security/data", "<params>\n <defence>2</defence>\n"
				+ " <zone3><defence>1</defence><type>2</type><scene1>1</scene1></zone3>\n</params>").contains(OK));
		assertEquals(2, security.defence);
		assertEquals(1, security.zone[3].defence);
		assertEquals(2, security.zone[3].type);
		assertEquals(1, security.zone[3].scene[1]);
		assertEquals(1, security.zone[4].defence);

		// With a light max of 2, s1 sets onoff[1] to 1 but s2 leaves onoff[2] at 0.
		smart.conf.zone[2].light.max = 2;
		assertTrue(dmsg_event.event("/ui/smart/data",
				"<params><zone>2</zone><scene>3</scene><light><s0>1</s0><s1>1</s1><s2>1</s2></light></params>").contains(OK));
		assertEquals(3, smart.data.scene);
		assertEquals(1, smart.data.zone[2].light.onoff[1]);
		assertEquals(0, smart.data.zone[2].light.onoff[2]);
		boolean sec = false, dev = false;
		// Both the security update broadcast and the device update broadcast must have been sent.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			sec |= Constant.updateSecurityStateAction.equals(i.getAction());
			dev |= Constant.updateDevicesStateAction.equals(i.getAction());
		}
		assertTrue(sec && dev);
	}
}

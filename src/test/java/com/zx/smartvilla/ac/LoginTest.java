/*
 * Exercises LoginActivity's input checks, network check, successful and wrong-password logins, and
 * its failure dialog. It also follows a login on through SplashScreenActivity to HomeActivity.
 * Each test starts logged out. Tests that need a server start HomeCloudStub from home.json, and
 * the dialog test starts it only after the first failure, before retrying. login fills both fields
 * and clicks, and awaitStarted polls HomeTest.await for the next started activity. tearDown sets
 * CommonUtils.isExit, stops any stub, waits 100 ms and clears the flag again.
 */
package com.zx.smartvilla.ac;

import static com.zx.smartvilla.ac.HomeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.zx.smartvilla.R;
import com.zx.smartvilla.SplashScreenActivity;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubs.cloud.HomeCloudStub;

/** Job 1-2: start, field checks, login against the home cloud stand-in, retry/cancel dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static final String PHONE = "13800138000"; // stubs/data/home.json
	/**
	 * The password that logs PHONE in; any other, such as "wrong-pass", is refused.
	 */
	private static final String PSW = "villa2026";
	private final File data = new File("stubs/data/home.json");
	private Application app;
	private HomeCloudStub cloud;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// With no stored session, LoginActivity stays on its form; with one, it goes straight to
		// Home, as the end of loginStoresSessionSelectsRoomThenSplashAndHome shows.
		UserInfoBean.userLogout(app);
	}

	@After
	public void tearDown() throws InterruptedException {
		CommonUtils.isExit = true; // ends LoginActivity's wait for the gateway socket
		if (cloud != null) {
			cloud.stop();
		}
		// Gives the waiting login thread time to see the flag before it is cleared for the next
		// test.
		Thread.sleep(100);
		CommonUtils.isExit = false;
	}

	private LoginActivity login(String phone, String psw) {
		LoginActivity ac = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) ac.findViewById(R.id.et_phone)).setText(phone);
		((EditText) ac.findViewById(R.id.et_psw)).setText(psw);
		ac.findViewById(R.id.btn_login).performClick();
		return ac;
	}

	private static Intent awaitStarted(LoginActivity ac) throws InterruptedException {
		Intent[] next = new Intent[1];
		// A one-slot array carries the intent out of the lambda. The await result is ignored, so
		// on timeout this returns null and callers assert it is not null.
		await(() -> (next[0] = shadowOf(ac).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void fieldChecksAndForgotPassword() {
		// Each row is phone, password and expected toast: phones that are empty, 3 digits,
		// starting with 2 or ending in a letter, then passwords that are empty, 5 characters or 21
		// characters.
		String[][] cases = { { "", PSW, "请输入手机号" }, { "123", PSW, "请输入正确手机号" },
				{ "23800138000", PSW, "请输入正确手机号" }, { "1380013800a", PSW, "请输入正确手机号" },
				{ PHONE, "", "请输入密码" }, { PHONE, "12345", "密码不少于6位" },
				{ PHONE, "123456789012345678901", "密码长度不能超过20位" } };
		for (String[] c : cases) {
			LoginActivity ac = login(c[0], c[1]);
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
			// No check that fails may start another screen.
			assertNull(shadowOf(ac).getNextStartedActivity());
		}
		LoginActivity ac = login(PHONE, "123456789012345678901");
		// A too-long password is also cleared from its field.
		assertEquals("", ((EditText) ac.findViewById(R.id.et_psw)).getText().toString());

		ac.findViewById(R.id.tv_forgot_psw).performClick();
		assertEquals("忘记密码，请联系物业", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app find no network at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Resetting here makes the count below cover only this new activity and click.
		ShadowToast.reset();
		ac = login(PHONE, PSW);
		assertEquals(2, ShadowToast.shownToastCount()); // on opening and on the click
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ac).getNextStartedActivity());
	}

	@Test
	public void loginStoresSessionSelectsRoomThenSplashAndHome() throws Exception {
		cloud = HomeCloudStub.start(data);
		LoginActivity ac = login(PHONE, PSW);
		Intent next = awaitStarted(ac);
		assertNotNull("no screen after login", next);
		assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(ac.isFinishing());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		// Stored session values match the account data in home.json, under these preference keys.
		assertEquals("5f2c9e41-home-13800138000", sp.getString("web_sesssionid", ""));
		assertEquals("8801", sp.getString("roomid", ""));
		assertEquals(PHONE, sp.getString("username", ""));
		assertEquals("the password is not stored", "", sp.getString("psw", ""));

		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The splash screen starts nothing at once; only after 3 s of looper time does it start
		// Home.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// idleFor advances the main looper clock, running the splash screen's delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// started again (session read back from the preferences): straight to Home
		UserInfoBean.setUserName("");
		UserInfoBean.setWeb_sesssionid("");
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		cloud = HomeCloudStub.start(data);
		LoginActivity ac = login(PHONE, "wrong-pass");
		assertTrue(await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(ac).getNextStartedActivity());
		assertFalse(ac.isFinishing());
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("web_sesssionid", ""));
	}

	@Test
	public void standInDownShowsFailureDialogRetryAndCancel() throws Exception {
		// No stub is running, so this login fails and shows the dialog.
		LoginActivity ac = login(PHONE, PSW);
		assertTrue(await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The exit button both closes the dialog and finishes the activity.
		dialog.findViewById(R.id.btn_login_exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(ac.isFinishing());

		// retry logs in with the typed account once the service is back, not with a stored one
		UserInfoBean.userLogout(app);
		// A different stored username checks that the retry uses the typed phone number.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", "13900000000").commit();
		ShadowToast.reset();
		ac = login(PHONE, PSW);
		assertTrue(await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The stub starts while the dialog is showing, so the retry click reaches a working
		// service.
		cloud = HomeCloudStub.start(data);
		dialog.findViewById(R.id.btn_login_sure).performClick();
		assertFalse(dialog.isShowing());
		Intent next = awaitStarted(ac);
		assertNotNull("retry did not log in", next);
		// not the first login attempt here: straight to Home, the splash screen is for the first
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}
}

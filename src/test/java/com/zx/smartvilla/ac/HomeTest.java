/*
 * Drives HomeActivity under Robolectric against a HomeCloudStub started from the home.json data
 * file. It checks the weather, air readings, floor room lists, mode buttons and the failure toast
 * that the screen shows. Before each test, setUp stores a logged-in session, clears the shared
 * floor room lists in CommonUtils and starts the stub. tearDown stops the stub and clears the
 * SendManager channel. openLoaded builds the activity and polls with await until the screen is
 * filled. The mode test plugs an EmbeddedChannel into SendManager and decodes what the app writes
 * there through sent. session and await are static and package-visible, so LoginTest and
 * UpdateTest reuse them.
 */
package com.zx.smartvilla.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarator.zktd.saber.server.entity.json.CubitorRequest;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.zx.smartvilla.R;
import com.zx.smartvilla.bean.Chamber;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.netty.channel.embedded.EmbeddedChannel;
import stubs.cloud.HomeCloudStub;

/** Job 3: Home screen filled from the home cloud stand-in (stubs/data/home.json). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * A relative path, so it resolves against the working directory the tests run in.
	 */
	private static final File DATA = new File("stubs/data/home.json");
	/**
	 * Stopped in tearDown. iconRulesAtOtherValues reassigns it to the stub it starts, so tearDown
	 * stops that later one.
	 */
	private HomeCloudStub cloud;

	/** The stored session of a logged-in user (as login leaves it). */
	static void session(Application app) {
		// Logging out first keeps anything an earlier test stored from mixing with this session.
		UserInfoBean.userLogout(app);
		UserInfoBean.setUserName("13800138000");
		UserInfoBean.setWeb_sesssionid("5f2c9e41-home-13800138000");
		UserInfoBean.setRoomId("8801");
		UserInfoBean.setCommunityId("21");
		// Persists the fields set above, so code that reads the stored session finds this user,
		// room and community.
		UserInfoBean.saveUserinfo(app);
		UserInfoBean.setUserName(""); // read back from the preferences, as on a new start
	}

	/**
	 * Polls up to 100 times. Before each check it idles the main looper so that work posted from
	 * background threads runs, and after a failed check it sleeps 50 ms, about 5 s in all. On
	 * timeout it returns false instead of throwing, so callers wrap it in assertTrue.
	 */
	static boolean await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	@Before
	public void setUp() throws Exception {
		// Stored before any activity is built, so HomeActivity opens as for a logged-in user.
		session(RuntimeEnvironment.getApplication());
		// These lists are static and survive from test to test; clearing them makes a non-empty
		// floor2roomsList in openLoaded a sign of this test's own load.
		CommonUtils.floor1roomsList.clear();
		CommonUtils.floor2roomsList.clear();
		cloud = HomeCloudStub.start(DATA);
	}

	@After
	public void tearDown() {
		cloud.stop();
		// SendManager is a singleton, so dropping the channel stops one test's EmbeddedChannel
		// from receiving the next test's writes.
		SendManager.getInstance().setChannel(null);
	}

	private HomeActivity openLoaded() throws InterruptedException {
		// setup() runs the activity through create, start and resume, which starts its loading.
		HomeActivity ac = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits on three signs at once (humidity text, weather text and floor 2 rooms), so the
		// air, weather and room parts of the load are all in before the test reads them.
		assertTrue("home not filled", await(() -> text(ac, R.id.environment_ven_data_textview).length() > 0
				&& text(ac, R.id.home_weather_info_text).length() > 0 && CommonUtils.floor2roomsList.size() > 0));
		return ac;
	}

	private static String text(HomeActivity ac, int id) {
		return ((TextView) ac.findViewById(id)).getText().toString();
	}

	private static int bg(HomeActivity ac, int id) {
		// getCreatedFromResId gives the drawable resource id the background was created from, so
		// tests compare it with R.drawable ids.
		return shadowOf(ac.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Keeps list order, so the assertions below check the order of the rooms as well as the names.
	 */
	private static List<String> names(List<Chamber> rooms) {
		List<String> names = new ArrayList<String>();
		for (Chamber c : rooms) {
			names.add(c.getBedroomname());
		}
		return names;
	}

	@Test
	public void weatherAirAndRoomsFromCloud() throws Exception {
		HomeActivity ac = openLoaded();
		// Expected texts are the values in home.json with their units appended.
		assertEquals("22℃", text(ac, R.id.home_weather_temperature_text));
		assertEquals("多云", text(ac, R.id.home_weather_info_text));
		assertEquals(R.drawable.weather_cloudy, bg(ac, R.id.home_weather_imageview));

		// voc 0.3, co2 1500, pm25 35, co 1200, temp 24, hum 75
		assertEquals("0.3ppm", text(ac, R.id.environment_voc_data_textview));
		assertEquals("1500ppm", text(ac, R.id.environment_co2_data_textview));
		assertEquals("35μg/m³", text(ac, R.id.environment_pm_data_textview));
		assertEquals("1200ppm", text(ac, R.id.environment_co_data_textview));
		assertEquals("24℃", text(ac, R.id.environment_temp_data_textview));
		assertEquals("75%", text(ac, R.id.environment_ven_data_textview));
		// Together with iconRulesAtOtherValues these pin each reading's band. For example, CO 1200
		// is bad here and CO 50 good there, and CO2 1500 is middle while 6000 is bad.
		assertEquals(R.drawable.environment_icon_good, bg(ac, R.id.environment_voc_imageview));
		assertEquals(R.drawable.environment_icon_middle, bg(ac, R.id.environment_co2_imageview));
		assertEquals(R.drawable.environment_icon_good, bg(ac, R.id.environment_pm_imageview));
		assertEquals(R.drawable.environment_icon_bad, bg(ac, R.id.environment_co_imageview));
		assertEquals(R.drawable.environment_icon_good, bg(ac, R.id.environment_temp_imageview));
		assertEquals(R.drawable.environment_icon_middle, bg(ac, R.id.environment_ven_imageview));

		assertEquals(List.of("一层-客厅", "一层-玄关", "一层-阳光棋牌室"), names(CommonUtils.floor1roomsList));
		assertEquals(List.of("二层-主卧", "二层-书房"), names(CommonUtils.floor2roomsList));
		// Beside the names, the room id is carried through as a string: the first floor-1 room has
		// id 11.
		assertEquals("11", CommonUtils.floor1roomsList.get(0).getBedroomid());

		// getNextStartedActivity removes the intent it returns, so each check below sees only the
		// start caused by the click just before it.
		View update = ac.findViewById(R.id.base_ac_updata_btn);
		assertEquals(View.VISIBLE, update.getVisibility());
		update.performClick();
		assertEquals(UpdateVersionActivity.class.getName(),
				shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
		ac.findViewById(R.id.ctrl_layout).performClick(); // footer tab
		assertEquals(ControlActivity.class.getName(),
				shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
	}

	/** The other branches of the icon rules: 晴, VOC at most 0.1 (cleanest: good), the bad ends and the 18/30 edges. */
	@Test
	public void iconRulesAtOtherValues() throws Exception {
		// Copies the shared data file and changes only the weather info and air values, so rooms
		// and everything else stay as in home.json.
		JSONObject json = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
		json.getJSONObject("weather").put("info", "晴");
		JSONObject air = json.getJSONObject("air");
		// The expected icons: voc 0.1 good, co2 6000 bad, pm25 200 bad, co 50 good, temp 18
		// middle, hum 30 middle.
		air.put("voc", "0.1").put("co2", "6000").put("pm25", "200").put("co", "50").put("temp", "18").put("hum", "30");
		File other = File.createTempFile("home", ".json");
		Files.write(other.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
		// This stub serves the edited copy, and the cloud field now points at it for tearDown.
		cloud = HomeCloudStub.start(other);

		HomeActivity ac = openLoaded();
		assertEquals(R.drawable.weather_sunshine, bg(ac, R.id.home_weather_imageview));
		assertEquals(R.drawable.environment_icon_good, bg(ac, R.id.environment_voc_imageview));
		assertEquals(R.drawable.environment_icon_bad, bg(ac, R.id.environment_co2_imageview));
		assertEquals(R.drawable.environment_icon_bad, bg(ac, R.id.environment_pm_imageview));
		assertEquals(R.drawable.environment_icon_good, bg(ac, R.id.environment_co_imageview));
		assertEquals(R.drawable.environment_icon_middle, bg(ac, R.id.environment_temp_imageview));
		assertEquals(R.drawable.environment_icon_middle, bg(ac, R.id.environment_ven_imageview));
		other.delete();
	}

	/** Mode buttons: highlight, and the cubitor commands built for the data file's lamps and curtains. */
	@Test
	public void modeButtonsHighlightAndSendCommands() throws Exception {
		// Both overrides are synchronized on the channel, so a write from the sending thread and a
		// read from the test thread never run at the same time.
		EmbeddedChannel gateway = new EmbeddedChannel() { // written by the app's sending thread, read here
			@Override
			protected synchronized void handleOutboundMessage(Object msg) {
				super.handleOutboundMessage(msg);
			}

			@Override
			public synchronized <T> T readOutbound() {
				return super.readOutbound();
			}
		};
		// Set before the activity opens, so every mode command it sends lands in gateway.
		SendManager.getInstance().setChannel(gateway);
		HomeActivity ac = openLoaded();
		// Before any click, go-home shows its unpressed drawable.
		assertEquals(R.drawable.home_mode_gohome_n, bg(ac, R.id.home_mode_gohome_btn));
		List<String> goHome = new ArrayList<String>();
		// The click is repeated on each poll, since a click made before the device list is in
		// sends nothing. addAll collects whatever arrived since the last poll.
		assertTrue(await(() -> { // once the device list (request 37) is in, go-home sends commands
			ac.findViewById(R.id.home_mode_gohome_btn).performClick();
			goHome.addAll(sent(gateway));
			return !goHome.isEmpty();
		}));
		// currentMode takes 1 after go-home and 2 after leave-home.
		assertEquals(1, CommonUtils.currentMode);
		assertEquals(R.drawable.home_mode_gohome_p, bg(ac, R.id.home_mode_gohome_btn));
		assertEquals(R.drawable.home_mode_leavehome_n, bg(ac, R.id.home_mode_leavehome_btn));
		assertEquals(List.of("LIGHT ON 1", "LIGHT ON 2", "LIGHT ON 3"), goHome); // 客厅 and 玄关 lamps

		// Measures how long the click holds the main thread.
		long t0 = System.nanoTime();
		ac.findViewById(R.id.home_mode_leavehome_btn).performClick(); // nine devices, 5.5 s of pauses
		// Under one second while the pauses add up to 5.5 s shows the sends run off the UI thread.
		assertTrue("the UI thread waited out the pauses", System.nanoTime() - t0 < 1_000_000_000L);
		assertEquals(2, CommonUtils.currentMode);
		assertEquals(R.drawable.home_mode_gohome_n, bg(ac, R.id.home_mode_gohome_btn));
		assertEquals(R.drawable.home_mode_leavehome_p, bg(ac, R.id.home_mode_leavehome_btn));
		List<String> leave = new ArrayList<String>();
		// addAll returns true only when it added messages, so the size is checked after new
		// arrivals and must reach exactly 9.
		BooleanSupplier allNine = () -> leave.addAll(sent(gateway)) && leave.size() == 9;
		// Two awaits allow about 10 s, which covers the 5.5 s of pauses that one 5 s await might
		// not.
		assertTrue(await(allNine) || await(allNine));
		// Lamps and curtains come out interleaved in the order of the data file's device list, not
		// grouped by kind.
		assertEquals(List.of("LIGHT OFF 1", "LIGHT OFF 2", "CURTAINS OFF 11", "LIGHT OFF 3", "LIGHT OFF 4",
				"CURTAINS OFF 12", "LIGHT OFF 5", "CURTAINS OFF 13", "LIGHT OFF 6"), leave);

		// Rest mode takes the highlight, and leave-home goes back to its unpressed drawable.
		ac.findViewById(R.id.home_mode_rest_btn).performClick();
		assertEquals(R.drawable.home_mode_rest_p, bg(ac, R.id.home_mode_rest_btn));
		assertEquals(R.drawable.home_mode_leavehome_n, bg(ac, R.id.home_mode_leavehome_btn));
		List<String> rest = new ArrayList<String>();
		assertTrue(await(() -> rest.addAll(sent(gateway)) && !rest.isEmpty()));
		assertEquals(List.of("LIGHT ON 4"), rest); // 阳光棋牌室
	}

	private static List<String> sent(EmbeddedChannel ch) {
		List<String> out = new ArrayList<String>();
		// Drains every queued outbound message; readOutbound returns null once the queue is empty.
		for (Object m; (m = ch.readOutbound()) != null;) {
			// Every message the app writes here is read as a CubitorRequest; any other type would
			// throw ClassCastException.
			CubitorRequest r = (CubitorRequest) m;
			CubitorCommandType type = r.getCubitorCommandType();
			CubitorValueType value = r.getCubitorValueType();
			// Formats as "TYPE VALUE ADDRESS". For example, command type LIGHT, value ON and
			// address 1 give "LIGHT ON 1".
			out.add(type + " " + value + " " + r.getCubitorAddress());
		}
		return out;
	}

	@Test
	public void failedRequestShowsReason() throws Exception {
		// Stopping the stub before the activity opens makes its request fail.
		cloud.stop();
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取信息失败:")));
		// Text after the prefix shows the toast carries a reason, not only the fixed prefix.
		assertTrue(ShadowToast.getTextOfLatestToast().length() > "获取信息失败:".length());
	}
}

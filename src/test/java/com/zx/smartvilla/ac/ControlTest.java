/*
 * Drives the control screen end to end under Robolectric. setUp stores a logged-in session, starts
 * the cloud server and a gateway server limited to four device addresses, and creates the
 * connection service. It then reaches ControlActivity through the home screen's control tab. The
 * tests tap rooms and switches, then check the device requests the gateway received, read through
 * sent(from) with indices counted from the first request of the test, and the rows redrawn by
 * row().
 */
package com.zx.smartvilla.ac;

import static com.zx.smartvilla.ac.HomeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarator.zktd.saber.server.entity.json.ConnectRequest;
import com.brarator.zktd.saber.server.entity.json.CubitorRequest;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.netty.global.AppGlobal;
import com.zx.smartvilla.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.HomeCloudStub;
import stubs.gateway.GatewayStub;

/** Job 4: the Control screen against both stand-ins (home.json; gateway.json knowing only addresses 1, 2, 11, 12: 玄关灯's 3 fails). */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {
	/**
	 * Stored as both the session id and the web session id at login.
	 */
	private static final String APIKEY = "5f2c9e41-home-13800138000";
	private Application app;
	private HomeCloudStub cloud;
	private GatewayStub gateway;
	private ControlActivity ac;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the session login stores
		UserInfoBean.setUserName("13800138000");
		new UserInfoBean(app).setSessionId(APIKEY);
		UserInfoBean.setRoomId("8801");
		UserInfoBean.setWeb_sesssionid(APIKEY);
		UserInfoBean.saveUserinfo(app);
		cloud = HomeCloudStub.start(new File("stubs/data/home.json"));
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/data/gateway.json"));
		// putArray replaces any cubitors field in the copy; the temp file is deleted when the JVM
		// exits.
		ArrayNode cubitors = data.putArray("cubitors");
		for (int a : new int[] {1, 2, 11, 12}) cubitors.add(a);
		File f = File.createTempFile("gateway", ".json");
		f.deleteOnExit();
		mapper.writeValue(f, data);
		// Listens on the port read from app.properties, which is the one the service connects to.
		gateway = GatewayStub.start(AppGlobal.getInstance().getNettySaberPort(), f);
		// Only create() is called; the service counts as connected once the gateway has seen a
		// ConnectRequest.
		Robolectric.buildService(ScoketService.class).create();
		assertTrue(await(() -> gateway.received.stream().anyMatch(s -> s.msg instanceof ConnectRequest)));
		// Home splits the rooms into floors; its Control tab opens this screen.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(await(() -> CommonUtils.floor1roomsList.size() == 3 && CommonUtils.floor2roomsList.size() == 2));
		home.findViewById(R.id.ctrl_layout).performClick();
		// Robolectric only records the start, so the test builds ControlActivity itself from the
		// recorded intent, keeping its extras.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
		ac = Robolectric.buildActivity(ControlActivity.class, next).setup().get();
		// The first room is selected on opening, and its two lamps fill the light list.
		assertTrue(await(() -> lights().getCount() == 2));
	}

	@After
	public void tearDown() {
		// Turns off reconnecting and cancels the heartbeat timer before the servers go down; the
		// static heartbeat field is cleared as well.
		MyApplication.NETTY_RECONNECT = false;
		if (ScoketService.sendHeartTask != null) ScoketService.sendHeartTask.stopTask();
		ScoketService.sendHeartTask = null;
		if (gateway != null) gateway.stop();
		if (cloud != null) cloud.stop();
	}

	private ListView list(int id) {
		return (ListView) ac.findViewById(id);
	}

	private ListView lights() {
		return list(R.id.ctrl_device_light_list);
	}

	/** Row i of a list as its adapter draws it now (the windows list counts its header). */
	private View row(ListView l, int i) {
		// Builds a fresh view from the adapter's current data on each call, so a later call
		// reflects updates that a row kept in a variable may not.
		return l.getAdapter().getView(i, null, l);
	}

	private static boolean on(View row) {
		return row.findViewById(R.id.switch_open_thumb).getVisibility() == View.VISIBLE
				&& row.findViewById(R.id.switch_close_thumb).getVisibility() != View.VISIBLE;
	}

	/** Cubitor requests the gateway received from index `from` on, as "CONTROL TYPE VALUE ADDR". */
	private List<String> sent(int from) {
		List<String> r = new ArrayList<>();
		for (GatewayStub.Seen s : gateway.received) {
			if (s.msg instanceof CubitorRequest) {
				CubitorRequest q = (CubitorRequest) s.msg;
				r.add(q.getCubitorControlType() + " " + q.getCubitorCommandType() + " " + q.getCubitorValueType() + " " + q.getCubitorAddress());
			}
		}
		// from is clamped, so an index past the end gives an empty list: with 3 requests, sent(4)
		// is empty rather than an exception.
		return r.subList(Math.min(from, r.size()), r.size());
	}

	private void tapRoom(int listId, int pos) {
		ListView l = list(listId);
		l.performItemClick(row(l, pos), pos, pos);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void roomsDevicesSwitchesAndGroupButtonsFollowTheGateway() throws Exception {
		ListView floor1 = list(R.id.ctrol_floor1_room_list), floor2 = list(R.id.ctrol_floor2_room_list);
		// The selected room's text is drawn in the control button color, and the others in white.
		int blue = ac.getResources().getColor(R.color.control_btn_bg_color), white = ac.getResources().getColor(R.color.white);
		String[] names = {"客厅", "玄关", "阳光棋牌室"};
		for (int i = 0; i < 3; i++) {
			TextView room = (TextView) row(floor1, i);
			assertEquals(names[i], text(room));
			assertEquals(i == 0 ? blue : white, room.getCurrentTextColor());
		}
		assertEquals("主卧", text(row(floor2, 0)));
		assertEquals("书房", text(row(floor2, 1)));
		// 客厅: two lamps and a curtain, each queried once
		assertEquals("客厅吊灯", text(row(lights(), 0).findViewById(R.id.device_name)));
		ListView windows = list(R.id.ctrol_windows_listview);
		assertEquals(2, windows.getAdapter().getCount());
		assertEquals("客厅窗帘", text(row(windows, 1).findViewById(R.id.device_name)));
		assertTrue(await(() -> sent(0).size() == 3));
		// The three status queries may arrive in any order, so they are compared sorted; they take
		// indices 0 to 2.
		assertEquals(List.of("CHECK_STATUS_ONLINE CURTAINS null 11", "CHECK_STATUS_ONLINE LIGHT null 1",
				"CHECK_STATUS_ONLINE LIGHT null 2"), sorted(sent(0)));

		// 玄关: one lamp, no curtains
		tapRoom(R.id.ctrol_floor1_room_list, 1);
		assertTrue(await(() -> lights().getCount() == 1));
		assertEquals(blue, ((TextView) row(floor1, 1)).getCurrentTextColor());
		assertEquals(white, ((TextView) row(floor1, 0)).getCurrentTextColor());
		assertEquals("玄关灯", text(row(lights(), 0).findViewById(R.id.device_name)));
		assertEquals(View.GONE, ac.findViewById(R.id.ctrl_device_header_window_layout).getVisibility());
		// Index 3 holds the only query, which is for address 3.
		assertTrue(await(() -> sent(3).equals(List.of("CHECK_STATUS_ONLINE LIGHT null 3"))));

		// back to 客厅: all lamps on, one command each; SUCCESS turns the rows on and disables 全开
		tapRoom(R.id.ctrol_floor1_room_list, 0);
		// Returning re-queries both lamps and the curtain at indices 4 to 6, so control commands
		// start at 7.
		assertTrue(await(() -> lights().getCount() == 2 && sent(4).size() == 3));
		assertEquals(View.VISIBLE, ac.findViewById(R.id.ctrl_device_header_window_layout).getVisibility());
		View allOn = ac.findViewById(R.id.light_all_open_btn), allOff = ac.findViewById(R.id.light_all_close_btn);
		assertFalse(allOff.isEnabled()); // all lamps off
		long t0 = System.nanoTime();
		allOn.performClick(); // two lamps, 500 ms after each
		// Two lamps with a 500 ms pause after each would block for about a second, so returning in
		// under 0.5 s shows the pauses run off the UI thread.
		assertTrue("the UI thread waited out the pauses", System.nanoTime() - t0 < 500_000_000L);
		assertTrue(await(() -> on(row(lights(), 0)) && on(row(lights(), 1))));
		assertEquals(List.of("CONTROL_REQUEST LIGHT ON 1", "CONTROL_REQUEST LIGHT ON 2"), sent(7));
		assertFalse(allOn.isEnabled());
		assertTrue(allOff.isEnabled());

		// one lamp's switch turns it off at once; the mixed room enables both group buttons
		row(lights(), 1).findViewById(R.id.control_switch_close_ly).performClick();
		// The two ON commands took indices 7 and 8; turning one lamp off leaves the room mixed,
		// which enables both group buttons.
		assertTrue(await(() -> sent(9).equals(List.of("CONTROL_REQUEST LIGHT OFF 2")) && allOn.isEnabled()));
		assertFalse(on(row(lights(), 1)));

		// the curtain's switch sends CURTAINS; all-off for curtains one command per curtain
		View curtain = row(windows, 1);
		curtain.findViewById(R.id.control_switch_open_ly).performClick();
		// The switch shows on at once, before the gateway answers.
		assertTrue(on(curtain));
		assertTrue(await(() -> sent(10).equals(List.of("CONTROL_REQUEST CURTAINS ON 11"))));
		View curtainsOff = ac.findViewById(R.id.window_all_close_btn);
		assertTrue(await(curtainsOff::isEnabled));
		curtainsOff.performClick();
		assertTrue(await(() -> !curtainsOff.isEnabled()));
		// The single curtain gets exactly one OFF command, at index 11.
		assertEquals(List.of("CONTROL_REQUEST CURTAINS OFF 11"), sent(11));
		assertFalse(on(row(windows, 1)));
	}

	@Test
	public void failureAndInvalidSessionRollTheSwitchBack() throws Exception {
		// 玄关灯's address is unknown to the gateway: FAILURE
		tapRoom(R.id.ctrol_floor1_room_list, 1);
		// The status query for address 3 already fails, so the failure toast appears on entering
		// the room.
		assertTrue(await(() -> lights().getCount() == 1 && "操作失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("CHECK_STATUS_ONLINE LIGHT null 3", sent(3).get(0));
		// Clears toasts so the next check can only match a new failure.
		ShadowToast.reset();
		View lamp = row(lights(), 0);
		lamp.findViewById(R.id.control_switch_open_ly).performClick();
		assertTrue(on(lamp));
		assertTrue(await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(List.of("CONTROL_REQUEST LIGHT ON 3"), sent(4));
		// The switch first flips on, then rolls back after the FAILURE reply.
		assertFalse(on(row(lights(), 0)));

		// the stored session is not the one the gateway knows: SESSION_INVALID
		tapRoom(R.id.ctrol_floor1_room_list, 0);
		// Re-entering the room queries three devices at indices 5 to 7, so the next command is
		// index 8.
		assertTrue(await(() -> lights().getCount() == 2 && sent(5).size() == 3));
		// Changes only the stored session id, so the next request carries a value the gateway does
		// not know.
		new UserInfoBean(app).setSessionId("expired-session");
		row(lights(), 0).findViewById(R.id.control_switch_open_ly).performClick();
		assertTrue(await(() -> "无效对话".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("CONTROL_REQUEST LIGHT ON 1", sent(8).get(0));
		// The switch rolls back on SESSION_INVALID as well.
		assertFalse(on(row(lights(), 0)));
	}

	private static List<String> sorted(List<String> l) {
		List<String> r = new ArrayList<>(l);
		// A null comparator sorts a copy in natural String order, leaving the source list
		// unchanged.
		r.sort(null);
		return r;
	}
}

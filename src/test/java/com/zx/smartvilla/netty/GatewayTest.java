/*
 * These Robolectric tests run ScoketService against GatewayStub servers that listen on the app's
 * Netty port. Each server is started from a JSON config whose host and heartbeat interval the test
 * chooses, and it records every message it receives with its arrival time. The tests poll with
 * await, which idles the main looper so that posted work and Handler messages run, and then check
 * what each server saw or which Messages reached the control handlers. setUp stores the user,
 * session and room that the connect request must carry, and tearDown stops every server and the
 * static heartbeat task so that the next test starts clean. The last test needs no network and
 * decodes replies straight from pooled buffers.
 */
package com.zx.smartvilla.netty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarator.zktd.saber.server.entity.json.ConnectRequest;
import com.brarator.zktd.saber.server.entity.json.CubitorResponse;
import com.brarator.zktd.saber.server.entity.json.GreenValue;
import com.brarator.zktd.saber.server.entity.json.KnxResponse;
import com.brarator.zktd.saber.server.entity.json.PingRequest;
import com.brarator.zktd.saber.server.entity.json.enums.GreenCommandAddress;
import com.brarator.zktd.saber.server.entity.protocol.desc.CubitorControlDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.KnxControlDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.desc.MsgReturnCodeDescriptor;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.KnxControlType;
import com.brarator.zktd.saber.server.entity.protocol.header.CipherCont;
import com.brarator.zktd.saber.server.entity.protocol.response.CubitorControlResponse;
import com.brarator.zktd.saber.server.entity.protocol.response.KnxControlResponse;
import com.brarator.zktd.saber.server.entity.protocol.response.ReturnCode;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.ScoketService;
import com.zx.smartvilla.bean.KnxProtocol;
import com.zx.smartvilla.bean.UserInfoBean;
import com.zx.smartvilla.netty.global.AppGlobal;
import com.zx.smartvilla.netty.handler.ClientGreenCircleControlHandler;
import com.zx.smartvilla.netty.handler.ClientKnxControlHandler;
import com.zx.smartvilla.netty.handler.ClientZigbeeControlHandler;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.CommonUtils;
import com.zx.smartvilla.utils.DeviceCommond;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * The session put into UserInfoBean in setUp; connect requests and pings are expected to carry
     * it.
     */
    private static final String SESSION = "5f2c9e41-home-13800138000";
    /**
     * Heartbeat interval in milliseconds, written into each server's config; the ping-gap check
     * accepts gaps between 200 and 1600 ms.
     */
    private static final int INTERVAL = 400;
    /**
     * Every server started by stub(), kept so tearDown can stop each one even after a failed
     * assertion.
     */
    private final List<GatewayStub> stubs = new ArrayList<>();
    /**
     * A CopyOnWriteArrayList, because awaitMessage removes from it while iterating; iteration runs
     * over a snapshot, so the removal cannot throw ConcurrentModificationException.
     */
    private final List<Message> got = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserInfoBean.setUserName("13800138000");
        new UserInfoBean(app).setSessionId(SESSION);
        UserInfoBean.setRoomId("8801");
        MyApplication.NETTY_RECONNECT = true;
    }

    @After
    public void tearDown() {
        MyApplication.NETTY_RECONNECT = false;
        for (GatewayStub s : stubs) s.stop();
        // sendHeartTask is static and outlives the service, so it is stopped and cleared here;
        // otherwise pings from one test would reach the next test's servers.
        if (ScoketService.sendHeartTask != null) ScoketService.sendHeartTask.stopTask();
        ScoketService.sendHeartTask = null;
    }

    /** A gateway stand-in on the app's port, at host, with a short heartbeat interval. */
    private GatewayStub stub(String host) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // Reads the shared template config, then overrides only host and intervalTime.
        ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/data/gateway.json"));
        data.put("host", host);
        data.put("intervalTime", INTERVAL);
        // Each server gets its own temporary copy of the config, deleted when the JVM exits, so
        // the template file is never changed.
        File f = File.createTempFile("gateway", ".json");
        f.deleteOnExit();
        mapper.writeValue(f, data);
        // Uses the port the app reads from AppGlobal, so the app's connection lands on this
        // server; several servers share that port on different loopback hosts.
        GatewayStub s = GatewayStub.start(AppGlobal.getInstance().getNettySaberPort(), f);
        stubs.add(s);
        return s;
    }

    /**
     * Polls every 50 ms until done holds, idling the main looper each round so that queued Handler
     * work runs on this thread. The condition is tested before the deadline, so it returns true
     * whenever the condition holds in time. With ms 4000 that is at most about 80 rounds before it
     * returns false.
     */
    private static boolean await(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return true;
    }

    private static List<GatewayStub.Seen> seen(GatewayStub s, Class<?> type) {
        List<GatewayStub.Seen> r = new ArrayList<>();
        // Keeps arrival order, so index 0 is the earliest message of that type.
        for (GatewayStub.Seen x : s.received) if (type.isInstance(x.msg)) r.add(x);
        return r;
    }

    /** Starts the service and waits until the heartbeat runs. */
    private void connect(GatewayStub s) throws Exception {
        Robolectric.buildService(ScoketService.class).create();
        // Three pings within 6 s show that the connect step finished and the heartbeat loop is
        // running.
        assertTrue(await(() -> seen(s, PingRequest.class).size() >= 3, 6000));
    }

    private Message awaitMessage(int what) throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local variable.
        Message[] m = new Message[1];
        assertTrue("what " + what, await(() -> {
            // Takes the first message with that what and removes it, so a later call for the same
            // what waits for a new message.
            for (Message x : got) if (x.what == what) { m[0] = x; got.remove(x); return true; }
            return false;
        }, 4000));
        return m[0];
    }

    @Test
    public void connectsPingsReconnectsAndFollowsAnnounce() throws Exception {
        // The app's start must already have requested ScoketService before any server exists.
        assertEquals(ScoketService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        GatewayStub a = stub("127.0.0.1");
        connect(a);
        ConnectRequest c = (ConnectRequest) seen(a, ConnectRequest.class).get(0).msg;
        assertEquals(SESSION, c.getSessionId());
        assertEquals("8801", c.getRoomId());
        assertTrue(await(() -> seen(a, PingRequest.class).size() >= 5, 4000));
        List<GatewayStub.Seen> pings = seen(a, PingRequest.class);
        // Checks only the last three gaps, skipping the first pings after connect. With INTERVAL
        // 400, each gap must be over 200 and under 1600 ms.
        for (int i = pings.size() - 3; i < pings.size(); i++) {
            long gap = pings.get(i).at - pings.get(i - 1).at;
            assertTrue("ping gap " + gap, gap > INTERVAL / 2 && gap < INTERVAL * 4);
        }

        // The stand-in goes away: the app connects again after the retry interval.
        long down = System.currentTimeMillis();
        a.stop();
        GatewayStub b = stub("127.0.0.1");
        assertTrue(await(() -> !seen(b, ConnectRequest.class).isEmpty(), 8000));
        // The retry interval is treated as seconds; multiplying by 950 leaves a 5% margin, so with
        // 5 s the reconnect must come at least 4750 ms after the stop.
        assertTrue(System.currentTimeMillis() - down >= AppGlobal.getInstance().getNettyRetryConnectInterval() * 950L);

        // Announce of another server: this channel closes, the app connects there.
        GatewayStub other = stub("127.0.0.2");
        // b announces the server at 127.0.0.2. b must then lose its client, and other must receive
        // the reconnect and the heartbeat.
        b.announce("127.0.0.2");
        assertTrue(await(() -> b.clients.isEmpty(), 3000));
        assertTrue(await(() -> seen(other, PingRequest.class).size() >= 3, 8000));
        assertEquals(SESSION, seen(other, ConnectRequest.class).get(0).msg.getSessionId());
    }

    @Test
    public void secondLoginElsewhereClosesForGood() throws Exception {
        GatewayStub a = stub("127.0.0.1");
        connect(a);
        // A second login that reports this device's own MAC address must change nothing: pings go
        // on, the single client stays, and no toast appears.
        a.secondLogin(CommonUtils.getMacAddr());
        int n = seen(a, PingRequest.class).size();
        assertTrue(await(() -> seen(a, PingRequest.class).size() >= n + 2, 3000));
        assertEquals(1, a.clients.size());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A second login from another MAC address must close the channel and stop retrying. For
        // one retry interval plus 1.5 s, neither the connect count nor the ping count may grow,
        // and the toast asserted below must be shown.
        a.secondLogin("0a1b2c3d4e5f");
        assertTrue(await(() -> a.clients.isEmpty(), 3000));
        int connects = seen(a, ConnectRequest.class).size();
        int pings = seen(a, PingRequest.class).size();
        // A condition that is always false just waits the full time while still running the
        // looper; the result is ignored.
        await(() -> false, AppGlobal.getInstance().getNettyRetryConnectInterval() * 1000L + 1500);
        assertEquals(connects, seen(a, ConnectRequest.class).size());
        assertEquals(pings, seen(a, PingRequest.class).size());
        assertEquals("会话已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cubitorKnxAndGreenAnswersReachTheirHandlers() throws Exception {
        GatewayStub a = stub("127.0.0.1");
        connect(a);
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the Looper recycles a Message after dispatch, which would clear
                // what and obj before the test reads them.
                Message copy = new Message();
                copy.copyFrom(msg);
                got.add(copy);
            }
        };
        // Each control handler class is given h, so its decoded answers arrive in got as Messages.
        new ClientZigbeeControlHandler().setHandler(h);
        new ClientKnxControlHandler().setHandler(h);
        new ClientGreenCircleControlHandler().setHandler(h);
        SendManager sm = SendManager.getInstance();

        DeviceCommond.sendCubitorCommand("11", CubitorControlType.CONTROL_REQUEST, CubitorCommandType.CURTAINS,
                CubitorValueType.ON, sm);
        // The address sent as the string "11" must come back as the integer 11 in the decoded
        // CubitorResponse.
        assertEquals(Integer.valueOf(11), ((CubitorResponse) awaitMessage(100000).obj).getCubitorAddress());
        DeviceCommond.sendCubitorCommand("99", CubitorControlType.CHECK_STATUS_ONLINE, CubitorCommandType.LIGHT, null, sm);
        assertEquals(Integer.valueOf(99), ((CubitorResponse) awaitMessage(100013).obj).getCubitorAddress());

        KnxProtocol p = new KnxProtocol();
        p.setProtocolAddr("1/0/1");
        p.setCmdvaule("1");
        DeviceCommond.sendProfileCommond(Collections.singletonList(p), sm);
        assertEquals("1/0/1", ((KnxResponse) awaitMessage(100000).obj).getKnxAddress());

        DeviceCommond.sendGreenCommand(GreenCommandAddress.MODEL, 2, sm);
        boolean model = false;
        // The green command yields two messages with what 100012, in no fixed order. model becomes
        // true only if the MODEL entry carries the value 2.
        for (int i = 0; i < 2; i++) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) awaitMessage(100012).obj;
            if (e.getKey() == GreenCommandAddress.MODEL) model = ((GreenValue) e.getValue()).getValue() == 2;
        }
        assertTrue(model);

        // Switches to a session the server has never seen. The next command then yields what
        // 100003, and the pings afterwards must carry the new session.
        new UserInfoBean(app).setSessionId("never-connected");
        DeviceCommond.sendCubitorCommand("1", CubitorControlType.CONTROL_REQUEST, CubitorCommandType.LIGHT,
                CubitorValueType.OFF, sm);
        awaitMessage(100003);
        // The app connects again with its current session; the heartbeat then carries it.
        assertTrue(await(() -> seen(a, PingRequest.class).stream()
                .anyMatch(x -> "never-connected".equals(x.msg.getSessionId())), 3000));
    }

    @Test
    public void binaryRepliesDecodeFromPooledHeapBuffers() {
        // Heap buffers from a pool without thread caches: the arena counts every buffer still held.
        PooledByteBufAllocator alloc = new PooledByteBufAllocator(false, 1, 0, 8192, 2, 0, 0, false);
        KnxControlResponse knx = new KnxControlResponse(SESSION, "8801", ReturnCode.SUCCESS);
        knx.setKnxControlDescriptor(new KnxControlDescriptor(KnxControlType.WRITE, KnxCommandType.POWER,
                "1/0/1", "app", new byte[]{1}));
        ByteBuf in = alloc.heapBuffer();
        knx.encodeAsByteBuf(in);
        in.writeByte(9).writeShort(1).writeByte(0); // a record of a tag this version does not know
        // Skips the 11 leading bytes so that the CipherCont constructor starts reading where it
        // expects; the cubitor case below does the same.
        in.skipBytes(11);
        // The three constructors read in turn from the one buffer: cipher header, return code,
        // then the body. The body read must step over the unknown-tag record without failing.
        KnxControlResponse k = new KnxControlResponse(new CipherCont(in), new MsgReturnCodeDescriptor(in), in);
        // Released before the asserts, so the decoded fields must not depend on the buffer's
        // memory.
        in.release();
        assertEquals(SESSION, k.getCipherCont().getSessionIDDescriptor().getSessionId());
        assertEquals("8801", k.getCipherCont().getRoomIdDescriptor().getRoomId());
        assertEquals("1/0/1", k.getKnxControlDescriptor().getProtocolAddr());
        assertEquals("app", k.getKnxControlDescriptor().getSrcAddr());
        assertArrayEquals(new byte[]{1}, k.getKnxControlDescriptor().getValue());

        CubitorControlResponse cubitor = new CubitorControlResponse(SESSION, "8801", ReturnCode.SUCCESS);
        CubitorControlDescriptor d = new CubitorControlDescriptor(CubitorControlType.CONTROL_REQUEST,
                CubitorCommandType.CURTAINS, 11, CubitorValueType.ON);
        d.setSrcAddr("app");
        cubitor.setCubitorControlDescriptor(d);
        in = alloc.heapBuffer();
        cubitor.encodeAsByteBuf(in);
        in.skipBytes(11);
        CubitorControlResponse c = new CubitorControlResponse(new CipherCont(in), new MsgReturnCodeDescriptor(in), in);
        in.release();
        // The whole descriptor must survive an encode and decode unchanged.
        assertEquals(d, c.getCubitorControlDescriptor());
        // The pool has a single heap arena, so zero active allocations there shows that both
        // buffers went back and neither decoder kept one.
        assertEquals(0, alloc.metric().heapArenas().get(0).numActiveAllocations());
    }
}

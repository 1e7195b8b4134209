/*
 * Drives VideoPlayActivity's video tab under Robolectric with camera data from cameras.json, or
 * from a file named by the stub.cameras system property. It covers listing and playback, the
 * verify-code dialog, sound, the quality and PTZ panels, and the four-tile grid. Tests open the
 * tab through open, which waits for either the loading view or a dialog. They then call connect,
 * which advances a second of main-looper time so players start. Players are read from the
 * activity's private fields by name, and PTZ state is read back from EZOpenSDK.getPtzMoving.
 * tearDown clears the property and destroys the activity when a test left it alive.
 */
package com.zx.smartvilla.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import com.videogo.openapi.EZConstants.EZPTZCommand;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LocalInfo;
import com.zx.smartvilla.R;
import com.zx.smartvilla.videoplay.DataManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Video tab against the camera SDK stand-in (stubs/data/cameras.json: 大门 open with PTZ, 后院 encrypted). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * OPEN and LOCKED are camera serials in the data, and CODE is LOCKED's verify code.
     */
    private static final String OPEN = "D10000001", LOCKED = "D10000002", CODE = "HYXQWE";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so tests and tearDown can drive the activity's lifecycle.
     */
    private ActivityController<VideoPlayActivity> controller;
    private VideoPlayActivity a;

    @After
    public void tearDown() {
        System.clearProperty("stub.cameras");
        // Skipped when a test has already destroyed the activity, as leavingFromGridReleasesTiles
        // does.
        if (a != null && !a.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the tab and waits for the device list: a start (loading view) or the verify-code dialog. */
    private void open() {
        controller = Robolectric.buildActivity(VideoPlayActivity.class).setup();
        a = controller.get();
        // Either sign means the device list is in: the loading view for an open camera, a dialog
        // for an encrypted one.
        waitFor(() -> view(R.id.video_ijk_progress_bar_layout).getVisibility() == View.VISIBLE
                || ShadowDialog.getLatestDialog() != null);
    }

    /** Opens the tab with 后院's code stored and switches to the four tiles, streams connected. */
    private void openGrid() {
        open();
        connect();
        // The code is stored before switching, so the grid can start 后院's tile.
        DataManager.getInstance(a).setDeviceSerialVerifyCode(LOCKED, CODE);
        view(R.id.replay_screen_btn).performClick();
        // A second connect lets the tiles' streams start.
        connect();
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 250 polls of about 20 ms each. Unlike HomeTest.await, it fails the test itself
        // through the final assertTrue.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the helper and its callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the players' streams connect. */
    private static void connect() {
        // idleFor advances the looper clock by a second, running the delayed messages due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View view(int id) {
        return a.findViewById(id);
    }

    private EZPlayer player(String field) {
        // Reads the activity's private field with that name; it yields null when the field holds
        // none.
        return ReflectionHelpers.getField(a, field);
    }

    private int icon(int id) {
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private static void enterCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EZPTZCommand moving() {
        try {
            // Asks the SDK which PTZ command is under way on channel 1 of OPEN; it gives null when
            // none is.
            return EZOpenSDK.getInstance().getPtzMoving(OPEN, 1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void listsCamerasAndPlaysFirst() {
        open();
        View loading = view(R.id.video_ijk_progress_bar_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        EZPlayer p = player("mEZPlayer");
        // Before connect, the player is not playing and the play button is disabled.
        assertFalse(p.isPlaying());
        assertFalse(view(R.id.replay_play_btn).isEnabled());
        connect();
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(p.isPlaying());
        assertNull(ShadowDialog.getLatestDialog());
        // play button pauses and plays again
        view(R.id.replay_play_btn).performClick();
        assertFalse(p.isPlaying());
        view(R.id.replay_play_btn).performClick();
        connect();
        assertTrue(p.isPlaying());
    }

    @Test
    public void noCamerasPlaysNothing() throws Exception {
        File data = tmp.newFile("cameras.json");
        Files.write(data.toPath(), "{\"cameras\":[]}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.cameras", data.getPath());
        // Running tasks inline means one idle below suffices, with no polling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the device list arrives at once
        controller = Robolectric.buildActivity(VideoPlayActivity.class).setup();
        a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty list, no player is created, no loading shows and play stays disabled.
        assertNull(player("mEZPlayer"));
        assertEquals(View.GONE, view(R.id.video_ijk_progress_bar_layout).getVisibility());
        assertFalse(view(R.id.replay_play_btn).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void encryptedCameraAsksForCodeStoresItAndPlays() throws Exception {
        File data = tmp.newFile("cameras.json");
        // A list holding only the encrypted camera, so the first device needs a code.
        Files.write(data.toPath(), ("{\"cameras\":[{\"serial\":\"" + LOCKED + "\",\"name\":\"后院\",\"encrypt\":1,"
                + "\"verifyCode\":\"" + CODE + "\"}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.cameras", data.getPath());
        open();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // The loading view stays hidden while the dialog waits for a code.
        assertEquals(View.GONE, view(R.id.video_ijk_progress_bar_layout).getVisibility());
        // a wrong code: the start fails and the dialog asks again
        enterCode(first, "AAAAAA");
        connect();
        assertEquals("用户验证码出错!", ShadowToast.getTextOfLatestToast());
        assertFalse(player("mEZPlayer").isPlaying());
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // A failed start shows a new dialog rather than the first one again.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        enterCode(second, CODE);
        assertEquals(View.VISIBLE, view(R.id.video_ijk_progress_bar_layout).getVisibility());
        connect();
        assertTrue(player("mEZPlayer").isPlaying());
        // The accepted code is saved in DataManager under LOCKED's serial.
        assertEquals(CODE, DataManager.getInstance(a).getDeviceSerialVerifyCode(LOCKED));
    }

    @Test
    public void soundButtonSwitchesIconAndPlayerSound() {
        open();
        connect();
        for (int i = 0; i < 2; i++) {
            // Expects the opposite of the current sound setting. Two rounds switch it one way and
            // then back, checking both icons.
            boolean on = !LocalInfo.getInstance().isSoundOpen();
            view(R.id.replay_voice_btn).performClick();
            assertEquals(on, player("mEZPlayer").isSoundOpen());
            assertEquals(on ? R.drawable.replay_have_voice : R.drawable.replay_no_voice, icon(R.id.replay_voice_btn));
        }
    }

    @Test
    public void qualityAndPtzPanelsAndPtzPressRelease() {
        open();
        connect();
        View quality = view(R.id.replay_quality_layout), point = view(R.id.replay_point_layout);
        // The quality and PTZ panels exclude each other: opening one hides the other.
        view(R.id.replay_quality_btn).performClick();
        assertEquals(View.VISIBLE, quality.getVisibility());
        view(R.id.replay_point_btn).performClick();
        assertEquals(View.GONE, quality.getVisibility());
        assertEquals(View.VISIBLE, point.getVisibility());
        View up = view(R.id.replay_up_btn), left = view(R.id.replay_left_btn);
        // obtain(downTime, eventTime, action, x, y, metaState). Pressing starts a move and
        // releasing stops it; waitFor allows the state to change after the touch returns.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> moving() == EZPTZCommand.EZPTZCommandUp);
        up.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> moving() == null);
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> moving() == EZPTZCommand.EZPTZCommandLeft);
        left.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> moving() == null);
    }

    @Test
    public void fourTileViewAndBackToFullScreen() {
        open();
        connect();
        DataManager.getInstance(a).setDeviceSerialVerifyCode(LOCKED, CODE);
        EZPlayer main = player("mEZPlayer");
        // Switching to the grid hides the main surface and shows the tile layout.
        view(R.id.replay_screen_btn).performClick();
        assertEquals(View.GONE, view(R.id.realplay_sv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.realplay_little_play_rl).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.realplay_sv_2).getVisibility());
        assertEquals(R.drawable.replay_screen_small, icon(R.id.replay_screen_btn));
        // In grid mode, play is disabled while the screen button stays enabled to switch back.
        assertFalse(view(R.id.replay_play_btn).isEnabled());
        assertTrue(view(R.id.replay_screen_btn).isEnabled());
        assertFalse(main.isPlaying());
        connect();
        // After connect, the main player is the same object as tile 1's player.
        assertSame(main, player("mEZPlayer1"));
        assertTrue(main.isPlaying());
        assertTrue(player("mEZPlayer2").isPlaying());
        assertFalse(view(R.id.replay_play_btn).isEnabled());

        // Back in full screen, loading shows until the main player restarts, and then play is
        // enabled again.
        view(R.id.replay_screen_btn).performClick();
        assertEquals(View.VISIBLE, view(R.id.realplay_sv).getVisibility());
        assertEquals(View.GONE, view(R.id.realplay_little_play_rl).getVisibility());
        assertEquals(R.drawable.replay_screen_big, icon(R.id.replay_screen_btn));
        assertEquals(View.VISIBLE, view(R.id.video_ijk_progress_bar_layout).getVisibility());
        assertFalse(main.isPlaying());
        connect();
        assertTrue(main.isPlaying());
        assertEquals(View.GONE, view(R.id.video_ijk_progress_bar_layout).getVisibility());
        assertTrue(view(R.id.replay_play_btn).isEnabled());
    }

    @Test
    public void gridTileFailureLeavesMainPlaying() {
        open();
        connect();
        EZPlayer main = player("mEZPlayer");
        // no code stored for 后院, so tile 2 fails to start
        view(R.id.replay_screen_btn).performClick();
        connect();
        // Tile 2's failed start leaves the main player playing.
        assertFalse(player("mEZPlayer2").isPlaying());
        assertTrue(main.isPlaying());
    }

    @Test
    public void gridPlaysOpenCameraInTileThree() {
        openGrid();
        EZPlayer third = player("mEZPlayer3");
        assertNotNull(third);
        assertTrue(third.isPlaying());
    }

    @Test
    public void closingGridStopsTiles() {
        openGrid();
        EZPlayer second = player("mEZPlayer2");
        assertTrue(second.isPlaying());
        view(R.id.replay_screen_btn).performClick();
        // Closing the grid stops tile 2's player.
        assertFalse(second.isPlaying());
    }

    @Test
    public void leavingFromGridReleasesTiles() {
        openGrid();
        EZPlayer second = player("mEZPlayer2");
        assertTrue(second.isPlaying());
        // Destroying the activity from grid mode stops the tiles' players too.
        controller.pause().stop().destroy();
        assertFalse(second.isPlaying());
    }

    @Test
    public void closingGridRestartsMainAfterItsSurfaceWentAway() {
        openGrid();
        EZPlayer main = player("mEZPlayer");
        // as Android does when the hidden main view's surface goes
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view(R.id.realplay_sv)).getFakeSurfaceHolder();
        // Calls each registered callback's surfaceDestroyed as if the surface had really gone.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // Closing the grid must then start the main player again on the restored view.
        view(R.id.replay_screen_btn).performClick();
        connect();
        assertTrue(main.isPlaying());
    }
}

/*
 * Runs the app under Robolectric as one scripted session. start() brings up the cloud and gateway
 * servers, launches the app, and for each step calls run() to act and show() to print the screen.
 * Every step acts on the field current, which follow() replaces whenever the app starts another
 * activity; follow() also creates any services started meanwhile.
 */
package com.zx.smartvilla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import com.ixdavo.v700.talk;

import stubs.cloud.HomeCloudStub;
import stubs.gateway.GatewayStub;

/**
 * The start command: starts the stand-ins from stubs/, has Robolectric (the host) launch the
 * manifest's launcher activity, runs the steps given in -Dsteps (separated by ';'):
 * type ID TEXT | click ID | item LISTID POS | wait SECONDS | back | restart | cloud stop|start |
 * gateway stop|start|announce IP|secondlogin MAC | door ring|call|hangup,
 * and after each shows what the screen shows: its texts, the latest toast and dialog, whether its
 * sound plays, and a PNG in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Replaced by open(), so after a launch, restart or followed start it is the newest activity;
	 * older ones are not tracked.
	 */
	private Activity current;
	/**
	 * Picture counter used as the %02d file prefix, so files sort in step order: 00-, 01-, and so
	 * on.
	 */
	private int shot;
	private HomeCloudStub cloud;
	private GatewayStub gateway;

	@Test
	public void start() throws Exception {
		cloud = HomeCloudStub.start(new File("stubs/data/home.json"));
		gateway = GatewayStub.start(new File("stubs/data/gateway.json"));
		new File(Environment.getExternalStorageDirectory(), "download").mkdirs(); // as on a phone
		// Every data source is reported as 1000 ms long with no preparation delay, so MediaPlayer
		// prepare and play succeed for any sound.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the host plays the app's sounds
		// Deletes the previous run's pictures; listFiles() returns null when the folder does not
		// exist yet.
		File[] old = new File("target/screens").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		try {
			launch();
			show("start");
			// With no steps property the split yields one empty string, which is skipped below, as
			// are empty parts from doubled separators.
			for (String step : System.getProperty("steps", "").split(";")) {
				step = step.trim();
				if (!step.isEmpty()) {
					// Limit 3 keeps everything after the id as one argument: "type note a b"
					// becomes type, note and "a b".
					run(step.split(" ", 3));
					show(step);
				}
			}
		} finally {
			// Stops whichever servers the fields hold now, including ones restarted by steps, even
			// when a step threw.
			gateway.stop();
			cloud.stop();
		}
	}

	private void launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		open(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			current = Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void run(String[] step) throws Exception {
		switch (step[0]) {
		case "type":
			((EditText) view(step[1])).setText(step.length > 2 ? step[2] : "");
			break;
		case "click":
			view(step[1]).performClick();
			break;
		case "item":
			AdapterView<?> list = (AdapterView<?>) view(step[1]);
			int pos = Integer.parseInt(step[2]);
			// The row view is built fresh from the adapter, and the position also serves as the
			// item id.
			list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
			break;
		case "wait":
			// Real-time loop in which each 50 ms round advances the paused main looper and sleeps
			// so background threads progress, then follows new activities; "wait 1.5" is 1500 ms,
			// about 30 rounds.
			long end = System.currentTimeMillis() + (long) (Double.parseDouble(step[1]) * 1000);
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
				follow();
			}
			break;
		case "back":
			current.onBackPressed();
			break;
		case "restart":
			launch();
			break;
		case "cloud":
			if (step[1].equals("stop")) {
				cloud.stop();
			} else {
				cloud = HomeCloudStub.start(new File("stubs/data/home.json"));
			}
			break;
		case "gateway":
			if (step[1].equals("stop")) {
				gateway.stop();
			} else if (step[1].equals("announce")) {
				gateway.announce(step[2]);
			} else if (step[1].equals("secondlogin")) {
				gateway.secondLogin(step[2]);
			} else {
				gateway = GatewayStub.start(new File("stubs/data/gateway.json"));
			}
			break;
		case "door":
			// Passes the word (ring, call or hangup) to talk.device.
			talk.device(step[1]);
			break;
		default:
			break;
		}
		// Runs the tasks the step posted to the main looper, so show() sees their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(String id) {
		// Unknown names give 0, which no view matches, ending in the exception below; a showing
		// dialog is searched before the activity.
		int res = current.getResources().getIdentifier(id, "id", current.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		View v = dialog != null && dialog.isShowing() ? dialog.findViewById(res) : null;
		v = v != null ? v : current.findViewById(res);
		if (v == null) {
			throw new IllegalArgumentException("no view '" + id + "' on " + current.getClass().getSimpleName());
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	private void follow() throws ClassNotFoundException {
		Intent next;
		// Each queued service start is built, created and given one start command with flags 0 and
		// start id 1.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService((Class<? extends Service>) Class.forName(next.getComponent().getClassName()), next)
					.create().startCommand(0, 1);
		}
		// Starts made from current are checked before those made through the application; open()
		// changes current, so the loop then reads the new activity's queue.
		while ((next = shadowOf(current).getNextStartedActivity()) != null
				|| (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// An implicit intent names no class to build, so it is only printed.
			if (next.getComponent() == null) {
				System.out.println("   intent sent: " + next);
				continue;
			}
			open(next);
		}
	}

	private void show(String step) throws Exception {
		follow();
		StringBuilder out = new StringBuilder();
		out.append("== after '").append(step).append("': ").append(current.getClass().getSimpleName())
				.append(current.isFinishing() ? " (finishing)" : "").append('\n');
		texts(current.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("   dialog:\n");
			texts(dialog.getWindow().getDecorView(), out);
		}
		out.append("   toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		// Only static MediaPlayer fields declared by the activity's own class are read, giving one
		// sound line each; with none there is no sound line.
		for (Field f : current.getClass().getDeclaredFields()) {
			if (f.getType() == MediaPlayer.class && Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				MediaPlayer player = (MediaPlayer) f.get(null);
				out.append("   sound: ").append(player != null && player.isPlaying() ? "playing" : "off").append('\n');
			}
		}
		View root = current.getWindow().getDecorView();
		// No picture is taken before layout gives the window a size, since a zero-sized bitmap
		// cannot be created.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			// For example, the fourth picture taken on a HomeActivity screen is named
			// 03-HomeActivity.png.
			File png = new File(dir, String.format("%02d-%s.png", shot++, current.getClass().getSimpleName()));
			try (FileOutputStream stream = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}
			out.append("   picture: ").append(png.getPath()).append('\n');
		}
		System.out.print(out);
	}

	private static void texts(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			CharSequence text = t.getText();
			// An empty field shows its hint in brackets; an EditText with neither text nor hint
			// still gets a blank line, so every input appears.
			if (text.length() == 0 && t.getHint() != null) {
				text = "[" + t.getHint() + "]";
			}
			if (text.length() > 0 || v instanceof EditText) {
				out.append("   ").append(name.isEmpty() ? "" : name + ": ").append(text)
						.append(v.isEnabled() ? "" : " (disabled)").append('\n');
			}
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() == null)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), out);
			}
		}
	}
}

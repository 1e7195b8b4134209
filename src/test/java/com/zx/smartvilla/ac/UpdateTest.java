/*
 * Checks UpdateVersionActivity's version label and its download-and-install flow, and
 * UploadFileUtil's background uploads. They run against a HomeCloudStub started from home.json,
 * with a logged-in session stored by HomeTest.session. The download test waits until the activity
 * asks to view the saved APK, then checks the file, the progress dialog's kilobyte counts and the
 * archive content. The upload test collects listener results in a queue, together with the threads
 * that reported them, so it can check that each upload thread ends.
 */
package com.zx.smartvilla.ac;

import static com.zx.smartvilla.ac.HomeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zx.smartvilla.R;
import com.zx.smartvilla.utils.UploadFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import stubs.cloud.HomeCloudStub;

/** Job 8: version check, APK download and install, file upload, against the home cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private Application app;
	private HomeCloudStub cloud;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		HomeTest.session(app);
		cloud = HomeCloudStub.start(new File("stubs/data/home.json")); // offers version 1.1.0
	}

	@After
	public void tearDown() {
		cloud.stop();
	}

	private static String text(UpdateVersionActivity ac, int id) {
		return ((TextView) ac.findViewById(id)).getText().toString();
	}

	@Test
	public void newerVersionDownloadsApkAndAsksToInstall() throws Exception {
		// The version the package manager reports for the app, which the screen must show.
		String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		File apk = new File(Environment.getExternalStorageDirectory(), "download/gatzShomeVilla.apk");
		apk.getParentFile().mkdirs(); // the phone's download folder
		UpdateVersionActivity ac = Robolectric.buildActivity(UpdateVersionActivity.class).setup().get();
		assertEquals("版本号:" + installed, text(ac, R.id.tv_version_code));
		// The label is filled only after the version request returns, so the test polls for it.
		assertTrue(await(() -> text(ac, R.id.tv_label).length() > 0));
		assertEquals("您不是最新版本，请点击下方更新\n版本1.1.0", text(ac, R.id.tv_label));
		View update = ac.findViewById(R.id.btn_update);
		assertEquals(View.VISIBLE, update.getVisibility());

		update.performClick();
		// The progress dialog opened by the update click.
		ProgressDialog pdg = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("版本更新", shadowOf(pdg).getTitle());
		Intent[] next = new Intent[1];
		assertTrue("no install intent", await(() -> (next[0] = shadowOf(ac).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, next[0].getAction());
		assertEquals("application/vnd.android.package-archive", next[0].getType());
		assertEquals("file://" + apk, next[0].getDataString());
		assertTrue(apk.length() > 48 * 1024);
		// Integer division of bytes by 1024. For example, a 50000-byte file gives a maximum of 48.
		assertEquals(apk.length() / 1024, pdg.getMax()); // progress in kb
		// When the download ends, the progress has reached the maximum and the dialog is gone.
		assertEquals(pdg.getMax(), pdg.getProgress());
		assertTrue(!pdg.isShowing());
		// Opening the file as a zip and finding this entry shows a complete archive was saved.
		try (ZipFile zip = new ZipFile(apk)) {
			assertNotNull(zip.getEntry("assets/version.txt"));
		}
	}

	@Test
	public void sameVersionShowsNewest() throws Exception {
		// Makes the installed version equal the offered 1.1.0, so the screen reports the newest
		// version and hides the update button.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
		UpdateVersionActivity ac = Robolectric.buildActivity(UpdateVersionActivity.class).setup().get();
		assertTrue(await(() -> text(ac, R.id.tv_label).length() > 0));
		assertEquals(app.getString(R.string.version_new), text(ac, R.id.tv_label));
		assertEquals(View.GONE, ac.findViewById(R.id.btn_update).getVisibility());
	}

	@Test
	public void uploadTextAndFileReachTheCloud() throws Exception {
		// Thread-safe queues, because the listener runs on the upload threads while the test polls
		// here.
		BlockingQueue<String> results = new LinkedBlockingQueue<String>();
		UploadFileUtil upload = new UploadFileUtil();
		BlockingQueue<Thread> workers = new LinkedBlockingQueue<Thread>();
		// Of the listener's arguments, only ok, cmd, code and name are recorded; path is ignored.
		upload.setListener((ok, cmd, code, path, name) -> {
			workers.add(Thread.currentThread());
			results.add(ok + " " + cmd + " " + code + " " + name);
		});
		// With no file and a text body, the upload goes out as the control command.
		upload.uploadBg(app, null, "5f2c9e41-home-13800138000", "客厅很暖和", "note.txt");
		// poll waits up to 10 s and returns null on timeout, which fails the comparison.
		assertEquals("true UPLOADFILE_CTRL_CMD 200 note.txt", results.poll(10, TimeUnit.SECONDS));

		File file = File.createTempFile("voice", ".amr");
		Files.write(file.toPath(), "#!AMR voice".getBytes(StandardCharsets.UTF_8));
		// With a file and no text, the upload goes out as the file command.
		upload.uploadBg(app, file, "5f2c9e41-home-13800138000", null, "voice.amr");
		assertEquals("true UPLOADFILE_UPFILE_CMD 200 voice.amr", results.poll(10, TimeUnit.SECONDS));
		file.delete();
		for (Thread worker : workers) { // each upload's thread ends once its upload is done
			// Waits up to 5 s for each thread before asserting it has ended.
			worker.join(5000);
			assertFalse(worker.isAlive());
		}
	}
}

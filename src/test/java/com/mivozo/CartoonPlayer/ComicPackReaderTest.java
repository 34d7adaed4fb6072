/*
 * Writes a generated pack into the cache directory and hands its path to a DownloadTaskManager_new
 * attached to a CartoonView. The manager reads the pack in the background, so each test polls the
 * main looper until the fields it checks are filled. The tests cover a well-formed pack with its
 * scenes, pages and quantization blocks, a pack whose first byte is changed, and readByte on a
 * copy cut inside its index.
 */
package com.mivozo.CartoonPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.mivozo.stub.ComicPackWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A downloaded pack read by the reader's own DownloadTaskManager_new, as CartoonView starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComicPackReaderTest {
	private Activity_Move activity;
	private CartoonView view;
	private DownloadTaskManager_new dtm;

	@Before
	public void reader() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// get() without create() never runs onCreate, so the views that onCreate would set are
		// still unset; the test supplies the progress text view itself.
		activity = Robolectric.buildActivity(Activity_Move.class).get();
		activity.progressbarTextView = new TextView(activity);
		view = new CartoonView(activity, null);
		view.init(activity.handler, 0);
		// Offline mode and chapter id 7, the same id that begins the 7.pack.wodm file name open
		// writes.
		Activity_Move.isOnline = false;
		Activity_Move.c_id = "7";
	}

	@After
	public void stop() {
		if (dtm != null)
			dtm.stopTask();
	}

	/**
	 * Sets the static file name and CartoonView.dtm next to building the manager. The manager's
	 * fields fill in later, off the test thread, so callers wait with await.
	 */
	private void open(byte[] pack) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "7.pack.wodm");
		Files.write(file.toPath(), pack);
		DownloadTaskManager_new.downloadFileName = file.getPath();
		dtm = new DownloadTaskManager_new(file.getPath(), "", view);
		CartoonView.dtm = dtm;
	}

	/**
	 * Up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds, before the
	 * final assertion fails.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void aDownloadedPackGivesItsScenesAndDecodablePagesAndTheQuantizationBlocksLoad() throws Exception {
		open(ComicPackWriter.pack(8));
		await(() -> dtm.dataPositions != null && dtm.downloadItems != null);
		assertEquals(1, Activity_Move.playMode);
		// Four scene positions; downloadItems[3] names k00030, which the scene built below also
		// uses as its only background.
		assertEquals(4, dtm.dataPositions.length);
		assertEquals("k00030", dtm.downloadItems[3].fileName);
		// getBitmap decodes the named page from the pack into a 480 by 800 bitmap.
		Bitmap page = dtm.getBitmap("k00010", false);
		assertNotNull(page);
		assertEquals(480, page.getWidth());
		assertEquals(800, page.getHeight());

		Move_Scene scene = new Move_Scene(3, view);
		assertEquals(1, scene.intUnitNum);
		assertEquals("k00030", scene.strBackName[0]);
		// The scene loads asynchronously, so the quantization blocks are checked only after bOK
		// turns true.
		await(() -> scene.bOK);

		assertEquals(13, DownloadTaskManager_new.headQuaty.length);
		// 0xFFDB is the JPEG quantization table marker. 69 is 2 marker bytes, plus 2 length bytes,
		// plus 1 table-info byte, plus 64 table bytes, so each block holds two tables back to
		// back.
		for (byte[] block : DownloadTaskManager_new.headQuaty) {
			assertEquals(0xFFDB, Move_A.getLength(block, 0, 2, true));
			assertEquals(0xFFDB, Move_A.getLength(block, 69, 2, true));
		}
	}

	@Test
	public void aPackOfAnUnknownModeShowsTheFormatErrorDialog() throws Exception {
		byte[] pack = ComicPackWriter.pack(8);
		// Byte 0 becomes 0x10, a mode the reader rejects with its format error dialog.
		pack[0] = 0x10;
		open(pack);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("对不起，此格式不正确，请重新下载。", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aPackCutInsideItsIndexIsRejectedAsIncomplete() throws Exception {
		byte[] pack = ComicPackWriter.pack(8);
		open(pack);
		await(() -> dtm.dataPositions != null);
		int len = Move_A.getLength(Move_A.cryptFile(Arrays.copyOfRange(pack, 36, 40)), 0, 4, true);
		// 40 + len + 2 + 30 ends 30 bytes into the index entries. With 20-byte entries and at
		// least four of them here, the cut falls inside the index: readByte returns 1 for the cut
		// copy and 0 for the whole pack.
		assertEquals(1, dtm.readByte(Arrays.copyOf(pack, 40 + len + 2 + 30)));
		assertEquals(0, dtm.readByte(pack));
	}
}

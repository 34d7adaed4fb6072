/*
 * Drives the comic reader end to end from the home screen under Robolectric. Each test reports a
 * Wi-Fi network, resets the reader's static fields and opens one of the first work's chapters
 * through simulated taps. It then runs the reader by idling the main looper, drawing the
 * CartoonView onto an off-screen canvas and sleeping, so the reader's own threads also progress,
 * until the page label, a toast or another field shows the awaited state. The canvas records where
 * each page bitmap lands, so zoom and pan can be checked in screen pixels. Static state such as
 * Activity_Move.isOnline, CartoonView.dtm and Move_Unit's fields carries over between readers,
 * which is why newProcess and stopLoading exist.
 */
package com.mivozo.CartoonPlayer;

import com.mivozo.mm2u.ExitBlocker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivozo.Config.Configs;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.dao.RegDao;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.stub.ComicPackWriter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The comic reader's jobs, each from the home list's first work (a comic of three free chapters of 2, 3 and 4 pages). */
public class ComicReaderJobsTest extends AppTestBase {

	private HomePage home;
	private Activity_Move move;
	/** Where the reader drew its page last, in screen pixels. */
	private final RectF page = new RectF();
	/**
	 * The 320 by 470 canvas does not draw the page. It maps the bitmap's full rectangle through
	 * the matrix, so page holds its on-screen bounds; a page fitted to the height gives a
	 * page.height() of 470. Only this three-argument overload is replaced.
	 */
	private final Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) {
		@Override
		public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			page.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(page);
		}
	};

	@Before
	public void freshPlayer() {
		// a phone's Wi-Fi (Robolectric's default network has no type name)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		// ShadowNetworkInfo.newInstance takes no type name, so the field is set by reflection.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// Installed as the active network, so connectivity queries from the app see this Wi-Fi.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		// The static fields are reset before launch, so the home screen and the first reader start
		// from the defaults.
		newProcess();
		home = launch();
	}

	/** The reader ends its process on exit, so each opening starts from the class defaults. */
	private static void newProcess() {
		Activity_Move.isOnline = false;
		Activity_Move.onlineUrl = null;
		CartoonView.setSeekBar = true;
	}

	@After
	public void stopLoading() {
		// CartoonView.dtm is static and keeps its background task running, so it is stopped before
		// the next test builds a reader.
		if (CartoonView.dtm != null)
			CartoonView.dtm.stopTask();
	}

	/** Taps the work's cover, the directory tab and the chapter's button, and builds the reader it starts. */
	private Activity_Move open(int chapter) {
		home.findViewById(R.id.mark_img_0).performClick();
		waitFor("the detail", () -> home.getCurProduct() != null && home.getCurProduct().getProductInfo() != null);
		home.findViewById(R.id.dirs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View buttons = ((ViewGroup) home.findViewById(R.id.viewFlow)).getChildAt(0);
		float d = home.getResources().getDisplayMetrics().density;
		// The chapter buttons are laid out in dp: a tap at (40 + 75 × chapter) dp across and 20 dp
		// down hits the button of that chapter. For example, chapter 2 at density 1.5 is tapped at
		// x = 285 px, y = 30 px.
		touch(buttons, 40 * d + 75 * d * chapter, 20 * d, 40 * d + 75 * d * chapter, 20 * d);
		shadowOf(Looper.getMainLooper()).idle();
		// Also stores the reader in move, which play, turn and the assertions use.
		return move = next(home, Activity_Move.class);
	}

	/** A finger down at (x0, y0), moved to and lifted at (x1, y1). */
	private static void touch(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// A MOVE is sent only when the end point differs, so a tap is only a DOWN and an UP, 60 ms
		// apart.
		if (x1 != x0 || y1 != y0)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
		// Advancing the looper clock by 100 ms lets delayed callbacks posted by the gesture run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the reader: the host's frames (it draws the view each frame), its timers and its threads. */
	private void play(String what, BooleanSupplier done) {
		// A 20-second wall-clock deadline, since the reader's threads run on real time.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (move.cartoonView != null)
				move.cartoonView.draw(screen);
			// The real sleep gives the reader's background threads time to advance between frames.
			sleep(10);
		}
	}

	private void showsPage(String label) {
		// The page label on backButton reads as "page/total页", e.g. 2/3页.
		play("page " + label, () -> move.backButton != null && label.equals(move.backButton.getText().toString()));
		// the reader takes one turn each half second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Both clocks advance, the looper's fake one and the wall clock.
		sleep(500);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interruption becomes an AssertionError, so the helpers need no throws clause.
			throw new AssertionError(e);
		}
	}

	/**
	 * A tap at a fixed height; 280 falls in the right half and 40 in the left, which the tests use
	 * to turn forward and back.
	 */
	private void turn(float x) {
		touch(move.cartoonView, x, 100, x, 100);
	}

	private void doubleTap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Two presses of 50 ms each, starting 120 ms apart; the loop leaves the looper alone, and
		// the next play call runs the gesture's callbacks.
		for (int i = 0; i < 2; i++) {
			move.cartoonView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120 * i, MotionEvent.ACTION_DOWN, x, y, 0));
			move.cartoonView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120 * i + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	@Test
	public void opensAChapterOnlineThroughItsLoadingPercentagesToTheFirstPage() {
		open(0);
		// Starts with the label shown when the reader opens, so seen.get(0) is the initial text
		// and later changes follow in order.
		List<String> seen = new ArrayList<>(List.of(move.progressbarTextView.getText().toString()));
		move.progressbarTextView.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				seen.add(s.toString());
			}
		});
		showsPage("1/2页");
		assertEquals("10%", seen.get(0));
		// The three percentages must each appear after the initial text and in rising order.
		assertTrue(seen.toString(), seen.indexOf("17%") > 0 && seen.indexOf("50%") > seen.indexOf("17%") && seen.indexOf("85%") > seen.indexOf("50%"));
		assertTrue(Activity_Move.isOnline);
		assertEquals(View.GONE, move.RLLoadingProgress.getVisibility());
		// intSceneP 0 is the chapter's first scene.
		assertEquals(0, CartoonView.intSceneP);
	}

	@Test
	public void opensADownloadedChapterAtOnceAtItsLastReadPage() throws Exception {
		// chapter 3 downloaded (file and path as the downloader leaves them) and read before up to page 3
		ProductContent third = new ProductContent();
		// Content 100103 of work 1001 is the third chapter, matching the c_id that the
		// chapter-list test expects for 第3话.
		third.setContentId(100103);
		third.setPid(1001);
		third.setCtype(1);
		third.setContentTitle("第3话");
		// The downloader's layout: the content folder, then pid, then content id, then a file
		// named from the content id twice.
		File pack = new File(FileManager.getContFolderPath() + "1001/100103/100103_100103.wodm");
		pack.getParentFile().mkdirs();
		Files.write(pack.toPath(), ComicPackWriter.pack(100103));
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.insertComicCont(third);
		db.updateComicContPath(100103, pack.getPath(), 1);
		// History for work 1001 says chapter 100103 was last read at page "3".
		db.insertHistory(1, 1001, 100103, "星火少年", "第3话", "3", null, null);

		home.findViewById(R.id.mark_img_0).performClick();
		waitFor("the history of the work", () -> home.findViewById(R.id.view_history) != null
				&& "继续阅读".equals(((TextView) home.findViewById(R.id.view_history)).getText().toString()));
		home.findViewById(R.id.view_history).performClick();
		move = next(home, Activity_Move.class);
		assertNotNull(move.cartoonView);
		// A downloaded chapter opens from its file, offline, with the reader's file name set to
		// the stored path.
		assertFalse(Activity_Move.isOnline);
		assertEquals(pack.getPath(), DownloadTaskManager_new.downloadFileName);
		showsPage("3/4页");
		assertEquals("第3话", move.contName.getText().toString());
	}

	@Test
	public void opensAChapterReadPastItsEndAtItsLastPage() {
		// Page 9 is past the chapter's 4 pages, so the reader opens at its last page, 4/4.
		new DBManager(RuntimeEnvironment.getApplication()).insertHistory(1, 1001, 100103, "星火少年", "第3话", "9", null, null);
		open(2);
		showsPage("4/4页");
	}

	@Test
	public void readsPageByPageByTappingEitherHalfOrSwiping() {
		open(1);
		showsPage("1/3页");
		// The right-half tap goes forward; the swipe from 300 to 150 moves left and also goes
		// forward; the left-half tap goes back; the swipe from 40 to 250 moves right and goes
		// back. The pages traced are 1, 2, 3, 2 and 1.
		turn(280);
		showsPage("2/3页");
		touch(move.cartoonView, 300, 100, 150, 100);
		showsPage("3/3页");
		turn(40);
		showsPage("2/3页");
		touch(move.cartoonView, 40, 100, 250, 100);
		showsPage("1/3页");
	}

	@Test
	public void doubleTapZoomsTowardThePointAndBackAndDragPans() {
		open(0);
		showsPage("1/2页");
		// The unzoomed page fills the canvas height of 470.
		assertEquals(470F, page.height(), 1F);
		doubleTap(280, 120);
		// scale -1F marks the zoom-in, and pointX and pointY keep the tapped point unchanged.
		play("zoom", () -> Move_Unit.scale == -1F);
		assertEquals(280F, Move_Unit.pointX, 0F);
		assertEquals(120F, Move_Unit.pointY, 0F);
		play("the zoomed page", () -> page.width() > 320F && page.height() > 470F);
		RectF zoomed = new RectF(page);
		// A drag of -40 in x and -50 in y while zoomed must pan, giving positive intSclX and
		// intSclY, and must not turn the page.
		touch(move.cartoonView, 300, 200, 260, 150);
		play("pan", () -> Move_Unit.intSclX != 0F);
		assertTrue(Move_Unit.intSclX > 0F && Move_Unit.intSclY > 0F);
		play("the page moved", () -> !page.equals(zoomed));
		assertEquals("1/2页", move.backButton.getText().toString());
		doubleTap(280, 120);
		// scale -2F marks the zoom-out, which also resets the pan offset to zero.
		play("unzoom", () -> Move_Unit.scale == -2F);
		assertEquals(0F, Move_Unit.intSclX, 0F);
	}

	@Test
	public void thePagePickerShowsThumbnailsAndJumps() {
		open(1);
		showsPage("1/3页");
		move.chapterListButton.performClick();
		assertTrue(move.pagePopup.isShowing());
		Gallery gallery = Activity_Move.getPageGallery(move);
		SeekBar bar = Activity_Move.getSeekBar(move);
		assertEquals(3, gallery.getCount());
		// Three pages give a seek bar range of 0 to 2, and a thumbnail label is the 1-based page
		// number in two digits, so position 2 reads 03.
		assertEquals(2, bar.getMax());
		View thumb = gallery.getAdapter().getView(2, null, gallery);
		assertEquals("03", ((TextView) thumb.findViewById(R.id.jumptext)).getText().toString());
		bar.setProgress(2);
		// setProgress alone does not call onStopTrackingTouch, so the listener is called by hand;
		// the reader then moves the gallery to the same position.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(2, gallery.getSelectedItemPosition());
		// Clicking the thumbnail jumps to page 3 and closes the picker.
		gallery.performItemClick(thumb, 2, 2);
		showsPage("3/3页");
		assertFalse(move.pagePopup.isShowing());
	}

	@Test
	public void theChapterListRestartsThePlayerOnTheChosenChapter() {
		open(0);
		showsPage("1/2页");
		move.menuButton.performClick();
		play("the chapter list", () -> Activity_Move.show_chapter_list.getVisibility() == View.VISIBLE);
		// The chapter list holds the work's three chapters; the third row is 第3话.
		assertEquals(3, Activity_Move.listView.getAdapter().getCount());
		View third = Activity_Move.listView.getAdapter().getView(2, null, Activity_Move.listView);
		assertEquals("第3话", ((TextView) third.findViewById(R.id.chapter_name)).getText().toString());
		Activity_Move.listView.performItemClick(third, 2, 2);
		showsPage("1/4页");
		// Choosing a chapter restarts the player on it: page 1 of 4, c_id 100103, and the list
		// hidden again.
		assertEquals("100103", Activity_Move.c_id);
		assertEquals("第3话", move.contName.getText().toString());
		assertEquals(View.GONE, Activity_Move.show_chapter_list.getVisibility());
	}

	@Test
	public void theLastPageGoesOnToTheNextChapterOrSaysThereIsNone() {
		open(0);
		showsPage("1/2页");
		turn(280);
		showsPage("2/2页");
		// Turning forward from the last page of chapter 1 opens chapter 2 at page 1 of 3 and shows
		// a toast naming it.
		turn(280);
		showsPage("1/3页");
		assertEquals("进入下一章：第2话", ShadowToast.getTextOfLatestToast());
		assertEquals("第2话", move.contName.getText().toString());

		new DBManager(RuntimeEnvironment.getApplication()).insertHistory(1, 1001, 100103, "星火少年", "第3话", "4", null, null);
		// finish ends the reader; newProcess restores the static defaults that a new process would
		// have before chapter 3 opens at its last read page, 4.
		move.finish();
		newProcess();
		open(2);
		showsPage("4/4页");
		turn(280);
		// Past the end of the last chapter the reader only shows a toast and stays on page 4/4.
		play("the last chapter's end", () -> "已经是最后一章了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4/4页", move.backButton.getText().toString());
	}

	@Test
	public void theSettingsPanelSetsAndKeepsTheBrightness() {
		open(0);
		showsPage("1/2页");
		move.pageButton.performClick();
		assertEquals(View.VISIBLE, move.settingsLayout.getVisibility());
		move.brightnessBar.setProgress(102);
		shadowOf(move.brightnessBar).getOnSeekBarChangeListener().onStopTrackingTouch(move.brightnessBar);
		// A bar value of 102 sets the window brightness to 102/255 = 0.4, and the same 102 is kept
		// under BRIGHTNESS/bright.
		assertEquals(102 / 255F, move.getWindow().getAttributes().screenBrightness, 0.001F);
		assertEquals(102, NormalUtil.ReadSharedPreferencesInt(move, "BRIGHTNESS", "bright", 0));
		move.pageButton.performClick();
		assertEquals(View.GONE, move.settingsLayout.getVisibility());
	}

	@Test
	public void sharesToWeiboWithTheCoverAfterBinding() {
		// Clearing the wodm preferences removes any stored token, so sharing starts unbound and
		// shows the first icon.
		RuntimeEnvironment.getApplication().getSharedPreferences("wodm", Context.MODE_PRIVATE).edit().clear().commit();
		open(0);
		showsPage("1/2页");
		move.commentButton.performClick();
		play("the cover", () -> Activity_Move.getCoverImageView(move).getDrawable() != null);
		assertEquals(0x7f020085, shadowOf(move.shareIcon.getDrawable()).getCreatedFromResId());
		move.shareIcon.performClick();
		// Binding ends when a token is stored; after the looper idles, the share icon switches to
		// its other drawable.
		play("the binding", () -> NormalUtil.ReadSharedPreferencesString(move, "wodm", "token", null) != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0x7f020084, shadowOf(move.shareIcon.getDrawable()).getCreatedFromResId());
		move.commentEdit.setText("好看");
		ShadowLog.clear();
		Activity_Move.getShareButton(move).performClick();
		play("the share", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The shared text is logged under the Activity_Move tag as the comment followed by a
		// sentence naming the work; the cover is saved as a PNG named after the work in the image
		// temp folder.
		assertTrue(ShadowLog.getLogsForTag("Activity_Move").stream().anyMatch(l -> l.msg.startsWith("好看 我正在看漫画《星火少年》")));
		assertTrue(new File(FileManager.getImgtempFolderPath() + "星火少年.png").isFile());
	}


	@Test
	public void likeThenBackTellsTheServerSavesTheHistoryDeletesTheTemporaryFilesAndBroadcasts() {
		List<Intent> loved = lovedBroadcasts();
		// a registered user, as MivozoApp registers one on a phone with an IMSI
		NormalUtil.WriteSharedPreferences(home, Configs.APPSHARE_NAME, Configs.USERINFO, new RegDao().getUserId("46000" + System.nanoTime()).getUserId());
		open(0);
		showsPage("1/2页");
		DBManager db = Activity_Move.getDbHelper(move);
		// The like is removed first, so the tap below adds it instead of removing it.
		db.deleteLikeInfo(1, 1001);
		move.favoriteButton.performClick();
		play("the like", () -> "已添加到我的喜欢".equals(ShadowToast.getTextOfLatestToast()) && move.isLoved);
		assertTrue(db.isExistLike(1, 1001));
		assertEquals(0x7f020202, shadowOf(move.favoriteButton.getCompoundDrawables()[1]).getCreatedFromResId());

		turn(280);
		// Page 2 is reached before exiting, so the saved history and the server call both carry
		// page 2.
		showsPage("2/2页");
		// Chapter 100101 has a temporary folder while it is read; the exit must delete it.
		File temp = new File(FileManager.getConttempFolderPath() + "100101");
		assertTrue(temp.isDirectory());
		ExitBlocker blocker = new ExitBlocker();
		Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
		// While exit is blocked, exceptions escaping any thread are swallowed; both the handler
		// and the security manager are restored in finally, so later tests run normally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
		});
		System.setSecurityManager(blocker);
		try {
			move.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Back ends the reader by exiting the process; ExitBlocker records the status instead
			// of letting the JVM stop.
			play("the exit", () -> blocker.status != null);
		} finally {
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(crashes);
		}
		assertEquals(Integer.valueOf(0), blocker.status);
		// The server call's path ends with the chapter id, the work id and the page numbers.
		assertTrue(ShadowLog.getLogsForTag("ChangePlayDao").stream().anyMatch(l -> l.msg.endsWith("/content/comic/100101/1001/0/2/2")));
		assertEquals(100101, db.getHistory(1, 1001).getChapterId());
		assertEquals(2, db.getContLastReadPage(1, 100101));
		assertFalse(temp.exists());
		// The broadcast may arrive after the exit, so the test waits for exactly one.
		play("the loved broadcast", () -> loved.size() == 1);
		assertEquals("1001", loved.get(0).getStringExtra("opusid"));
		assertEquals("1", loved.get(0).getStringExtra("ctype"));
		assertEquals(1, loved.get(0).getIntExtra("isloved", 0));
		assertTrue(move.isFinishing());
	}
}

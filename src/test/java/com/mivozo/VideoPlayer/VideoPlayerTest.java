/*
 * Drives Activity_VideoPlayer under Robolectric against the shared ContentServer. Before each test
 * a new user registers, the chapters of the first product tagged -2 are loaded, and
 * ShadowMediaPlayer gets a 60 s media entry for each chapter URL. Tests open the player with the
 * intent that a chapter button sends and wait until its worker has the play URL and the chapter
 * list. They then hand it the surface, so the shadow MediaPlayer prepares and plays. Play requests
 * are read back from the ChangePlayDao log, and the player's internals are reached through static
 * accessors and reflection.
 */
package com.mivozo.VideoPlayer;

import com.mivozo.mm2u.ExitBlocker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivozo.R;
import com.mivozo.Config.Configs;
import com.mivozo.Manager.FileManager;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.dao.ProductContentDao;
import com.mivozo.mm2u.net.dao.ProductDao;
import com.mivozo.mm2u.net.dao.RegDao;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.stub.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The animation player against the content server stand-in, started as NormalUtil.play starts it. */
public class VideoPlayerTest extends AppTestBase {

	/**
	 * Static, because pointUrlsHere is static and runs before any test instance exists.
	 */
	private static ContentServer server;
	private List<ProductContent> chapters;
	private ActivityController<Activity_VideoPlayer> controller;
	private Activity_VideoPlayer player;
	private ProductContent first;

	@BeforeClass
	public static void pointUrlsHere() throws Exception {
		server = ContentServer.shared();
		// URLManager builds its URLs once; if an earlier test of this sandbox loaded it, point them here
		String old = URLManager.Regist_URL.substring(0, URLManager.Regist_URL.length() - "/reg".length());
		// Each public String field that f.get(null) reads as starting with old plus a slash gets
		// that root swapped: old + "/content/x" becomes the server URL + "/content/x". Null fields
		// and fields on other roots stay as they are.
		for (Field f : URLManager.class.getFields())
			if (f.getType() == String.class && f.get(null) != null && ((String) f.get(null)).startsWith(old + "/"))
				f.set(null, server.getUrl() + ((String) f.get(null)).substring(old.length()));
	}

	@Before
	public void animation() {
		// the user MivozoApp registers on a phone with an IMSI
		NormalUtil.WriteSharedPreferences(RuntimeEnvironment.getApplication(), Configs.APPSHARE_NAME, Configs.USERINFO,
				new RegDao().getUserId("46000" + System.nanoTime()).getUserId());
		URLManager.initInfo(Robolectric.buildActivity(android.app.Activity.class).get());
		// The pid comes from the first product the server lists for tag -2. Its chapters are
		// loaded with type 2, the ctype that the history and like checks below use.
		int pid = new ProductDao().getTagProducts("-2").get(0).getPid();
		chapters = new ProductContentDao().loadProductInfo(String.valueOf(pid), "2");
		for (ProductContent c : chapters)
			ShadowMediaPlayer.addMediaInfo(source(c), new ShadowMediaPlayer.MediaInfo(60000, 0));
		first = chapters.get(0);
	}

	@After
	public void stopPlayback() {
		// Pauses only a player that is still alive; the back test has already destroyed its
		// player.
		if (controller != null && !player.isDestroyed())
			controller.pause();
		// the volume keys' tick threads run until interrupted, which the app never does: end them with the test
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals("unnamed.TickSender"))
					t.interrupt();
	}

	private static DataSource source(ProductContent c) {
		// Builds the same /chapter/<id>.mp4 URL that the media info is registered under, so it
		// matches the data source the player should set.
		return DataSource.toDataSource(server.getUrl() + "/chapter/" + c.getContentId() + ".mp4");
	}

	/** Opens the player as a detail panel's chapter button does. */
	private void launch(int position) {
		// info is always the first chapter; position is the start in ms.
		start(new Intent().putExtra("info", first).putExtra("position", position));
	}

	/** Builds the player from the intent and waits for the play URL and the chapter list. */
	private void start(Intent intent) {
		controller = Robolectric.buildActivity(Activity_VideoPlayer.class, intent).setup();
		player = controller.get();
		// The wait ends only when the play URL is set, the chapter list is loaded and the loading
		// worker has cleared itself, so a worker that is still busy cannot drop the next task.
		waitFor(() -> !Activity_VideoPlayer.getPlayUrl2(player).isEmpty() && Activity_VideoPlayer.getChapterList() != null
				&& workerIdle());
	}

	/** The host creates the surface once the window shows; playback runs until it has a position. */
	private void play(int position) {
		launch(position);
		player.surfaceCreated(Activity_VideoPlayer.getSurfaceView(player).getHolder());
		// Polls until the shadow player plays, then gives one more second of looper time for the
		// player's work scheduled after start.
		waitFor(() -> media() != null && media().isPlaying());
		idleFor(1000);
	}

	/** The player runs one loading worker at a time and drops tasks given while it runs. */
	private boolean workerIdle() {
		try {
			Field f = Activity_VideoPlayer.class.getDeclaredField("loadingThread");
			f.setAccessible(true);
			// Reads the private loadingThread field; null means no worker is running.
			return f.get(player) == null;
		} catch (ReflectiveOperationException e) {
			// If the field is renamed, the test fails at once instead of timing out.
			throw new AssertionError(e);
		}
	}

	private void idleFor(long ms) {
		// Moves the paused main looper's clock forward by ms and runs every task due in that span;
		// this is how the tests pass seconds of playback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void waitFor(BooleanSupplier condition) {
		// A deadline of 10 s of real time, unlike idleFor, which moves only the looper's clock;
		// background workers need real time to answer.
		long end = System.nanoTime() + 10_000_000_000L;
		while (true) {
			// Each pass first runs whatever the workers have posted to the main looper, then
			// checks the condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.nanoTime() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private MediaPlayer media() {
		return Activity_VideoPlayer.getMediaPlayer(player);
	}

	private View view(int id) {
		return player.findViewById(id);
	}

	/** The position that the last play request told the server, after checking the request's action and quality. */
	private int requestedPosition(String action, String quality) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ChangePlayDao");
		// Keeps the last logged message that contains /content/. The reduce keeps the later of
		// each pair, so an empty log gives "" and the find below fails with the URL as its
		// message.
		String url = logs.stream().map(l -> l.msg).filter(m -> m.contains("/content/")).reduce("", (a, b) -> b);
		// The URL must end in /content/anime/<contentId>/<pid>/0/<action>/<position>/<quality>,
		// and the position digits are returned. The tests expect action 1 when play starts and 2
		// when leaving, and quality 2 before the switch and 1 after it.
		Matcher m = Pattern.compile("/content/anime/" + first.getContentId() + "/" + first.getPid() + "/0/" + action
				+ "/(\\d+)/" + quality + "$").matcher(url);
		assertTrue(url, m.find());
		return Integer.parseInt(m.group(1));
	}

	@Test
	public void playsFromSavedPositionWithLoadingOverlayAndChapterList() {
		// the position saved when this chapter was last left
		new DBManager(RuntimeEnvironment.getApplication()).insertHistory(2, first.getPid(), first.getContentId(), first.getPname(),
				first.getContentTitle(), "5000", null, null);
		// Replaces the first chapter's entry with a 500 ms preparation delay, so the PREPARING
		// state and the loading overlay can be seen before playback.
		ShadowMediaPlayer.addMediaInfo(source(first), new ShadowMediaPlayer.MediaInfo(60000, 500));
		HomePage home = launch();
		home.findViewById(R.id.mark_img_1).performClick();
		waitFor("the detail", () -> home.getCurProduct() != null && home.getCurProduct().getProductInfo() != null);
		home.findViewById(R.id.dirs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the first chapter's button
		View buttons = ((ViewGroup) home.findViewById(R.id.viewFlow)).getChildAt(0);
		// A tap 40 dp by 20 dp in from the row's top left, scaled by density; the down and up
		// events 50 ms apart make it a click.
		long t = SystemClock.uptimeMillis();
		float d = home.getResources().getDisplayMetrics().density;
		buttons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40 * d, 20 * d, 0));
		buttons.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40 * d, 20 * d, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Activity_VideoPlayer.class.getName(), intent.getComponent().getClassName());
		// The home page's intent is used as it is, so the player gets the same extras a user would
		// trigger.
		start(intent);
		// The start request carries the saved 5000 ms, action 1 and quality 2.
		assertEquals(5000, requestedPosition("1", "2"));
		player.surfaceCreated(Activity_VideoPlayer.getSurfaceView(player).getHolder());
		waitFor(() -> shadowOf(media()).getState() == ShadowMediaPlayer.State.PREPARING);
		assertEquals(View.VISIBLE, view(R.id.loadingLayout).getVisibility());
		assertEquals("视频加载中", ((TextView) view(R.id.loadingTipMsgView)).getText().toString());
		// 500 ms of looper time covers the preparation delay set above.
		idleFor(500);
		waitFor(() -> media().isPlaying());
		assertEquals(source(first), shadowOf(media()).getDataSource());
		// Playback resumed from the history, not from 0.
		assertTrue(media().getCurrentPosition() >= 5000);
		idleFor(1000);
		waitFor(() -> view(R.id.loadingLayout).getVisibility() == View.GONE);
		assertEquals(chapters.size(), Activity_VideoPlayer.getChapterList().size());
		// count stays 0 while the first chapter plays; the next-chapter test sees it reach 1.
		assertEquals(0, player.count);
	}

	@Test
	public void pauseIsRefusedBeforePlaybackThenPausesAndResumes() {
		launch(0);
		// No surface has been given yet, so nothing plays and the toast is expected.
		view(R.id.pause).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请在播放时使用！", ShadowToast.getTextOfLatestToast());
		player.surfaceCreated(Activity_VideoPlayer.getSurfaceView(player).getHolder());
		waitFor(() -> media() != null && media().isPlaying());
		idleFor(1000);
		view(R.id.pause).performClick();
		waitFor(() -> !media().isPlaying());
		// Pausing swaps the buttons: play shows and pause hides, and playing again brings pause
		// back.
		assertEquals(View.VISIBLE, view(R.id.play).getVisibility());
		assertEquals(View.GONE, view(R.id.pause).getVisibility());
		view(R.id.play).performClick();
		waitFor(() -> media().isPlaying());
		assertEquals(View.VISIBLE, view(R.id.pause).getVisibility());
	}

	@Test
	public void progressFollowsPlaybackSeeksWhenDraggedAndControlsHide() {
		play(0);
		// Two more seconds after play's one second put the position at about 3 s.
		idleFor(2000);
		SeekBar bar = (SeekBar) view(R.id.play_progress);
		// max is the 60000 ms duration and progress the position in ms.
		waitFor(() -> bar.getMax() == 60000 && bar.getProgress() >= 3000);
		// Shown as HH:mm:ss: 60000 ms reads 00:01:00 and 3000 ms reads 00:00:03.
		assertEquals("00:01:00", ((TextView) view(R.id.time)).getText().toString());
		assertEquals("00:00:03", ((TextView) view(R.id.currentTime)).getText().toString());
		// A drag is imitated by setting the progress and then calling the listener's
		// onStopTrackingTouch, where the seek to 30000 is expected.
		bar.setProgress(30000);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor(() -> media().getCurrentPosition() >= 30000);
		// After two idle seconds the control bar has hidden itself; the menu key brings it back.
		idleFor(2000);
		waitFor(() -> view(R.id.player_opera).getVisibility() == View.GONE);
		player.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, view(R.id.player_opera).getVisibility());
	}

	@Test
	public void qualitySwitchRestartsAtTheSamePosition() {
		play(0);
		// Nine seconds into the chapter gives a position to compare after the restart.
		idleFor(9000);
		int position = media().getCurrentPosition();
		// Kept so the wait below can see getBatteryMonitor return a different object once the
		// player has restarted.
		Object prepared = Activity_VideoPlayer.getBatteryMonitor();
		Button quality = (Button) view(R.id.qualityBtn);
		assertEquals("高清", quality.getText().toString());
		quality.performClick();
		waitFor(() -> Activity_VideoPlayer.getBatteryMonitor() != prepared && media().isPlaying());
		// The new request asks for quality 1 at the old position, within 1.5 s.
		assertTrue(Math.abs(requestedPosition("1", "1") - position) < 1500);
		assertEquals("标清", quality.getText().toString());
		assertTrue(Math.abs(media().getCurrentPosition() - position) < 1500);
	}

	@Test
	public void endOfPlaybackPlaysTheNextChapter() {
		play(0);
		Object prepared = Activity_VideoPlayer.getBatteryMonitor();
		// 60 s of looper time runs the 60000 ms chapter to its end.
		idleFor(60000);
		waitFor(() -> Activity_VideoPlayer.getBatteryMonitor() != prepared && media().isPlaying());
		// c_id holds the playing chapter id as a string, so the next id is compared as text.
		assertEquals(String.valueOf(chapters.get(1).getContentId()), Activity_VideoPlayer.c_id);
		assertEquals(source(chapters.get(1)), shadowOf(media()).getDataSource());
		// count goes from 0 to 1 after one automatic advance.
		assertEquals(1, player.count);
		assertEquals(chapters.get(1).getContentTitle(), player.titleTextView.getText().toString());
	}

	@Test
	public void chapterPickedFromTheListResumesAtItsStoredPosition() {
		play(0);
		// chapter 1 was downloaded and left at 7 s
		ProductContent next = chapters.get(1);
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.insertComicCont(next);
		// Stored under the first chapter's ctype, as status 4 with the page "7000", which the test
		// then expects as a start position in ms.
		db.updateComicContStatus(next.getContentId(), first.getCtype(), 4);
		db.updateComicContPage(next.getContentId(), "7000", first.getCtype());
		Object prepared = Activity_VideoPlayer.getBatteryMonitor();
		// The right arrow opens the chapter list; item 1 is the chapter given the stored position.
		view(R.id.right_arrow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Activity_VideoPlayer.getChapterListView(player)).performItemClick(1);
		waitFor(() -> Activity_VideoPlayer.getBatteryMonitor() != prepared && media().isPlaying());
		assertEquals(source(next), shadowOf(media()).getDataSource());
		// On failure the message is the actual position.
		assertTrue(String.valueOf(media().getCurrentPosition()), media().getCurrentPosition() >= 7000);
	}

	@Test
	public void likeTellsTheServerAndKeepsTheWorkLocally() {
		play(0);
		view(R.id.likeToggle).performClick();
		// Waits for the confirming toast, then checks the local like record for ctype 2 and the
		// work's pid.
		waitFor(() -> "已添加到我的喜欢".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Activity_VideoPlayer.getDatabase(player).isExistLike(2, first.getPid()));
	}

	@Test
	public void volumeKeysAndPanelsSetVolumeIconAndBrightness() {
		play(0);
		AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
		// The volume starts at 5 so the bar can be compared with the stream after the key press.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		waitFor(() -> ((SeekBar) view(R.id.trun_volume_seekbar)).getProgress() == audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// the shadow AudioManager leaves adjustVolume without effect: the bar follows the stream as it stands
		assertEquals(5, ((SeekBar) view(R.id.trun_volume_seekbar)).getProgress());
		assertEquals(View.VISIBLE, view(R.id.surfaceVolumeLayout).getVisibility());
		((SeekBar) view(R.id.trun_volume_seekbar)).setProgress(0);
		// Moving the bar sets the stream volume directly; 0 brings the mute icon and 3 the play
		// icon.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.mute_music_selector, shadowOf(view(R.id.surfaceVolumeBtn).getBackground()).getCreatedFromResId());
		((SeekBar) view(R.id.trun_volume_seekbar)).setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.play_music_selector, shadowOf(view(R.id.surfaceVolumeBtn).getBackground()).getCreatedFromResId());
		// surfaceLockBtn swaps the volume panel for the brightness panel.
		view(R.id.surfaceLockBtn).performClick();
		assertEquals(View.VISIBLE, view(R.id.surfaceBrightnessLayout).getVisibility());
		assertEquals(View.GONE, view(R.id.surfaceVolumeLayout).getVisibility());
		SeekBar bright = (SeekBar) view(R.id.trun_brightness_seekbar);
		// Brightness progress runs from 0 to 255 and is applied on release as a window fraction:
		// 102 / 255 = 0.4.
		bright.setProgress(102);
		shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright);
		assertEquals(102 / 255F, player.getWindow().getAttributes().screenBrightness, 0.001F);
		// The raw 102 is also saved in the BRIGHTNESS preferences under bright.
		assertEquals(102, NormalUtil.ReadSharedPreferencesInt(player, "BRIGHTNESS", "bright", 0));
	}

	@Test
	public void lockStopsTheControlsAndBackBtnSwitchesFullScreenAndFit() {
		play(0);
		// left_arrow acts as the lock toggle, and its icon shows the state.
		ImageButton lock = (ImageButton) view(R.id.left_arrow);
		lock.performClick();
		assertEquals(R.drawable.video_lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
		// While locked, the menu key shows a toast and the controls stay hidden.
		player.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals("屏幕已锁定", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.player_opera).getVisibility());
		lock.performClick();
		assertEquals(R.drawable.video_unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, view(R.id.player_opera).getVisibility());
		// the shadow player reports no video size until one is given
		View full = view(R.id.backBtn);
		ViewGroup.LayoutParams lp = Activity_VideoPlayer.getSurfaceView(player).getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
		assertEquals(R.drawable.video_full_screen, shadowOf(full.getBackground()).getCreatedFromResId());
		// Gives the shadow player a 1280 by 720 video through reflection.
		ReflectionHelpers.setField(shadowOf(media()), "videoWidth", 1280);
		ReflectionHelpers.setField(shadowOf(media()), "videoHeight", 720);
		// Full screen keeps the display height and scales the width by the aspect ratio: with h =
		// 640 the width is 640 * 1280 / 720 = 1137 in integer arithmetic.
		full.performClick();
		int h = player.getWindowManager().getDefaultDisplay().getHeight();
		lp = Activity_VideoPlayer.getSurfaceView(player).getLayoutParams();
		assertEquals(h, lp.height);
		assertEquals(h * 1280 / 720, lp.width);
		assertEquals(R.drawable.video_fit_screen, shadowOf(full.getBackground()).getCreatedFromResId());
		// A second click goes back to fitting the parent.
		full.performClick();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, Activity_VideoPlayer.getSurfaceView(player).getLayoutParams().height);
		assertEquals(R.drawable.video_full_screen, shadowOf(full.getBackground()).getCreatedFromResId());
	}

	@Test
	public void sharesToWeiboWithTextAndCoverAfterBinding() {
		// Clears the wodm preferences, so the share starts with no stored state from an earlier
		// test.
		RuntimeEnvironment.getApplication().getSharedPreferences("wodm", Context.MODE_PRIVATE).edit().clear().commit();
		// the cover a detail panel gives the chapter
		first.setImageUrl(new ProductDao().getTagProducts("-2").get(0).getImagePath().replace("imgSize", "204255"));
		play(0);
		// downLoadBtn opens the share popup and hides the controls.
		view(R.id.downLoadBtn).performClick();
		waitFor(() -> player.sharePopup.isShowing() && player.shareInfo != null
				&& new File(FileManager.getImgtempFolderPath() + first.getPname() + ".png").isFile());
		assertEquals(View.GONE, view(R.id.player_opera).getVisibility());
		assertEquals(R.drawable.un_like, shadowOf(player.shareLikeView.getDrawable()).getCreatedFromResId());
		// shareLikeView starts as un_like; after clicking it the share button turns clickable and
		// the icon becomes share_weibo_bound.
		player.shareLikeView.performClick();
		waitFor(() -> Activity_VideoPlayer.getShareButton(player).isClickable());
		assertEquals(R.drawable.share_weibo_bound, shadowOf(player.shareLikeView.getDrawable()).getCreatedFromResId());
		EditText comment = player.shareCommentEdit;
		comment.setText("好看");
		Activity_VideoPlayer.getShareButton(player).performClick();
		waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()) && !player.sharePopup.isShowing());
		// A successful share empties the comment box.
		assertEquals("", comment.getText().toString());
	}


	@Test
	public void backTellsTheServerSavesHistoryBroadcastsLovedAndExits() {
		// Registered before playing, so a broadcast sent during the exit is caught.
		List<Intent> loved = lovedBroadcasts();
		play(0);
		// Six more seconds after play's one put the position near 7000.
		idleFor(6000);
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(player::isFinishing);
		// Leaving reports action 2 at about 7 s, within 1.5 s.
		assertTrue(Math.abs(requestedPosition("2", "2") - 7000) < 1500);
		assertEquals(first.getContentId(), Activity_VideoPlayer.getDatabase(player).getHistory(2, first.getPid()).getChapterId());
		waitFor(() -> loved.size() == 1);
		// read as HomePage, SearchWork and BrandHouseWork read it
		assertEquals(first.getPid(), Integer.parseInt(loved.get(0).getStringExtra("opusid")));
		assertEquals(2, Integer.parseInt(loved.get(0).getStringExtra("ctype")));
		// isloved is an int extra, while opusid and ctype are strings.
		assertEquals(2, loved.get(0).getIntExtra("isloved", 0));
		ExitBlocker blocker = new ExitBlocker();
		// The player calls System.exit as it is destroyed. ExitBlocker turns that call into a
		// SecurityException, which is swallowed here, and the finally block removes the manager so
		// it does not outlive this test.
		System.setSecurityManager(blocker);
		try {
			controller.pause().stop().destroy();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// The recorded status must be 0.
		assertEquals(Integer.valueOf(0), blocker.status);
	}
}

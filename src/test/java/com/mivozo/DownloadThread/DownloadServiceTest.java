/*
 * Drives the real DownloadService under Robolectric through the binder path DownServiceManager
 * uses. Each test stores chapters with DBManager, sends numbered messages and polls each chapter's
 * status column until it reads 4, the value after which the written file is checked. A shared
 * ContentServer serves chapter bytes that Media.chapterFile reproduces, so downloaded files are
 * compared byte for byte. Some tests block both worker threads with holdPool so that queued
 * chapters stay listed, then unblock them with releasePool. The release step calls releasePool
 * after every test, and the static wifi-only flags are reset around each test.
 */
package com.mivozo.DownloadThread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.mivozo.Config.Setting;
import com.mivozo.Data.DownloadContData;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.DownloadActivity;
import com.mivozo.mm2u.acts.MoreActivity;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.stub.ContentServer;
import com.mivozo.stub.Media;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The download service, bound as DownServiceManager binds it, driven by the downloads screen, the settings and the messages the app sends. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	/**
	 * CTYPE goes into every stored chapter, list request and status query, so all rows and replies
	 * match. Chapter ids are pid * 100 + n, so 200101 % 100 gives the title 第1集.
	 */
	private static final int PID = 2001, CTYPE = 2;
	private static ContentServer server;
	/**
	 * Blockers from holdPool wait on this one-shot latch. JUnit builds a new test object for each
	 * test, so a latch that has been counted down never carries over into the next test.
	 */
	private final CountDownLatch hold = new CountDownLatch(1);
	private Application app;
	private DownloadService service;
	private DBManager db;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ContentServer.shared();
	}

	@Before
	public void bind() {
		// static settings an earlier test's settings screen may have left on
		DownloadService.isonlywifi = false;
		com.mivozo.Config.Setting.setOnlyWifi(false);
		app = RuntimeEnvironment.getApplication();
		// Reports plenty of free space on external storage, so chapter files have room to be
		// written.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// a phone on mobile data without a proxy
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// Gives the shadow network the type name MOBILE, so code that reads the active network's
		// name sees a mobile connection.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
		db = new DBManager(app);
		Intent intent = new Intent(app, DownloadService.class);
		service = Robolectric.buildService(DownloadService.class, intent).create().get();
		// Registers the service built just above as the binder for its component, so bindService
		// connects DownServiceManager to this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
		NormalUtil.activity = app;
		DownServiceManager.bindDownloadService();
		// Runs the pending connection callback, so the manager holds the binder before any test
		// sends a message.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void release() throws InterruptedException {
		releasePool();
		DownloadService.isonlywifi = false;
		Setting.setOnlyWifi(false);
	}

	/** Stores a chapter and returns its line of message 12, as the detail panels' DownloadTask does. */
	private String queue(int pid, int cid, String url, String size) {
		ProductContent c = new ProductContent();
		c.setPid(pid);
		c.setCtype(CTYPE);
		c.setPname("作品" + pid);
		c.setContentId(cid);
		c.setContentTitle("第" + cid % 100 + "集");
		c.setFileSize(size);
		c.setDownloadUrl(url);
		db.insertComicCont(c);
		// Marks the row with status 3 before message 12 is sent, so the chapter is already queued
		// in the database.
		db.updateComicContStatus(cid, CTYPE, 3);
		// Seven newline-separated fields: pid, work name, chapter id, title, URL, size and ctype,
		// e.g. 2001, 作品2001, 200101, 第1集, the URL, the byte count, 2.
		return pid + "\n" + c.getPname() + "\n" + cid + "\n" + c.getContentTitle() + "\n" + url + "\n" + size + "\n" + CTYPE;
	}

	private String chapter(int pid, int cid) {
		// Takes the declared size from Media.chapterFile, so it equals the number of bytes the
		// server sends.
		return queue(pid, cid, server.getUrl() + "/chapter/" + cid + ".mp4", String.valueOf(Media.chapterFile(cid).length));
	}

	private static void add(String... lines) {
		Parcel data = Parcel.obtain();
		data.writeStringList(Arrays.asList(lines));
		// Message 12 takes one string per chapter and must reply "ok"; any other reply fails the
		// test right here.
		assertEquals("ok", DownServiceManager.sendMessageInResult(12, data, Parcel.obtain()).readString());
	}

	private static Parcel ints(int... values) {
		Parcel p = Parcel.obtain();
		for (int v : values)
			p.writeInt(v);
		return p;
	}

	private static List<DownloadContData> listed(int pid) {
		List<DownloadContData> l = new ArrayList<>();
		Parcel data = Parcel.obtain();
		// Message 14 takes {pid, ctype, 0} and replies with the chapters the service still holds
		// for that work; tests read an empty list as nothing left to download.
		data.writeIntArray(new int[] { pid, CTYPE, 0 });
		DownServiceManager.sendMessageInResult(14, data, Parcel.obtain()).readTypedList(l, DownloadContData.CREATOR);
		return l;
	}

	private int status(int cid) {
		return db.getComicContInStatus(cid, CTYPE);
	}

	private void assertDownloaded(int cid) throws Exception {
		String path = db.getComicContPath(cid, CTYPE);
		// The file must lie under the content folder's pid/cid/ directory, e.g. .../2001/200101/.
		assertTrue(path.startsWith(FileManager.getContFolderPath() + PID + File.separator + cid + File.separator));
		assertArrayEquals(Media.chapterFile(cid), Files.readAllBytes(new File(path).toPath()));
	}

	/** Keeps both download threads busy until the pool is released. */
	private void holdPool() {
		// Each blocker gives up after 15 seconds, so the threads free themselves even if a test
		// never releases them.
		for (int i = 0; i < 2; i++)
			service.fileDownloaderManager.appendThreadTask(() -> awaitQuietly(hold));
	}

	/** Releases the pool and returns once everything queued before has run (a test ends with no download work left). */
	private void releasePool() throws InterruptedException {
		// Counting down first lets the holdPool blockers finish, so both threads can take the two
		// tasks below.
		hold.countDown();
		// Each of the two tasks counts down and then waits for the other, so this latch reaches
		// zero only when both threads run them at the same time. A thread still busy with earlier
		// work would leave one count pending, and the 15-second wait would fail the assertion.
		CountDownLatch both = new CountDownLatch(2);
		for (int i = 0; i < 2; i++)
			service.fileDownloaderManager.appendThreadTask(() -> {
				both.countDown();
				awaitQuietly(both);
			});
		assertTrue(both.await(15, TimeUnit.SECONDS));
	}

	private static void awaitQuietly(CountDownLatch latch) {
		try {
			latch.await(15, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}

	private void opus(int pid) {
		// Stores the work row the download screen groups chapters under, which supplies group
		// titles such as 作品2001.
		db.insertComicOpus(new Gson().fromJson("{\"pid\":" + pid + ",\"ctype\":2,\"pname\":\"作品" + pid + "\",\"imagePath\":\"" + server.getUrl()
				+ "/img/" + pid + "_imgSize.png\",\"productInfo\":{\"author\":\"林晓\",\"info\":\"简介\",\"isLoved\":0,\"lastUpdate\":\"第3集\",\"updateStatus\":0}}", Product.class));
	}

	private static String title(ExpandableListView list, int group, int id) {
		// Passing null as convertView asks the adapter for a new row, so the text read reflects
		// the adapter's current data.
		View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View child(ExpandableListView list, int child) {
		return list.getExpandableListAdapter().getChildView(0, child, false, null, list);
	}

	@Test
	public void theScreenListsDownloadingAndDownloadedWorksWithTheirChapters() throws Exception {
		opus(PID);
		opus(2002);
		// The first work finishes before the pool is blocked, so 作品2001 appears only under the
		// downloaded tab and 作品2002 only under downloading.
		add(chapter(PID, 200101));
		AppTestBase.waitFor("downloads", () -> status(200101) == 4);
		holdPool();
		add(chapter(2002, 200202));
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ExpandableListView ing = screen.findViewById(R.id.downloading_doing_listview);
		assertEquals(1, ing.getExpandableListAdapter().getGroupCount());
		assertEquals("作品2002", title(ing, 0, R.id.opusname));
		// Clicking group 0 expands it, so its child rows can be built and read.
		ing.performItemClick(null, 0, 0);
		assertEquals("第2集", ((TextView) child(ing, 0).findViewById(R.id.download_contname)).getText().toString());

		screen.findViewById(R.id.downloading_tabwidget_ed).performClick();
		ExpandableListView ed = screen.findViewById(R.id.downloading_ed_listview);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.downloading_ed_layout).getVisibility());
		assertEquals("作品2001", title(ed, 0, R.id.opusname));
		ed.performItemClick(null, 0, 0);
		assertEquals("第1集", ((TextView) child(ed, 0).findViewById(R.id.download_contname)).getText().toString());
	}

	@Test
	public void editModeDeletesADownloadingWorkAndADownloadedChapterWithTheirFiles() throws Exception {
		opus(PID);
		opus(2002);
		add(chapter(PID, 200101), chapter(PID, 200102));
		AppTestBase.waitFor("downloads", () -> status(200101) == 4 && status(200102) == 4);
		// Reads the finished file's path now, while its row still exists, so the file can be
		// checked after it is deleted.
		File done = new File(db.getComicContPath(200101, CTYPE));
		holdPool();
		add(chapter(2002, 200201), chapter(2002, 200202));
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		View edit = screen.findViewById(R.id.downloading_edit_button);
		edit.performClick();
		ExpandableListView ing = screen.findViewById(R.id.downloading_doing_listview);
		// In edit mode, the group's button removes the whole downloading work: its list entries,
		// both rows and the chapter folder.
		ing.getExpandableListAdapter().getGroupView(0, false, null, ing).findViewById(R.id.downloadbut).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(listed(2002).isEmpty());
		assertFalse(db.isExistComicCont(200201, CTYPE) || db.isExistComicCont(200202, CTYPE));
		assertFalse(new File(FileManager.getContFolderPath() + 2002 + File.separator + 200201).exists());
		assertEquals(0, ing.getExpandableListAdapter().getGroupCount());

		screen.findViewById(R.id.downloading_tabwidget_ed).performClick();
		edit.performClick();
		ExpandableListView ed = screen.findViewById(R.id.downloading_ed_listview);
		ed.performItemClick(null, 0, 0);
		// Deletes one downloaded chapter; its sibling 200102 keeps its row and its file.
		child(ed, 0).findViewById(R.id.downloaded_cont_delete_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(done.exists());
		assertFalse(db.isExistComicContInDownloaded(200101, CTYPE));
		assertEquals(1, ed.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(new File(db.getComicContPath(200102, CTYPE)).exists());
	}

	@Test
	public void addedChaptersAreDownloadedIntoTheContentFolderWithTheirBytes() throws Exception {
		add(chapter(PID, 200101), chapter(PID, 200102));
		AppTestBase.waitFor("downloads", () -> status(200101) == 4 && status(200102) == 4);
		assertDownloaded(200101);
		assertDownloaded(200102);
		// Finished chapters drop out of the service's list.
		assertTrue(listed(PID).isEmpty());
	}

	@Test
	public void aChapterPausedOnTheScreenFetchesNothingUntilResumed() throws Exception {
		opus(PID);
		holdPool();
		add(chapter(PID, 200103));
		ExpandableListView ing = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.downloading_doing_listview);
		ing.performItemClick(null, 0, 0);
		child(ing, 0).findViewById(R.id.download_cont_command).performClick();
		// The pause takes effect while the pool is still blocked, so the chapter never started
		// fetching.
		assertEquals(2, status(200103));
		releasePool();
		assertEquals(2, status(200103));
		// After the pool has drained, the status is still 2 and no file exists at the listed path,
		// so nothing was fetched while paused.
		assertFalse(new File(listed(PID).get(0).getPath()).exists());

		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the same command button a second time resumes the chapter.
		child(ing, 0).findViewById(R.id.download_cont_command).performClick();
		AppTestBase.waitFor("downloads", () -> status(200103) == 4);
		assertDownloaded(200103);
	}

	@Test
	public void deletingAChapterAndThenItsWorkRemovesEveryTaskOfThatWorkOnly() throws Exception {
		holdPool();
		add(chapter(PID, 200101), chapter(PID, 200102), chapter(PID, 200103), chapter(2002, 200201));
		// Message 4 with one chapter id removes only that chapter, leaving 2 of the 3.
		DownServiceManager.sendMessageInResult(4, ints(200102), null);
		assertEquals(2, listed(PID).size());
		Parcel work = ints(PID);
		// Message 6 takes the pid as an int followed by the ctype as a string.
		work.writeString(CTYPE + "");
		DownServiceManager.sendMessageInResult(6, work, null);
		assertTrue(listed(PID).isEmpty());
		// The deleted chapter's status reads -1.
		assertEquals(-1, status(200102));
		// the queue goes on with the other work
		assertEquals(1, listed(2002).size());
		releasePool();
		// After the other work is deleted, work 2002's chapter still downloads once the pool is
		// freed.
		AppTestBase.waitFor("downloads", () -> status(200201) == 4);
	}

	@Test
	public void aRefusedSizeRequestEndsInTheErrorStatus() throws Exception {
		// Points at chapter 999999 with a declared size of 1000; the service's size request for it
		// is refused, and the chapter ends at status 0, as the list reply also shows.
		add(queue(PID, 200199, server.getUrl() + "/chapter/999999.mp4", "1000"));
		AppTestBase.waitFor("downloads", () -> status(200199) == 0);
		assertEquals(0, listed(PID).get(0).getStatus());
	}

	@Test
	public void tasksLeftRunningByAStoppedRunNeitherBlockTheQueueNorRestart() throws Exception {
		chapter(PID, 200101);
		chapter(PID, 200102);
		// Status 1 stands for tasks a stopped run left running, never queued through message 12.
		db.updateComicContStatus(200101, CTYPE, 1);
		db.updateComicContStatus(200102, CTYPE, 1);
		// Message 10 reloads such tasks. A one-way message 2 naming 200102 and a newly added
		// chapter follow, and all three must still finish.
		DownServiceManager.sendMessageInResult(10, Parcel.obtain(), null);
		DownServiceManager.sendMessageOutResult(2, ints(200102));
		add(chapter(PID, 200103));
		AppTestBase.waitFor("downloads", () -> status(200101) == 4 && status(200102) == 4 && status(200103) == 4);
	}

	@Test
	public void refreshingTwiceLoadsTasksLeftRunningOnceAndBothFinish() throws Exception {
		chapter(PID, 200101);
		chapter(PID, 200102);
		db.updateComicContStatus(200101, CTYPE, 1);
		db.updateComicContStatus(200102, CTYPE, 1);
		DownServiceManager.sendMessageInResult(10, Parcel.obtain(), null);
		// Refreshing a second time must not load the same tasks twice, so the list still holds 2.
		DownServiceManager.sendMessageInResult(10, Parcel.obtain(), null);
		assertEquals(2, listed(PID).size());
		// After message 8 with -1, both reloaded chapters download and leave the list.
		DownServiceManager.sendMessageInResult(8, ints(-1), null);
		AppTestBase.waitFor("downloads", () -> status(200101) == 4 && status(200102) == 4);
		assertTrue(listed(PID).isEmpty());
	}

	@Test
	public void wifiOnlyFromTheSettingsPausesAllAndTurningItOffResumesAll() throws Exception {
		// Turns on the autoexcutetask setting in the preferences the settings screen uses, before
		// that screen is built.
		app.getSharedPreferences(MoreActivity.SHARED_PREFERENCE_SETTINGS_NAME, 0).edit().putBoolean("autoexcutetask", true).commit();
		holdPool();
		add(chapter(PID, 200101), chapter(PID, 200102));
		ToggleButton wifiOnly = Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.fragment_only_wifi_download_toggle);
		// The first click turns wifi-only on; on the mobile network set in bind, both queued
		// chapters move to 2.
		wifiOnly.performClick();
		AppTestBase.waitFor("downloads", () -> status(200101) == 2 && status(200102) == 2);
		// Frees the pool only once both chapters are paused, so the resumed downloads have threads
		// to run on.
		releasePool();

		wifiOnly.performClick();
		AppTestBase.waitFor("downloads", () -> status(200101) == 4 && status(200102) == 4);
		assertDownloaded(200101);
		assertDownloaded(200102);
	}

	@Test
	public void blockRangesAddUpToTheFile() {
		List<DownloadTaskInfo> blocks = new ArrayList<>();
		// Overrides appendThreadTask to record each DownloadTask's range instead of running it.
		FileDownloaderManager manager = new FileDownloaderManager(app) {
			@Override
			public void appendThreadTask(Runnable r) {
				blocks.add(((DownloadTask) r).getThreadinfo());
			}
		};
		// A 5,000,000-byte file, with response code 206 set so the downloader treats the server as
		// serving ranges.
		FileInfo info = new FileInfo(7, CTYPE, "http://127.0.0.1/7.mp4", new File(app.getCacheDir(), "7.mp4").getPath(), 5000000, 1);
		info.setResponseCode(206);
		new FileDownloader(app, info, manager).onNetStatus(0);
		// The file must split into 3 contiguous ranges: the first starts at 0 and each later one
		// starts one past the previous end.
		assertEquals(3, blocks.size());
		int next = 0;
		for (DownloadTaskInfo b : blocks) {
			assertEquals(next, b.getStartPos());
			next = b.getEndPos() + 1;
		}
		// The last range ends at byte 4,999,999, so next ends at exactly the file length.
		assertEquals(5000000, next);
	}
}

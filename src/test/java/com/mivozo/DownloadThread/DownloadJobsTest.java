/*
 * Tests chapter downloads end to end against a real DownloadService under Robolectric. Each test
 * reports a mobile network with Wi-Fi-only downloading off, about 2 GB of free storage and a fresh
 * user, binds the service instance, and launches the home screen. Tests queue chapters from the
 * home, search, brand, guess and loved panels, then poll the database until each chapter's status
 * reaches 4, which the test treats as downloaded. holdPool keeps the pool's threads busy, so a
 * newly queued chapter stays in the downloads screen's in-progress tab. drain releases them and
 * waits until two new tasks run side by side, so the pool is free before the next test.
 */
package com.mivozo.DownloadThread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivozo.Config.Setting;
import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.acts.DownloadActivity;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.dao.RegDao;
import com.mivozo.mm2u.net.model.BrandInfo;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.homepage.DetailDirBtnView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AddDownloadTask;
import unnamed.DownloadTaskRunnable;

/** Issue 11 from the launcher: chapters added on the detail panels are downloaded by the service; the downloads screen. */
public class DownloadJobsTest extends AppTestBase {

	private final CountDownLatch hold = new CountDownLatch(1);
	private DownloadService service;
	private HomePage home;
	private DBManager db;

	@Before
	public void host() {
		// These flags are static and outlive a test, so each one is reset here.
		DownloadService.isonlywifi = false;
		Setting.setOnlyWifi(false);
		DownloadActivity.issecondgradeD = DownloadActivity.issecondgradeDing = DownloadActivity.isEdit = false;
		DetailDirBtnView.mSelectList.clear();
		Application app = RuntimeEnvironment.getApplication();
		// The app is marked as already booted once.
		app.getSharedPreferences("mivozo", 0).edit().putBoolean("first_boot", false).commit();
		// 2 G left on the storage (4096-byte blocks)
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1048576, 524288, 524288);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(mobile);
		Intent intent = new Intent(app, DownloadService.class);
		service = Robolectric.buildService(DownloadService.class, intent).create().get();
		// bindService calls from the app get this service's binder, so the test and the app share
		// one instance.
		shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
		db = new DBManager(app);
		// a new user, who has bought nothing
		URLManager.userId = new RegDao().getUserId("46000" + System.nanoTime() % 1000000000L).getUserId();
		home = launch();
	}

	@After
	public void drain() throws InterruptedException {
		hold.countDown();
		// Each task waits until both have started, so both.await succeeds within 15 seconds only
		// if two threads are free at once.
		CountDownLatch both = new CountDownLatch(2);
		for (int i = 0; i < 2; i++)
			service.fileDownloaderManager.appendThreadTask(() -> {
				both.countDown();
				await(both);
			});
		assertTrue(both.await(15, TimeUnit.SECONDS));
	}

	/**
	 * A timeout is not reported here. An interrupt restores the thread's flag instead of throwing,
	 * since this runs inside pool tasks.
	 */
	private static void await(CountDownLatch latch) {
		try {
			latch.await(15, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Keeps both download threads busy until the test ends. */
	private void holdPool() {
		for (int i = 0; i < 2; i++)
			service.fileDownloaderManager.appendThreadTask(() -> await(hold));
	}

	/** Taps the first cover of a row of the home list and opens its directory in download mode. */
	private Product panel(int row) {
		// row + 1, because list positions count the list's header.
		View cover = cell(home.workList, row + 1, R.id.mark_img_0);
		cover.performClick();
		Product p = (Product) cover.getTag();
		View detail = ReflectionHelpers.getField(home, "detailView"), play = ReflectionHelpers.getField(home, "continueButton");
		TextView title = detail.findViewById(R.id.work_detail_title_text);
		// The panel has loaded when its title shows this work's name and the continue button is
		// visible.
		waitFor("the work's info", () -> p.getPname().equals(title.getText().toString()) && play.isShown());
		detail.findViewById(R.id.dirs).performClick();
		// dir_btn is a toggle, so it is clicked only when off; clicking it while on would leave
		// download mode.
		if (!((CompoundButton) detail.findViewById(R.id.dir_btn)).isChecked())
			detail.findViewById(R.id.dir_btn).performClick();
		return p;
	}

	/** Taps the button of the index-th chapter of the directory. */
	private void choose(int index) {
		View page = home.viewFlow.getSelectedView();
		// The same dp layout as the reader's directory: for example, index 2 at density 1.5 is
		// tapped at x = (40 + 150) × 1.5 = 285 px.
		float d = home.getResources().getDisplayMetrics().density, x = (40 + 75 * index) * d;
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20 * d, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20 * d, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void download(String toast) {
		// Resetting first keeps an earlier toast with the same text from matching.
		ShadowToast.reset();
		home.findViewById(R.id.download).performClick();
		waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void awaitDownloaded(List<ProductContent> chapters) {
		waitFor("the downloads", () -> chapters.stream().allMatch(c -> db.getComicContInStatus(c.getContentId(), c.getCtype()) == 4));
	}

	@Test
	public void chaptersChosenOnTheHomePanelAreDownloadedWithTheServersBytes() throws Exception {
		Product p = panel(0);
		home.findViewById(R.id.select_all).performClick();
		download("添加下载任务成功！");
		List<ProductContent> chapters = p.getProductContents();
		awaitDownloaded(chapters);
		for (ProductContent c : chapters) {
			String path = db.getComicContPath(c.getContentId(), c.getCtype());
			assertTrue(path, path.startsWith(FileManager.getContFolderPath() + p.getPid() + File.separator + c.getContentId() + File.separator));
			// Each stored file must match, byte for byte, a fresh fetch of the chapter's download
			// URL.
			try (InputStream served = new URL(c.getDownloadUrl()).openStream()) {
				assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(path).toPath()));
			}
		}
		// a paid chapter not bought: the server refuses its URL
		panel(1);
		choose(2);
		// The third chapter of the second work is the only one selected, and it is refused.
		assertEquals(List.of(2), DetailDirBtnView.mSelectList);
		download("网络状况有问题，添加下载任务失败！");
	}

	@Test
	public void theDownloadsScreenListsBothTabsExpandsAWorkPlaysAChapterAndShowsTheSpace() {
		Product done = panel(0);
		home.findViewById(R.id.select_all).performClick();
		download("添加下载任务成功！");
		awaitDownloaded(done.getProductContents());
		// All chapters of the first work are done before the pool is held, so the second work's
		// chapter can only wait in the queue.
		holdPool();
		Product queued = panel(1);
		choose(0);
		download("添加下载任务成功！");

		DownloadActivity screen = fromMenu(home, R.id.title_menu, R.id.menu_main_download, DownloadActivity.class);
		long used = done.getProductContents().stream().mapToLong(c -> Long.parseLong(c.getFileSize())).sum();
		// The used space is the sum of the file sizes in MB, rounded to two decimals; for example,
		// 1572864 bytes gives round(150.0) / 100.0 = 1.5, shown as 1.5M.
		assertEquals("已下载占内存" + Math.round(used * 100.0 / 1048576) / 100.0 + "M 剩余内存2.0G",
				((TextView) screen.findViewById(R.id.downloading_memory_size)).getText().toString());
		ExpandableListView ing = screen.findViewById(R.id.downloading_doing_listview);
		assertEquals(1, ing.getExpandableListAdapter().getGroupCount());
		assertEquals(queued.getPname(), title(ing));
		// Flat position 0 is the first group's header, so the click expands it.
		ing.performItemClick(null, 0, 0);
		assertEquals(queued.getProductContents().get(0).getContentTitle(), name(child(ing, 0)));

		screen.findViewById(R.id.downloading_tabwidget_ed).performClick();
		ExpandableListView ed = screen.findViewById(R.id.downloading_ed_listview);
		assertEquals(1, ed.getExpandableListAdapter().getGroupCount());
		assertEquals(done.getPname(), title(ed));
		ed.performItemClick(null, 0, 0);
		// After the tab switch, the downloaded tab holds the first work with all of its chapters.
		assertEquals(done.getProductContents().size(), ed.getExpandableListAdapter().getChildrenCount(0));
		View row = child(ed, 0);
		// The rows' order is not assumed; the chapter is found by the title shown in the first
		// row.
		ProductContent first = done.getProductContents().stream().filter(c -> c.getContentTitle().equals(name(row))).findFirst().get();
		row.findViewById(R.id.downloaded_cont_read).performClick();
		// The read button starts the player with the chapter in the info extra, carrying the path
		// stored in the database.
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.mivozo.CartoonPlayer.Activity_Move", play.getComponent().getClassName());
		ProductContent info = (ProductContent) play.getSerializableExtra("info");
		assertEquals(first.getContentId(), info.getContentId());
		assertEquals(db.getComicContPath(first.getContentId(), 1), info.getPath());
	}

	/** The cover at a position of a list (counting its headers), once the list shows it. */
	private static View cell(ListView list, int position, int id) {
		Supplier<View> cover = () -> {
			// Child views exist only for visible rows, so the position is shifted by the first
			// visible one; null until the row is laid out.
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			return row == null ? null : row.findViewById(id);
		};
		waitFor("the works", () -> cover.get() != null);
		return cover.get();
	}

	/** Taps a cover, waits for its detail panel with its info and queues all its chapters. */
	private void downloadAll(Activity screen, View cover, int shown, int... buttons) {
		cover.performClick();
		Product p = (Product) cover.getTag();
		// shown is a view that must be visible before the buttons are pressed.
		waitFor("the work's info", () -> p.getProductInfo() != null && screen.findViewById(shown).isShown());
		for (int button : buttons) {
			screen.findViewById(button).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		waitFor("the batch", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("添加下载任务成功！", ShadowToast.getTextOfLatestToast());
		List<ProductContent> c = p.getProductContents();
		// The first two chapters have getIsFree 0 and the third a positive value, and only the
		// first two are awaited as downloaded.
		assertEquals(List.of(0F, 0F), List.of(c.get(0).getIsFree(), c.get(1).getIsFree()));
		assertTrue(c.size() == 3 && c.get(2).getIsFree() > 0);
		awaitDownloaded(c.subList(0, 2));
	}

	@Test
	public void aBatchOfTwoFreeChaptersAndAnUnpaidOneOnTheSearchAndBrandPanelsReachesTheServiceWithBothFreeOnes() {
		ShadowToast.reset();
		SearchWork search = Robolectric.buildActivity(SearchWork.class, new Intent().putExtra(SearchWork.KEY_SEARCH, "魔法学徒外传")).setup().get();
		downloadAll(search, cell(search.workList, 1, R.id.ib_searchwork_list_item_work1), R.id.continue_button,
				R.id.work_more_radio, R.id.direction_show_button, R.id.select_all, R.id.work_download);
		ShadowToast.reset();
		BrandInfo brand = new Gson().fromJson("{\"brandHouseId\":2,\"brandHouseName\":\"青柠工作室\"}", BrandInfo.class);
		BrandHouseWork works = Robolectric.buildActivity(BrandHouseWork.class, new Intent().putExtra(BrandHouseWork.KEY_BRANDINFO, brand)).setup().get();
		// rb_work_detail_collect is both the view awaited and the first button clicked.
		downloadAll(works, cell(works.listView, 2, R.id.bhwListItem2), R.id.rb_work_detail_collect,
				R.id.rb_work_detail_collect, R.id.tbn_work_detail_download, R.id.btn_detail_dir_select_all, R.id.btn_detail_dir__download_info);
	}

	@Test
	public void theGuessAndLovedPanelsTasksReachTheServiceToo() {
		List<ProductContent> c = panel(2).getProductContents();
		GuessLoveGameActivity game = fromMenu(home, R.id.title_menu, R.id.menu_main_guesslove, GuessLoveGameActivity.class);
		// The two task classes are built directly with the third work's first and second chapters
		// and run on their own threads, as the guess and loved panels would start them.
		Runnable[] tasks = { new DownloadTaskRunnable(game, c.get(0), "0", null, new ArrayList(), 0, 0),
				new AddDownloadTask(new LovedChildView(home), c.get(1), "0", null, new ArrayList(), 1, 1) };
		for (Runnable task : tasks)
			new Thread(task).start();
		awaitDownloaded(c.subList(0, 2));
	}

	private static String title(ExpandableListView list) {
		// The group view is built fresh from the adapter rather than taken from the list's
		// laid-out rows.
		View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		return ((TextView) row.findViewById(R.id.opusname)).getText().toString();
	}

	private static View child(ExpandableListView list, int child) {
		return list.getExpandableListAdapter().getChildView(0, child, false, null, list);
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.download_contname)).getText().toString();
	}
}

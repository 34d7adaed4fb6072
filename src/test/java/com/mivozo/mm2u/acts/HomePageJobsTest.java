/*
 * Runs HomePage and the screens reached from it under Robolectric against the test content server,
 * giving each test a freshly registered subscriber. The @Before step marks the app booted, clears
 * the first-boot flag and deletes the cached first page, so a launch skips the boot overlay and
 * the guide unless a test resets those. Helpers page the work list, round-trip the label screen's
 * result through receiveResult, open the detail panel and answer the back dialog. Internal fields
 * are read by reflection where no accessor exists. Static state in MivozoApp, URLManager,
 * CacheUpdate and DetailDirBtnView carries between steps and is read or reset directly.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.MivozoApp;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.LabelDao;
import com.mivozo.mm2u.net.dao.LovedProDao;
import com.mivozo.mm2u.net.dao.ProductDao;
import com.mivozo.mm2u.net.model.CacheUpdate;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.homepage.DetailDirBtnView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppInitTask;
import unnamed.DownServiceConnection;
import unnamed.ProductGridAdapter;
import unnamed.SoftUpdateRunnable;

/** Issue 7: the start and the home screen, each job from the launcher against the content server. */
public class HomePageJobsTest extends AppTestBase {

	/**
	 * Set in fresh(). The cast requires the running Application to be a MivozoApp.
	 */
	private MivozoApp app;

	@Before
	public void fresh() {
		app = (MivozoApp) RuntimeEnvironment.getApplication();
		// With mBooted already true, HomePage takes no boot-overlay path, which tests that need it
		// undo by setting it false. Clearing first_boot hides the guide, and deleting pros.dat
		// keeps a cached first page from an earlier test out of the next start.
		MivozoApp.mBooted = true;
		app.getSharedPreferences("mivozo", 0).edit().putBoolean("first_boot", false).commit();
		register();
		new File(FileManager.getImgtempFolderPath(), "pros.dat").delete();
	}

	/** Registers a new subscriber as MivozoApp's start does, so each test has its own server user. */
	private void register() {
		// The subscriber id is "460" plus nanoTime modulo 10^12, so each call registers a new user
		// with an id of at most 15 digits.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460" + System.nanoTime() % 1000000000000L);
		// Runs the app's init task on the test thread, so registration and label preloading have
		// finished when this returns.
		new AppInitTask(app).run();
	}

	/**
	 * Turns products into their ids in order, so lists fetched separately compare by content
	 * rather than by object.
	 */
	private static List<Integer> pids(List<Product> products) {
		return products.stream().map(Product::getPid).collect(Collectors.toList());
	}

	/** Idles the main looper until the list's worker thread has ended. */
	private static void awaitWorker(HomePage home) {
		// Reads HomePage's private workerThread field by reflection; it becomes null once the
		// worker ends. Idling afterwards runs whatever the worker posted to the main thread.
		waitFor("the list worker", () -> ReflectionHelpers.getField(home, "workerThread") == null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRegistersPreloadsLabelsLaysTheOverlayBindsDownloadsAndLoadsTheList() {
		// Clearing userId first shows that registration sets it again, along with both label
		// lists.
		URLManager.userId = null;
		register();
		assertFalse(URLManager.userId.isEmpty());
		assertFalse(app.getComicLabelInfoList().isEmpty());
		assertFalse(app.getAnimLabelInfoList().isEmpty());
		// With mBooted false, create() alone must lay the boot overlay as a TYPE_PHONE window, set
		// mBooted and bind the download service connection.
		MivozoApp.mBooted = false;
		ActivityController<HomePage> c = Robolectric.buildActivity(HomePage.class).create();
		HomePage home = c.get();
		assertEquals(WindowManager.LayoutParams.TYPE_PHONE, ((WindowManager.LayoutParams) home.bootOverlay.getLayoutParams()).type);
		assertTrue(MivozoApp.mBooted);
		assertTrue(shadowOf(app).getBoundServiceConnections().stream().anyMatch(b -> b instanceof DownServiceConnection));
		c.start().resume().visible();
		ProductGridAdapter adapter = HomePage.getListAdapter(home);
		// The overlay is removed only after the first page arrives, which then fills the adapter
		// with exactly PAGE_SIZE products.
		waitFor("the first page, then the overlay off", () -> home.bootOverlay == null);
		assertEquals(ProductDao.PAGE_SIZE, adapter.products.size());
	}

	@Test
	public void theOverlayGoesAfterSixSecondsWithoutAList() {
		MivozoApp.mBooted = false;
		HomePage home = Robolectric.buildActivity(HomePage.class).create().get();
		// Only create() runs here, so no list loads. At 5900 ms on the main looper the overlay
		// remains, and 100 ms later, at 6000 ms, it is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
		assertNotNull(home.bootOverlay);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNull(home.bootOverlay);
	}

	@Test
	public void aNewerVersionFromRegistrationPromptsAnUpdate() {
		server.setUpdateOffered(true);
		// The finally block withdraws the server's update offer even if registration throws, so
		// later registrations see no update.
		try {
			register();
		} finally {
			server.setUpdateOffered(false);
		}
		MivozoApp.mBooted = false;
		HomePage home = launch();
		// The optional prompt shows the update content with OK and cancel buttons.
		AlertDialog optional = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(optional.isShowing());
		assertEquals(CacheUpdate.SoftUpdateCache.mUpdate.getContent(), ((TextView) optional.findViewById(R.id.update)).getText().toString());
		assertEquals(home.getString(R.string.homepage_ok), optional.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(home.getString(R.string.homepage_cancel), optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Setting is_must_update to 1 and running the update runnable again must show a forced
		// prompt with an exit button that cannot be cancelled.
		CacheUpdate.SoftUpdateCache.mUpdate.setIs_must_update(1);
		new SoftUpdateRunnable().run();
		AlertDialog forced = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.exit), forced.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertFalse(shadowOf(forced).isCancelable());
		// Releasing the cached update keeps it from prompting in later tests.
		CacheUpdate.SoftUpdateCache.release();
	}

	@Test
	public void theFirstLaunchShowsTheGuideUntilRefreshIsTapped() {
		// Clearing the prefs removes first_boot, so this launch shows the guide with four covers
		// and records first_boot as false.
		app.getSharedPreferences("mivozo", 0).edit().clear().commit();
		HomePage home = launch();
		View guide = home.findViewById(R.id.appnew_splash);
		assertTrue(guide.isShown());
		assertEquals(4, ((ListView) home.findViewById(R.id.cover_container)).getAdapter().getCount());
		assertFalse(app.getSharedPreferences("mivozo", 0).getBoolean("first_boot", true));
		home.findViewById(R.id.refresh_animation).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		// The next launch reads first_boot false and keeps the guide GONE.
		assertEquals(View.GONE, launch().findViewById(R.id.appnew_splash).getVisibility());
	}

	private static void scrollToEnd(HomePage home) {
		// Selects the last row, advances the main looper 50 ms, then calls the scroll handler with
		// SCROLL_STATE_IDLE directly, as a finished scroll at the bottom would, to request the
		// next page.
		home.workList.setSelection(home.workList.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		home.onWorkListScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void theHomeListShowsCoversPagesOnAndIsCachedForTheNextStart() throws Exception {
		HomePage home = launch();
		ProductGridAdapter adapter = HomePage.getListAdapter(home);
		// Covers carry their Product as the view tag. Row 0 slot 0 must be product 0 and row 5
		// slot 2 product 13.
		assertSame(adapter.products.get(0), adapter.getView(0, null, home.workList).findViewById(R.id.mark_img_0).getTag());
		assertSame(adapter.products.get(13), adapter.getView(5, null, home.workList).findViewById(R.id.mark_img_2).getTag());
		scrollToEnd(home);
		waitFor("the second page", () -> adapter.products.size() == 2 * ProductDao.PAGE_SIZE);
		// Once the second page has loaded, pros.dat must hold only the first page's ids, in order.
		File cache = new File(FileManager.getImgtempFolderPath(), "pros.dat");
		List<Product> cached;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache))) {
			cached = (List<Product>) in.readObject();
		}
		assertEquals(pids(adapter.products.subList(0, ProductDao.PAGE_SIZE)), pids(cached));
		// Overwriting the cache with its first three products makes the cached list
		// distinguishable from the network page.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache))) {
			out.writeObject(new ArrayList<>(cached.subList(0, 3)));
		}
		// The new activity is created and started but not resumed.
		ActivityController<HomePage> c = Robolectric.buildActivity(HomePage.class).create().start();
		ProductGridAdapter next = HomePage.getListAdapter(c.get());
		long end = System.currentTimeMillis() + 20000;
		// Main-looper tasks run one at a time for up to 20 s until the list is non-empty. Stopping
		// at the first non-empty state catches the cached three before anything can replace them.
		while (next.products.isEmpty() && System.currentTimeMillis() < end) {
			if (!shadowOf(Looper.getMainLooper()).isIdle())
				shadowOf(Looper.getMainLooper()).runOneTask();
			else
				Thread.sleep(5);
		}
		assertEquals(pids(cached.subList(0, 3)), pids(next.products));
		// Resuming brings the network page, which must replace the three cached products with the
		// full first page.
		c.resume().visible();
		List<Integer> firstPage = pids(cached);
		waitFor("the network page in place of the cache", () -> pids(next.products).equals(firstPage));
	}

	@Test
	public void pagingStopsAtTheEndOfTheCatalogue() {
		ProductDao dao = new ProductDao();
		List<Integer> catalogue = new ArrayList<>();
		// Repeated calls on one dao return successive pages until an empty one, collecting the
		// whole catalogue in order.
		for (List<Product> page; !(page = dao.getDefaultsProducts()).isEmpty();)
			catalogue.addAll(pids(page));
		HomePage home = launch();
		// size / PAGE_SIZE + 2 scrolls are more than the remaining pages need; with 45 products
		// and a page size of 20 that is 4 scrolls for 2 pages. The extra scrolls past the end must
		// add nothing.
		for (int i = 0; i < catalogue.size() / ProductDao.PAGE_SIZE + 2; i++) {
			scrollToEnd(home);
			awaitWorker(home);
		}
		assertEquals(catalogue, pids(HomePage.getListAdapter(home).products));
	}

	@Test
	public void theLastReadBarResumesTheChapterOrCloses() {
		// Seeds a local chapter and a history row for it. Launching then shows the last-read bar
		// with the work and chapter title.
		ProductContent chapter = new ProductContent();
		chapter.setContentId(7001);
		chapter.setPid(70);
		chapter.setCtype(1);
		chapter.setContentTitle("第3话");
		chapter.setViewUrl(server.getUrl() + "/chapter/7001.txt");
		DBManager db = new DBManager(app);
		db.insertComicCont(chapter);
		db.insertHistory(1, 70, 7001, "海贼", "第3话", "5", chapter.getViewUrl(), "");
		HomePage home = launch();
		TextView bar = home.findViewById(R.id.last_read_text);
		assertTrue(bar.isShown());
		assertEquals(home.getString(R.string.last_read_title, "海贼", "第3话"), bar.getText().toString());
		// Tapping the bar starts the player for that chapter, passing the history's page 5, the
		// view URL and the chapter as "info", and hides the bar.
		bar.performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals("com.mivozo.CartoonPlayer.Activity_Move", play.getComponent().getClassName());
		assertEquals(5, play.getIntExtra("page", -1));
		assertEquals(chapter.getViewUrl(), play.getStringExtra("url"));
		assertEquals(7001, ((ProductContent) play.getSerializableExtra("info")).getContentId());
		assertFalse(bar.isShown());
		// Updating the history bar shows it again, and close_last_read hides it.
		home.updateHistoryBar();
		assertTrue(bar.isShown());
		home.findViewById(R.id.close_last_read).performClick();
		assertFalse(bar.isShown());
	}

	/** Label's screen as HomePage opened it, once its labels are on the buttons. */
	private static Label openLabel(HomePage home) {
		Label label = next(home, Label.class);
		// Waits until the label screen has built its pager and tagged the first toggle with its
		// LabelInfo.
		waitFor("the labels", () -> label.pager != null && label.findViewById(R.id.tg_label_1).getTag() != null);
		return label;
	}

	private static void returnResult(HomePage home, Intent request, Label label) {
		// The label screen must have finished. Its result code and intent are handed to HomePage
		// with the original request, as the system would on return.
		assertTrue(label.isFinishing());
		shadowOf(home).receiveResult(request, shadowOf(label).getResultCode(), shadowOf(label).getResultIntent());
	}

	@Test
	public void theTagFilterReloadsTheListWithTheTagsAndCancelRestoresIt() {
		HomePage home = launch();
		ProductGridAdapter adapter = HomePage.getListAdapter(home);
		List<Integer> all = pids(adapter.products);
		home.findViewById(R.id.title_tag).performClick();
		// Peeking keeps the request intent on the shadow, so it can be paired with the label
		// screen's result afterwards.
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		Label label = openLabel(home);
		label.findViewById(R.id.tg_label_1).performClick();
		label.findViewById(R.id.tg_label_2).performClick();
		String marks = label.marksText.getText().toString();
		label.findViewById(R.id.btn_label_finish).performClick();
		returnResult(home, request, label);
		// HomePage stores the chosen tags as their cids joined by a comma in toggle order, such as
		// "3,8" for cids 3 and 8.
		String ids = ((LabelInfo) label.findViewById(R.id.tg_label_1).getTag()).getCid() + "," + ((LabelInfo) label.findViewById(R.id.tg_label_2).getTag()).getCid();
		assertEquals(ids, home.tagIds);
		List<Integer> tagged = pids(new ProductDao().getTagProducts(ids));
		// The tagged list loads on the worker. Once it ends, the adapter must hold exactly the
		// server's tagged works, and the title shows the marks text.
		awaitWorker(home);
		waitFor("the tagged works", () -> adapter.products.size() == tagged.size());
		assertEquals(tagged, pids(adapter.products));
		assertEquals(marks, ((TextView) home.findViewById(R.id.title_name)).getText().toString());
		assertTrue(home.findViewById(R.id.cancel_filter).isShown());
		// Cancelling clears tagIds, shows the tag button again and reloads the unfiltered list.
		home.findViewById(R.id.cancel_filter).performClick();
		assertNull(home.tagIds);
		assertTrue(home.findViewById(R.id.title_tag).isShown());
		waitFor("the full list", () -> pids(adapter.products).equals(all));
	}

	@Test
	public void cancellingTheFilterWhileItsWorksLoadWaitsForNoAnswer() throws Exception {
		HomePage home = launch();
		ProductGridAdapter adapter = HomePage.getListAdapter(home);
		List<Integer> all = pids(adapter.products);
		awaitWorker(home);
		home.findViewById(R.id.title_tag).performClick();
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		Label label = openLabel(home);
		label.findViewById(R.id.tg_label_1).performClick();
		label.findViewById(R.id.btn_label_finish).performClick();
		// With the server held for 5000 ms, the tagged load is still pending when cancel is
		// tapped. The click must return within 2000 ms, so cancel does not wait on that load.
		holdServer(5000);
		returnResult(home, request, label);
		assertTrue(millis(() -> home.findViewById(R.id.cancel_filter).performClick()) < 2000);
		waitFor("the full list", () -> pids(adapter.products).equals(all));
		awaitWorker(home);
		Thread.sleep(500); // the tagged works' worker, left behind, ends without posting
		shadowOf(Looper.getMainLooper()).idle();
		// The late worker must not overwrite the restored full list.
		assertEquals(all, pids(adapter.products));
	}

	@Test
	public void labelReopenedFromAFilteredListKeepsItsTagsThroughTheResult() {
		HomePage home = launch();
		// Opens the label screen directly rather than through the title_tag button.
		home.OpenLabelActivity();
		Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
		Label first = openLabel(home);
		first.findViewById(R.id.tg_label_3).performClick();
		first.findViewById(R.id.btn_label_finish).performClick();
		returnResult(home, request, first);
		String ids = home.tagIds;
		home.OpenLabelActivity();
		request = shadowOf(home).peekNextStartedActivityForResult().intent;
		Label again = openLabel(home);
		// Reopened while a filter is active, the label screen must start with the filtered tag
		// checked. Finishing it unchanged keeps the same tagIds and title.
		assertTrue(((ToggleButton) again.findViewById(R.id.tg_label_3)).isChecked());
		again.findViewById(R.id.btn_label_finish).performClick();
		returnResult(home, request, again);
		assertEquals(ids, home.tagIds);
		assertEquals(first.marksText.getText().toString(), ((TextView) home.findViewById(R.id.title_name)).getText().toString());
	}

	private static LabelInfo subscribed(int cid) {
		// Looks the label up by cid in the server's comic label list. get() throws if no label has
		// that cid.
		return new LabelDao().getComicLabelInfoList().stream().filter(l -> l.getCid() == cid).findFirst().get();
	}

	@Test
	public void aCheckedLabelSubscribesAndAnUncheckedOneUnsubscribes() {
		HomePage home = launch();
		home.findViewById(R.id.title_tag).performClick();
		Label label = openLabel(home);
		// The order button finishes the label screen and starts the label list.
		label.findViewById(R.id.btn_label_order).performClick();
		assertTrue(label.isFinishing());
		LabelListActivity list = next(label, LabelListActivity.class);
		ListView rows = LabelListActivity.getListView(list);
		waitFor("the label list", () -> rows.getChildCount() > 0);
		CheckBox box = rows.getChildAt(0).findViewById(R.id.oder_choice);
		int cid = ((LabelInfo) rows.getAdapter().getItem(0)).getCid();
		assertFalse(box.isChecked());
		box.performClick();
		waitFor("the subscription", () -> list.getString(R.string.lable_order_success).equals(ShadowToast.getTextOfLatestToast()));
		// The server records a subscription as isOrder 1 and an unsubscription as 2.
		assertEquals(1, subscribed(cid).getIsOrder());
		// Binding row 0 again must show the checkbox checked, so the row's state comes from the
		// updated data and not only from the tapped box.
		assertTrue("the rebound row shows the subscription", ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.oder_choice)).isChecked());
		box.performClick();
		waitFor("the unsubscription", () -> list.getString(R.string.lable_cancel_order_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, subscribed(cid).getIsOrder());
	}

	/** Taps the first row's first cover and waits for the detail panel with the work's info. */
	private static Product openDetail(HomePage home) {
		// Converts adapter position 1 to a child index. With the first visible position at 0, it
		// is child 1; the tapped cover's tag is its Product.
		View cover = home.workList.getChildAt(1 - home.workList.getFirstVisiblePosition()).findViewById(R.id.mark_img_0);
		cover.performClick();
		Product product = (Product) cover.getTag();
		TextView title = home.detailView.findViewById(R.id.work_detail_title_text);
		// The panel is ready once its title shows the product name and the continue button is
		// visible.
		waitFor("the work's info", () -> product.getPname().equals(title.getText().toString()) && home.continueButton.isShown());
		return product;
	}

	private static void tap(View view, float x, float y) {
		// Sends a down and an up 50 ms apart at the same point, then idles the main looper so the
		// click handlers run.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertPlays(HomePage home, ProductContent chapter, int page) {
		// The default of -2 separates a missing page extra from an explicit -1.
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals("com.mivozo.CartoonPlayer.Activity_Move", play.getComponent().getClassName());
		assertEquals(chapter.getViewUrl(), play.getStringExtra("url"));
		assertEquals(chapter.getContentId(), ((ProductContent) play.getSerializableExtra("info")).getContentId());
		assertEquals(page, play.getIntExtra("page", -2));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // a first-row work opens its panel where it stands
	public void theDetailPanelShowsInfoAndDirectoryPlaysAndSelectsChapters() {
		HomePage home = launch();
		Product product = openDetail(home);
		assertEquals(1, product.getCtype());
		assertEquals(home.getString(R.string.work_detail_with_author, product.getProductInfo().getAuthor()),
				((TextView) home.detailView.findViewById(R.id.work_detail_author_info)).getText().toString());
		assertEquals(home.getString(R.string.view_now), home.continueButton.getText().toString());
		List<ProductContent> chapters = product.getProductContents();
		// The start chapter is the one whose id matches the product's startId. Continue plays it
		// from page 0.
		ProductContent start = chapters.stream().filter(c -> c.getContentId() == product.getProductInfo().getStartId()).findFirst().get();
		home.continueButton.performClick();
		assertPlays(home, start, 0);
		home.detailView.findViewById(R.id.dirs).performClick();
		assertTrue(home.dirPanel.isShown());
		float d = home.getResources().getDisplayMetrics().density;
		// Tap offsets are in dp scaled by density. At 40 dp by 20 dp the first directory entry
		// plays chapter 0 with page -1.
		tap(home.viewFlow.getSelectedView(), 40 * d, 20 * d);
		assertPlays(home, chapters.get(0), -1);
		((ToggleButton) home.detailView.findViewById(R.id.dir_btn)).performClick();
		tap(home.viewFlow.getSelectedView(), 115 * d, 20 * d);
		assertEquals(List.of(1), DetailDirBtnView.mSelectList);
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.select_all).performClick();
		// select_all must select as many distinct entries as there are chapters.
		assertEquals(chapters.size(), new java.util.HashSet<>(DetailDirBtnView.mSelectList).size());
	}

	@Test
	public void theLikeToggleLovesAndUnlovesTheWork() {
		HomePage home = launch();
		Product p = openDetail(home);
		ToggleButton like = home.detailView.findViewById(R.id.like);
		DBManager db = HomePage.getDbManager(home);
		assertFalse(like.isChecked());
		like.performClick();
		// Waits until the toggle is clickable again and the success toast shows.
		waitFor("the like", () -> like.isClickable() && home.getString(R.string.work_loved_success).equals(ShadowToast.getTextOfLatestToast()));
		// After the like, the server's loved list is just this work, a local like row exists and
		// isLovedComicOpus returns 1. Unliking empties the list, removes the row and returns 2.
		assertEquals(List.of(p.getPid()), pids(new LovedProDao().getLovedComicProducts(true)));
		assertNotNull(db.getLikeInfo(p.getPid(), 1));
		assertEquals(1, db.isLovedComicOpus(p.getPid(), 1));
		like.performClick();
		waitFor("the unlike", () -> like.isClickable() && home.getString(R.string.work_unloved_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new LovedProDao().getLovedComicProducts(true).isEmpty());
		assertNull(db.getLikeInfo(p.getPid(), 1));
		assertEquals(2, db.isLovedComicOpus(p.getPid(), 1));
	}

	@Test
	public void theMenuOpensEachScreenAndASwipeClosesIt() {
		HomePage home = launch();
		// Menu items and expected screens pair by index. Each tap must start that screen and
		// finish the menu.
		int[] items = { R.id.menu_main_search, R.id.menu_main_like_container, R.id.menu_main_brandhouse, R.id.menu_main_download,
				R.id.menu_main_book, R.id.menu_main_guesslove, R.id.menu_main_more };
		Class<?>[] screens = { Search.class, LovedActivity.class, BrandHouse.class, DownloadActivity.class, BookLib.class,
				GuessLoveGameActivity.class, MoreActivity.class };
		for (int i = 0; i < items.length; i++) {
			home.findViewById(R.id.title_menu).performClick();
			Menu menu = next(home, Menu.class);
			menu.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}
		// From MoreActivity, the menu's homepage item starts HomePage.
		MoreActivity more = fromMenu(home, R.id.title_menu, R.id.menu_main_more, MoreActivity.class);
		more.findViewById(R.id.menu_button).performClick();
		Menu menu = next(more, Menu.class);
		menu.findViewById(R.id.menu_main_homepage).performClick();
		assertEquals(HomePage.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.title_menu).performClick();
		menu = next(home, Menu.class);
		// A down at x 300 alone leaves the menu open. Moving 50 px left to x 250 finishes it.
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		assertFalse(menu.isFinishing());
		menu.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 100, 0));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void settingsAreSavedAndTheirScreensOpen() {
		// Reports an active Wi-Fi connection; its type name is set by reflection since the factory
		// takes no name.
		NetworkInfo wifiNet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifiNet, "mTypeName", "WIFI");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifiNet);
		MoreActivity more = fromMenu(launch(), R.id.title_menu, R.id.menu_main_more, MoreActivity.class);
		android.content.SharedPreferences prefs = more.getSharedPreferences(MoreActivity.SHARED_PREFERENCE_SETTINGS_NAME, 0);
		int[] toggles = { R.id.fragment_more_autoexecute_toggle, R.id.fragment_only_wifi_download_toggle, R.id.fragment_clean_memory_toggle };
		String[] keys = { "autoexcutetask", "onlywifi", "cleanMemory" };
		for (int i = 0; i < toggles.length; i++) {
			ToggleButton toggle = more.findViewById(toggles[i]);
			toggle.performClick();
			// Each toggle's state must be saved under its key. The default is the opposite of the
			// toggle, so a missing key fails the check.
			assertEquals(keys[i], toggle.isChecked(), prefs.getBoolean(keys[i], !toggle.isChecked()));
		}
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last settingchange broadcast must carry the current only-Wi-Fi state.
		Intent wifi = sent.stream().filter(x -> "settingchange.action".equals(x.getAction())).reduce((a, b) -> b).get();
		assertEquals(((ToggleButton) more.findViewById(R.id.fragment_only_wifi_download_toggle)).isChecked(), wifi.getBooleanExtra("onlywifi", false));
		more.findViewById(R.id.more_help_button).performClick();
		next(more, MoreUseHelpActivity.class);
		more.findViewById(R.id.more_about_button).performClick();
		next(more, MoreAboutActivity.class);
		more.findViewById(R.id.more_discount_button).performClick();
		// Only the class of the started activity is checked for the discount button.
		assertEquals(MyBilledActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	/** Presses back on HomePage and answers its dialog. */
	private static void back(HomePage home, int button) {
		// Sends the back key, checks that the dialog asks the we_back question, clicks the given
		// button and idles so its handler runs.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.we_back), shadowOf(confirm).getMessage().toString());
		confirm.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksThenFinishesCleaningTheCacheAsSet() throws Exception {
		// A file in the image temp folder shows whether finishing cleans the cache.
		File image = new File(FileManager.getImgtempFolderPath(), "cover.png");
		assertTrue(image.createNewFile());
		HomePage home = launch();
		// Declining keeps HomePage open. Confirming finishes it and clears mBooted, but the image
		// survives while cleanMemory is unset.
		back(home, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		back(home, DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertFalse(MivozoApp.mBooted);
		assertTrue(image.exists());
		// With cleanMemory set in the settings prefs, confirming back must delete the image.
		app.getSharedPreferences("settings", 0).edit().putBoolean("cleanMemory", true).commit();
		home = launch();
		back(home, DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertFalse(image.exists());
	}
}

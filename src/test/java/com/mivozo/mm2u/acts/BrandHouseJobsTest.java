/*
 * Tests the brand house screens against a content server: BrandHouse lists brands, and
 * BrandHouseWork lists a brand's works per type, opens a detail panel, plays chapters and queues
 * downloads. Most tests start from works(), which opens the second brand, waits for its first ten
 * comics and then for the "Loading Worker" thread to end, since a load asked for while it runs is
 * dropped. Time moves by idling Robolectric's main looper through frames(). Server answers are
 * awaited with waitFor or spotted in ShadowLog output. Players started from the detail panel are
 * read back from the activity's shadow instead of being run.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivozo.Manager.DBManager;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.ProductDao;
import com.mivozo.mm2u.net.model.BrandInfo;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.views.brandhousework.DetailDirBtnView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The brand house from the launcher's menu against the content server (brand 2, 青柠工作室: 10 works a type). */
public class BrandHouseJobsTest extends AppTestBase {

	@Before
	public void noGuide() {
		RuntimeEnvironment.getApplication().getSharedPreferences("mivozo", 0).edit().putBoolean("first_boot", false).commit();
	}

	/**
	 * Advances the main looper's clock by ms, running every message and animation frame that falls
	 * due.
	 */
	private static void frames(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private BrandHouseWork works() {
		BrandHouse house = fromMenu(launch(), R.id.title_menu, R.id.menu_main_brandhouse, BrandHouse.class);
		// Four brands are shown. List position 1 is the second brand, whose id test one checks to
		// be 2.
		waitFor("the brands", () -> house.adapter.getCount() == 4);
		((ListView) house.findViewById(R.id.brandlist)).performItemClick(null, 1, 1);
		BrandHouseWork work = next(house, BrandHouseWork.class);
		waitFor("the comics", () -> list(work).size() == 10);
		idleWorker();
		return work;
	}

	/** Waits until the screen's loading worker has ended (a load asked for while it runs is dropped). */
	private static void idleWorker() {
		// Finds the worker by thread name among all live threads. The 100 ms of frames afterwards
		// let the results it posted reach the adapter.
		waitFor("the worker", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("Loading Worker")));
		frames(100);
	}

	/**
	 * Works held by the adapter, one entry per product, while getCount() counts rows of three.
	 */
	private static List<Product> list(BrandHouseWork work) {
		return BrandHouseWork.getWorkAdapter(work).currentList();
	}

	/** Taps cell 1..3 of the first row of works and waits for the detail panel. */
	private static Product open(BrandHouseWork work, int cell) {
		// List position 2 is the first row of works, turned into a child index by subtracting the
		// first visible position. The action button is hidden first so that the wait below only
		// ends when the newly opened panel shows it again.
		View row = work.listView.getChildAt(2 - work.listView.getFirstVisiblePosition());
		work.actionButton.setVisibility(View.INVISIBLE);
		// Entry 0 is padding so that cell numbers 1 to 3 index the three cell ids directly.
		row.findViewById(new int[] { 0, R.id.bhwListItem1, R.id.bhwListItem2, R.id.bhwListItem3 }[cell]).performClick();
		// Gives a pending detail at most 20 × 100 ms of frames before waiting on the button.
		for (int i = 0; i < 20 && work.pendingDetail; i++)
			frames(100);
		waitFor("the detail panel", () -> work.actionButton.getVisibility() == View.VISIBLE);
		frames(100);
		return work.getCurProduct();
	}

	/**
	 * Idles the main looper after sending so registered receivers have handled the intent before
	 * the caller asserts.
	 */
	private static void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls to the end of the list, which asks for the next page, and waits for its answer. */
	private static void endOfList(BrandHouseWork work) {
		// Clearing the log first means only answers to this scroll are matched. The page past the
		// last holds "records":0 in BrandContentDao's logged reply.
		ShadowLog.clear();
		work.listView.smoothScrollToPosition(work.listView.getCount() - 1);
		frames(1500);
		waitFor("the page after the last", () -> ShadowLog.getLogsForTag("BrandContentDao").stream().anyMatch(l -> l.msg.contains("\"records\":0")));
		idleWorker();
	}

	private static ProductContent played(BrandHouseWork work) {
		// Takes the next started intent, so each call consumes one player start. The chapter
		// travels as the serializable "info" extra.
		Intent intent = shadowOf(work).getNextStartedActivity();
		assertEquals("com.mivozo.CartoonPlayer.Activity_Move", intent.getComponent().getClassName());
		return (ProductContent) intent.getSerializableExtra("info");
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void directory(BrandHouseWork work) {
		work.detailRadioGroup.findViewById(R.id.rb_work_detail_collect).performClick();
		frames(100);
		assertEquals(View.VISIBLE, work.extraView.getVisibility());
	}

	/** Taps the second chapter button on the directory's page. */
	private static void tapSecondChapter(BrandHouseWork work) {
		// Taps 90 dp across and 15 dp down on the directory's current page, converted to pixels
		// with the display density.
		View page = work.viewFlow.getSelectedView();
		float d = work.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 90 * d, 15 * d, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 90 * d, 15 * d, 0));
		frames(200);
	}

	@Test
	public void brandListAddsEachBrandWithItsCoverAndOpensOne() {
		HomePage home = launch();
		List<Integer> counts = new ArrayList<>();
		BrandHouse house;
		// Per the comment, the server holds /brand until this lock is released, so the observer is
		// registered before any brand arrives and every change is counted.
		synchronized (server) { // the server answers /brand only once the observer listens
			house = fromMenu(home, R.id.title_menu, R.id.menu_main_brandhouse, BrandHouse.class);
			BrandHouse h = house;
			house.adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					counts.add(h.adapter.getCount());
				}
			});
		}
		waitFor("the brands", () -> counts.size() == 4);
		// One onChanged per brand, with the count growing 1, 2, 3, 4, so brands are added one at a
		// time rather than all at once.
		assertEquals(Arrays.asList(1, 2, 3, 4), counts);
		ListView list = house.findViewById(R.id.brandlist);
		frames(100);
		assertEquals(4, house.adapter.brands.size()); // the catalogue's fifth brand has no cover: skipped
		assertTrue(list.getChildAt(3).getBackground() instanceof BitmapDrawable);
		list.performItemClick(list.getChildAt(1), 1, 1);
		BrandHouseWork work = next(house, BrandHouseWork.class);
		// The started screen receives the clicked brand as the serializable "brand" extra with id
		// 2.
		assertEquals(2, ((BrandInfo) work.getIntent().getSerializableExtra("brand")).getBrandHouseId());
		house.findViewById(R.id.brand_cancel_btn).performClick();
		assertEquals(Menu.class.getName(), shadowOf(house).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void worksComeThreeARowPerTabWithTheTabsInStepAndPagingEndsPerTab() {
		BrandHouseWork work = works();
		assertEquals("青柠工作室", work.titleView.getText().toString());
		assertEquals("清新校园与日常故事", work.headerView.getText().toString());
		// Ten works at three per row make 4 rows: 3 + 3 + 3 + 1.
		assertEquals(4, BrandHouseWork.getWorkAdapter(work).getCount());
		assertEquals(1, list(work).get(9).getCtype());
		// Scrolling to the end asks for another page, which comes back empty, so the list stays at
		// 10.
		endOfList(work);
		assertEquals(10, list(work).size());
		// Checking a button in either radio group checks the same button in the other group, and
		// the list switches to that type (ctype 2 for animations, 1 for comics).
		work.topRadioGroup.findViewById(R.id.rb_brandwork_anim).performClick();
		assertEquals(R.id.rb_brandwork_anim, work.headerRadioGroup.getCheckedRadioButtonId());
		waitFor("the animations", () -> list(work).size() == 10);
		assertEquals(2, list(work).get(0).getCtype());
		endOfList(work);
		assertEquals(10, list(work).size());
		work.headerRadioGroup.findViewById(R.id.rb_brandwork_comic).performClick();
		assertEquals(R.id.rb_brandwork_comic, work.topRadioGroup.getCheckedRadioButtonId());
		assertEquals(1, list(work).get(0).getCtype());
	}

	@Test
	public void leavingWhileTheWorksLoadWaitsForNoAnswerAndComingBackListsThemOnce() throws Exception {
		BrandHouse house = fromMenu(launch(), R.id.title_menu, R.id.menu_main_brandhouse, BrandHouse.class);
		waitFor("the brands", () -> house.adapter.getCount() == 4);
		((ListView) house.findViewById(R.id.brandlist)).performItemClick(null, 1, 1);
		Intent intent = shadowOf(house).getNextStartedActivity();
		// The server is held for 5000 ms before setup, and the pause and stop below must still
		// return in under 2000 ms, so stopping does not wait for the pending answer.
		holdServer(5000);
		ActivityController<BrandHouseWork> c = Robolectric.buildActivity(BrandHouseWork.class, intent).setup();
		assertTrue(millis(() -> c.pause().stop()) < 2000);
		// After coming back the list settles at 10, not 20, so the works are listed only once.
		c.restart().start().resume();
		waitFor("the comics", () -> list(c.get()).size() == 10);
		idleWorker();
		assertEquals(10, list(c.get()).size());
	}

	@Test
	public void offlineShowsTheToastInsteadOfLoadingAndReconnectReloads() {
		BrandHouseWork work = works();
		// The noConnectivity extra marks the change as a loss of network: the screen shows its
		// warning toast and a tab switch loads nothing.
		broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("noConnectivity", true));
		assertEquals(work.getString(R.string.no_network_warning), ShadowToast.getTextOfLatestToast());
		work.headerRadioGroup.findViewById(R.id.rb_brandwork_anim).performClick();
		frames(300);
		assertEquals(0, list(work).size());
		// The same action without the extra counts as reconnecting, which reloads the selected
		// animation tab.
		broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		waitFor("the animations", () -> list(work).size() == 10);
	}

	@Test
	public void aBrandWithoutWorksToastsOncePerType() {
		// Brand 99 is built directly with Gson and handed to the screen, bypassing the brand list;
		// the server has no works for it.
		BrandInfo none = new Gson().fromJson("{\"brandHouseId\":99,\"brandHouseName\":\"无\"}", BrandInfo.class);
		BrandHouseWork work = Robolectric.buildActivity(BrandHouseWork.class,
				new Intent(RuntimeEnvironment.getApplication(), BrandHouseWork.class).putExtra("brand", none)).setup().get();
		waitFor("the comic toast", () -> work.getString(R.string.cartoon_empty).equals(ShadowToast.getTextOfLatestToast()));
		// Waits for the comic load to end first, because a tab switch while the worker runs would
		// be dropped and no animation toast would follow.
		idleWorker();
		work.topRadioGroup.findViewById(R.id.rb_brandwork_anim).performClick();
		waitFor("the animation toast", () -> work.getString(R.string.variety_empty).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // a first-row work opens its panel where it stands
	public void detailPanelShowsTheWorkAndReadsFromTheStartTheDirectoryOrTheHistory() {
		BrandHouseWork work = works();
		Product p = open(work, 1);
		ProductInfo info = p.getProductInfo();
		assertEquals(p.getPname(), text(work.infoView, R.id.tv_intro_name_work_detail));
		// updateStatus 0 shows the still-updating label; any other value shows the finished label.
		assertEquals(work.getString(info.getUpdateStatus() == 0 ? R.string.td_update_running : R.string.td_update_over),
				text(work.infoView, R.id.tv_intro_updated_work_detail));
		assertTrue(text(work.infoView, R.id.tv_intro_author_work_detail).endsWith(info.getAuthor()));
		assertTrue(text(work.infoView, R.id.tv_intro_resume_work_detail).endsWith(info.getInfo()));
		assertEquals(work.getString(R.string.action_read), work.actionButton.getText().toString());
		work.actionButton.performClick();
		// Reading from the start plays the product's startId chapter.
		assertEquals(info.getStartId(), played(work).getContentId());

		directory(work);
		tapSecondChapter(work);
		ProductContent second = played(work);
		assertEquals(p.getProductContents().get(1).getContentId(), second.getContentId());
		// the reader keeps the chapter in the history as it closes
		new DBManager(work).insertHistory(1, p.getPid(), second.getContentId(), p.getPname(), second.getContentTitle(), "3", null, null);
		// Opening another work and then coming back rebuilds the panel, which picks up the history
		// row inserted above.
		open(work, 2);
		open(work, 1);
		assertEquals(work.getString(R.string.continue_read), work.actionButton.getText().toString());
		assertEquals(work.getString(R.string.last_history_cartoon, second.getContentTitle()), work.historyText.getText().toString());
		work.actionButton.performClick();
		assertEquals(second.getContentId(), played(work).getContentId());
	}

	@Test
	public void likeReachesTheServerAndThePlayersLovedBroadcastUpdatesIt() {
		BrandHouseWork work = works();
		Product p = open(work, 1);
		boolean loved = work.likeButton.isChecked();
		// Likes and then unlikes, checking after each click the toast and the server's isLoved (1
		// liked, 2 not) through a fresh ProductDao load.
		for (boolean love : new boolean[] { !loved, loved }) {
			work.likeButton.performClick();
			// The button stays unclickable while its request runs, so clickable again means the
			// answer has been handled.
			waitFor("the like", () -> work.likeButton.isClickable());
			assertEquals(work.getString(love ? R.string.like_success : R.string.unlike_success), ShadowToast.getTextOfLatestToast());
			Product q = new Gson().fromJson("{\"pid\":" + p.getPid() + ",\"ctype\":1}", Product.class);
			new ProductDao().loadProductInfo(q);
			assertEquals(love ? 1 : 2, q.getProductInfo().getIsLoved());
		}
		open(work, 2);
		// Sent while another work is open, with isloved set to the opposite of the current state
		// (1 means loved). Reopening work 1 must show that state.
		broadcast(new Intent("com.wodm.update.loved").putExtra("opusid", "" + p.getPid()).putExtra("ctype", "1").putExtra("isloved", loved ? 2 : 1));
		open(work, 1);
		assertEquals(!loved, work.likeButton.isChecked());
	}

	@Test
	public void chaptersAreSelectedOneOrAllAndQueuedForDownload() {
		BrandHouseWork work = works();
		Product p = open(work, 1);
		directory(work);
		// The download button turns the directory into a selection list, so tapping a chapter adds
		// index 1 to the static mSelectList instead of starting the player.
		work.detailView.findViewById(R.id.tbn_work_detail_download).performClick();
		assertEquals(View.VISIBLE, work.dirButtonsView.getVisibility());
		tapSecondChapter(work);
		assertEquals(Arrays.asList(1), DetailDirBtnView.mSelectList);
		assertNull(shadowOf(work).getNextStartedActivity());
		work.detailView.findViewById(R.id.btn_detail_dir_select_all).performClick();
		assertEquals(p.getProductContents().size(), DetailDirBtnView.mSelectList.size());
		// Queues the selected chapters; success is signalled only by the toast.
		work.detailView.findViewById(R.id.btn_detail_dir__download_info).performClick();
		waitFor("the download toast", () -> "添加下载任务成功！".equals(ShadowToast.getTextOfLatestToast()));
	}
}

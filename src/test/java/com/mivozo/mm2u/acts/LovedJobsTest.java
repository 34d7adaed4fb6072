/*
 * End-to-end tests of LovedActivity, the screen listing loved works and subscribed tags, run
 * through AppTestBase's launch, fromMenu and waitFor. Each test registers a new user and opens the
 * home page. It marks comics as loved through LikeDao and the local DBManager, or orders labels
 * through LabelDao, then reaches LovedActivity from the menu and waits for its lists. The static
 * helpers search a view tree, tap at coordinates, click and drain the main looper, and switch tabs
 * while waiting on an empty text or a row count. LovedActivity keeps its two adapters in static
 * fields, so they are cleared before every test.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.LabelDao;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.dao.LovedLabelDao;
import com.mivozo.mm2u.net.dao.LovedProDao;
import com.mivozo.mm2u.net.dao.RegDao;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.views.lovework.DetailDirBtnView;

import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class LovedJobsTest extends AppTestBase {

	@Before
	public void freshAdapters() {
		// Static adapters outlive an activity, so a list left by an earlier test would satisfy the
		// waits in tab and the later tests.
		LovedActivity.mLovedProAdapter = null;
		LovedActivity.mLovedTagAdapter = null;
	}

	static void register() {
		// Each call asks for a different id: a fixed prefix plus the last nine digits of nanoTime.
		// For example, 123456789012345 gives "46000789012345".
		URLManager.userId = new RegDao().getUserId("46000" + System.nanoTime() % 1000000000L).getUserId();
		// Stores first_boot as false in the "mivozo" preferences before the app is launched.
		RuntimeEnvironment.getApplication().getSharedPreferences("mivozo", Context.MODE_PRIVATE).edit().putBoolean("first_boot", false).commit();
	}

	/**
	 * Depth-first, pre-order search. It tests the view itself first, then each child subtree in
	 * index order, and returns the first match or null.
	 */
	static View find(View v, Predicate<View> p) {
		if (p.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null)
					return f;
			}
		return null;
	}

	/**
	 * The down event delivers the position (x, y), in the view's own coordinates, and performClick
	 * then fires the click. No up event is sent and the looper is not drained.
	 */
	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.performClick();
	}

	/**
	 * Runs every pending main-looper task after the click, so work posted by the click is done
	 * before the next step.
	 */
	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * For each pid, the server like request must succeed, and the same pid and ctype go into the
	 * local like table with an empty third value. With no pids it does nothing.
	 */
	static void love(int ctype, int... pids) {
		for (int pid : pids) {
			ProductInfo info = new ProductInfo();
			info.setPid(pid);
			info.setCtype(ctype);
			assertTrue(new LikeDao().sendLikeRequest(info, true));
			new DBManager(RuntimeEnvironment.getApplication()).insertLikeInfo(pid, ctype, "");
		}
	}

	/**
	 * With empty given, waits for the no-data text to be shown with exactly that string. With
	 * empty null, waits for the works adapter to hold rows groups and for the loading layout to be
	 * gone. All tag-tab calls pass empty, so the row count is only checked on the works adapter.
	 */
	static void tab(LovedActivity loved, int radio, String empty, int rows) {
		loved.findViewById(radio).performClick();
		waitFor("the list", () -> empty != null ? loved.noneDataText.isShown() && empty.equals(loved.noneDataText.getText().toString())
				: LovedActivity.mLovedProAdapter.groupList.size() == rows && loved.loadingLayout.getVisibility() == View.GONE);
	}

	/** Opens the loved list from the menu for a new user who loves these comics (and two tags). */
	LovedActivity open(boolean tags, int... comics) {
		register();
		HomePage home = launch();
		love(1, comics);
		if (tags) {
			assertTrue(new LabelDao().orderLabel(1, "1"));
			assertTrue(new LabelDao().orderLabel(2, "9"));
		}
		LovedActivity loved = fromMenu(home, R.id.title_menu, R.id.menu_main_like_container, LovedActivity.class);
		// Waits for one visible row per comic. With no comics, a child count of zero is already
		// true before loading ends, so the no-data text must also be shown.
		waitFor("the comic list", () -> loved.lovedProListView.getChildCount() == comics.length && (comics.length > 0 || loved.noneDataText.isShown()));
		return loved;
	}

	@Test
	public void aWorkLovedOnTheHomePanelShowsInTheLovedListAndOpensItsDetail() {
		register();
		HomePage home = launch();
		// Takes the first visible cover in the home work list whose tag is a Product; that tag is
		// the work the panel should show.
		View cover = find(home.workList, v -> v.getTag() instanceof Product && v.isShown());
		Product p = (Product) cover.getTag();
		cover.performClick();
		// The panel is reached through the like toggle's root view and matched to the clicked
		// product by its title.
		waitFor("the detail panel", () -> {
			TextView title = home.likeToggle.getRootView().findViewById(R.id.work_detail_title_text);
			return title != null && p.getPname().contentEquals(title.getText());
		});
		home.likeToggle.performClick();
		// Waits until the product's own info reports getIsLoved as 1 after the toggle.
		waitFor("the like", () -> p.getProductInfo().getIsLoved() == 1);

		LovedActivity loved = fromMenu(home, R.id.title_menu, R.id.menu_main_like_container, LovedActivity.class);
		waitFor("the loved list", () -> loved.lovedProListView.getChildCount() > 0);
		assertEquals(p.getPname(), ((TextView) loved.lovedProListView.getChildAt(0).findViewById(R.id.product_name)).getText());
		// Clicking the first group expands it; the detail row is then found by its LovedChildView
		// tag.
		loved.lovedProListView.performItemClick(loved.lovedProListView.getChildAt(0), 0, 0);
		waitFor("the work's detail", () -> find(loved.lovedProListView, v -> v.getTag() instanceof LovedChildView) != null);
		View detail = find(loved.lovedProListView, v -> v.getTag() instanceof LovedChildView);
		Button action = detail.findViewById(R.id.detail_action_btn);
		waitFor("read now", () -> action.getVisibility() == View.VISIBLE);
		assertEquals(p.getPname(), ((TextView) detail.findViewById(R.id.flow_title)).getText());
		assertTrue(((ToggleButton) detail.findViewById(R.id.detail_like_btn)).isChecked());
		assertEquals("立即阅读", action.getText());
		action.performClick();
		Intent read = shadowOf(loved).getNextStartedActivity();
		assertEquals(Activity_Move.class.getName(), read.getComponent().getClassName());
		// The read intent carries the work's start chapter as a ProductContent under "info".
		assertEquals(p.getProductInfo().getStartId(), ((ProductContent) read.getSerializableExtra("info")).getContentId());

		click(detail.findViewById(R.id.detail_work_item));
		// With FLAG_PLAY set, the tap below is expected to start the player rather than select a
		// chapter.
		DetailDirBtnView.setFlag(DetailDirBtnView.FLAG_PLAY);
		View dir = find(detail, v -> v instanceof DetailDirBtnView);
		float d = loved.getResources().getDisplayMetrics().density;
		// At density 1 this is x = 5 + 70 + 5 + 10 = 90, y = 15. That is the same x as 5 + 1 × 75
		// + 10 in the column test below, so it lands in the second column of the first row.
		tap(dir, 5 * d + 70 * d + 5 * d + 10, 5 * d + 10);
		Intent play = shadowOf(loved).getNextStartedActivity();
		assertEquals(Activity_Move.class.getName(), play.getComponent().getClassName());
		// Expected ids follow pid × 100 + chapter number, so pid 1004 would give 100402 here.
		assertEquals(p.getPid() * 100 + 2, ((ProductContent) play.getSerializableExtra("info")).getContentId());

		// Opens the catalog, selects every chapter and downloads. Success is read from the latest
		// toast, and then every chapter of the first loved work must report 3 from
		// getComicContInStatus with argument 1.
		click(detail.findViewById(R.id.detail_list_toggle));
		click(detail.findViewById(R.id.detail_catalog_select_all));
		click(detail.findViewById(R.id.detail_catalog_download));
		waitFor("the download tasks", () -> "添加下载任务成功！".equals(ShadowToast.getTextOfLatestToast()));
		DBManager db = new DBManager(loved);
		for (ProductContent c : LovedActivity.mLovedProAdapter.groupList.get(0).getProductContents())
			assertEquals(3, db.getComicContInStatus(c.getContentId(), 1));
	}

	@Test
	public void aLovedListOpenedAgainShowsItsWorksInItsOwnViews() {
		register();
		HomePage home = launch();
		love(1, 1004);
		LovedActivity first = fromMenu(home, R.id.title_menu, R.id.menu_main_like_container, LovedActivity.class);
		waitFor("the first list", () -> first.lovedProListView.getChildCount() == 1);
		// The first screen is not finished, so two LovedActivity instances exist while the second
		// one is checked.
		LovedActivity loved = fromMenu(home, R.id.title_menu, R.id.menu_main_like_container, LovedActivity.class);
		waitFor("the list", () -> loved.lovedProListView.getChildCount() == 1);
		loved.lovedProListView.performItemClick(loved.lovedProListView.getChildAt(0), 0, 0);
		waitFor("the work's detail", () -> find(loved.lovedProListView, v -> v.getTag() instanceof LovedChildView) != null);
		View detail = find(loved.lovedProListView, v -> v.getTag() instanceof LovedChildView);
		// the rows and the detail that plays belong to this screen, not to the one opened first
		assertSame(loved, loved.lovedProListView.getChildAt(0).getContext());
		assertSame(loved, detail.getContext());
	}

	@Test
	public void leavingWhileTheListLoadsWaitsForNoAnswerAndShowsNothingLate() throws Exception {
		register();
		HomePage home = launch();
		love(1, 1002);
		// Goes through the menu by hand to capture the start intent, so the activity can be built
		// only after holdServer is called.
		home.findViewById(R.id.title_menu).performClick();
		Menu menu = next(home, Menu.class);
		menu.findViewById(R.id.menu_main_like_container).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The 5000 ms given to holdServer is longer than the 2000 ms limit on stopping below.
		holdServer(5000);
		ActivityController<LovedActivity> c = Robolectric.buildActivity(LovedActivity.class, intent).setup();
		// Pause and stop together must return within 2000 ms, as measured by millis.
		assertTrue(millis(() -> c.pause().stop()) < 2000);
		// Waits until no thread named "Loading Worker" remains, so anything it posted is already
		// queued.
		waitFor("the worker left behind", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("Loading Worker")));
		// Draining the looper runs whatever the worker posted, and the works adapter must still
		// hold no groups.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, LovedActivity.mLovedProAdapter.groupList.size());
	}

	@Test
	public void aTapRightOfTheLastChapterColumnPlaysNothing() {
		LovedActivity loved = open(false, 1004);
		loved.lovedProListView.performItemClick(loved.lovedProListView.getChildAt(0), 0, 0);
		waitFor("the work's detail", () -> find(loved.lovedProListView, v -> v.getTag() instanceof LovedChildView) != null);
		View detail = find(loved.lovedProListView, v -> v.getTag() instanceof LovedChildView);
		waitFor("read now", () -> detail.findViewById(R.id.detail_action_btn).getVisibility() == View.VISIBLE);
		click(detail.findViewById(R.id.detail_work_item));
		DetailDirBtnView.setFlag(DetailDirBtnView.FLAG_PLAY);
		View dir = find(detail, v -> v instanceof DetailDirBtnView);
		float d = loved.getResources().getDisplayMetrics().density;
		// Reads the private static columnCount by reflection, so the taps follow the grid's width.
		int columns = ReflectionHelpers.getStaticField(DetailDirBtnView.class, "columnCount");
		// the blank beyond the first row's last column, with a second row below it
		tap(dir, 5 * d + columns * 75 * d + 10, 5 * d + 10);
		// A tap in the blank area past the last column must start nothing.
		assertNull(shadowOf(loved).getNextStartedActivity());
		// Moving one column back lands in the last column, which must play chapter number columns;
		// with 4 columns that is 100404.
		tap(dir, 5 * d + (columns - 1) * 75 * d + 10, 5 * d + 10);
		assertEquals(1004 * 100 + columns, ((ProductContent) shadowOf(loved).getNextStartedActivity().getSerializableExtra("info")).getContentId());
	}

	@Test
	public void eachTypeShowsItsEmptyViewAndMoreLoadsAtTheEndOfTheList() {
		// With nothing loved, the comic tab is shown first and carries its own empty text.
		LovedActivity loved = open(false);
		assertEquals(loved.getString(R.string.noDataOnComicTag), loved.noneDataText.getText().toString());
		tab(loved, R.id.listmode_animation, loved.getString(R.string.noDataOnAnimeTag), 0);
		tab(loved, R.id.listmode_tag, loved.getString(R.string.no_loved_tag), 0);
		love(1, 1001);
		tab(loved, R.id.listmode_comic, null, 1);
		// Loves 1002 through 1036, 35 more works and 36 in all. The comic tab then shows 35
		// groups, so the 36th must come from paging.
		love(1, IntStream.rangeClosed(1002, 1036).toArray());
		tab(loved, R.id.listmode_animation, loved.getString(R.string.noDataOnAnimeTag), 0);
		tab(loved, R.id.listmode_comic, null, 35);
		ExpandableListView list = loved.lovedProListView;
		// Selects the last loaded row, index 34. It then feeds a touch-scroll state followed by
		// idle through AbsListView's private reportScrollStateChange, which reaches the list's
		// scroll listener and should load the 36th group.
		list.setSelection(34);
		shadowOf(Looper.getMainLooper()).idle();
		ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
		ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
		waitFor("the next page", () -> LovedActivity.mLovedProAdapter.groupList.size() == 36);
	}

	@Test
	public void aTagSubscribedAsTheAppDoesShowsInTheTagsTab() {
		LovedActivity loved = open(true);
		click(loved.findViewById(R.id.listmode_tag));
		waitFor("the tags", () -> loved.tagListView.getChildCount() == 2);
		// Expected names and artwork for the two labels ordered in open, in that order.
		String[] names = { "热血", "冒险" };
		int[][] art = { { R.drawable.lovetag_bg1, R.drawable.lovetag_comic }, { R.drawable.lovetag_bg2, R.drawable.lovetag_anime } };
		for (int i = 0; i < 2; i++) {
			View row = loved.tagListView.getChildAt(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.lovetag_name)).getText());
			assertTrue(((TextView) row.findViewById(R.id.lovetag_time)).getText().toString().endsWith("订阅"));
			// The background and the type icon are compared by the drawable resource they were
			// created from, read through Robolectric's drawable shadow. The first tag should carry
			// the comic icon and the second the anime icon.
			assertEquals(art[i][0], shadowOf(row.findViewById(R.id.tag_linearlayout).getBackground()).getCreatedFromResId());
			assertEquals(art[i][1], shadowOf(((ImageView) row.findViewById(R.id.ctype_tag)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void editSelectAllAndDeleteUnlovesTheWorksAndUnsubscribesTheTags() {
		LovedActivity loved = open(true, 1001, 1002);
		click(loved.editButton);
		click(loved.selectAllButton);
		click(loved.findViewById(R.id.delete_button));
		waitFor("the emptied list", () -> loved.noneDataText.isShown());
		// Both the server's loved list and the local like table must lose both works.
		assertTrue(new LovedProDao().getLovedComicProducts(true).isEmpty());
		DBManager db = new DBManager(loved);
		assertFalse(db.isExistLike(1, 1001) || db.isExistLike(1, 1002));

		// Edit is clicked before the tab switch and again after it, then select all and delete are
		// repeated on the tags.
		click(loved.editButton);
		click(loved.findViewById(R.id.listmode_tag));
		waitFor("the tags", () -> LovedActivity.mLovedTagAdapter.mList.size() == 2);
		click(loved.editButton);
		click(loved.selectAllButton);
		click(loved.findViewById(R.id.delete_button));
		waitFor("the emptied tags", () -> loved.noneDataText.isShown() && LovedActivity.mLovedTagAdapter.mList.isEmpty());
		assertTrue(new LovedLabelDao().getLovedLabelInfoList().isEmpty());
	}

	@Test
	public void severalCheckedWorksAreUnlovedInOneRequestAndTheOthersKept() {
		LovedActivity loved = open(false, 1001, 1002, 1003);
		click(loved.editButton);
		// Checking all three rows flips the select-all button to its cancel text, and unchecking
		// the third flips it back.
		for (int i = 0; i < 3; i++)
			click(loved.lovedProListView.getChildAt(i).findViewById(R.id.check));
		assertEquals("取消", loved.selectAllButton.getText().toString());
		click(loved.lovedProListView.getChildAt(2).findViewById(R.id.check));
		assertEquals("全选", loved.selectAllButton.getText().toString());
		// Deleting two checked works leaves one group after the reload.
		click(loved.findViewById(R.id.delete_button));
		waitFor("the reloaded list", () -> LovedActivity.mLovedProAdapter.groupList.size() == 1);
		// Exactly one "likeRun result" log line under the LovedActivity tag, so both works were
		// unloved in one request.
		assertEquals(1, ShadowLog.getLogsForTag("LovedActivity").stream().filter(l -> l.msg.startsWith("likeRun result")).count());
		// The kept pid is read from the adapter rather than assumed. It must be the server's first
		// loved work and the only pid still in the local like table.
		int kept = LovedActivity.mLovedProAdapter.groupList.get(0).getPid();
		assertEquals(kept, new LovedProDao().getLovedComicProducts(true).get(0).getPid());
		DBManager db = new DBManager(loved);
		for (int pid = 1001; pid <= 1003; pid++)
			assertEquals(pid == kept, db.isExistLike(1, pid));
	}
}

/*
 * Tests open Search and wait until its hot tag and author slots carry tags. They then type or
 * click through to SearchWork and wait until its adapter count reaches the expected number and its
 * private workerThread is null. Paging is driven by selecting the last row and calling
 * SearchWork's scroll handler directly. Each requested path is proved by a SearchWorkDao log line
 * equal to the search URL plus that path. Voice results come from a system property named by
 * SpeechRecognizer, cleared before and after every test.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.iflytek.speech.SpeechRecognizer;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.LovedProDao;
import com.mivozo.mm2u.net.model.Author;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.views.searchwork.DetailDirBtnView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Search and its results, from the launcher's menu against the content server. */
public class SearchJobsTest extends AppTestBase {

	@Before
	@After
	public void noSpeech() {
		System.clearProperty(SpeechRecognizer.TEXT_PROPERTY);
	}

	private static Search loaded(Search s) {
		// The fourth author slot getting a tag is taken as the sign that both hot lists have
		// loaded.
		waitFor("hot tags and authors", () -> s.findViewById(R.id.search_author_4).getTag() != null);
		return s;
	}

	private Search fromLauncher() {
		return loaded(fromMenu(launch(), R.id.title_menu, R.id.menu_main_search, Search.class));
	}

	private static SearchWork results(Search s, String key, int n) {
		s.searchEdit.setText(key);
		s.findViewById(R.id.search_button).performClick();
		return waitResults(next(s, SearchWork.class), n);
	}

	private static SearchWork waitResults(SearchWork w, int n) {
		// Requires workerThread to be null as well as the count, so the count is read only once
		// loading has stopped.
		waitFor(n + " results", () -> SearchWork.getListAdapter(w).allProducts.size() == n
				&& ReflectionHelpers.getField(w, "workerThread") == null);
		return w;
	}

	/** Scrolls to the end of the list and reports it as the list's scroll listener does. */
	private static void scrollToEnd(SearchWork w) {
		w.workList.setSelection(w.workList.getCount() - 1);
		// The idle report is sent only after the last position is actually visible.
		waitFor("the list's end", () -> w.workList.getLastVisiblePosition() == w.workList.getCount() - 1);
		w.onWorkListScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The ctypes of the covers the list shows, row by row. */
	private static List<Integer> shown(SearchWork w) {
		// Waits out any pending layout so the rows read below match the adapter's current data.
		waitFor("layout", () -> !w.workList.isLayoutRequested());
		List<Integer> types = new ArrayList<>();
		for (int i = 0; i < w.workList.getChildCount(); i++)
			for (int id : new int[] { R.id.ib_searchwork_list_item_work1, R.id.ib_searchwork_list_item_work2 }) {
				View cell = w.workList.getChildAt(i).findViewById(id);
				if (cell != null && cell.getVisibility() == View.VISIBLE)
					types.add(((Product) cell.getTag()).getCtype());
			}
		return types;
	}

	/**
	 * Unlike LovedJobsTest.tap, this sends a down–up pair 50 ms apart and drains the looper, so
	 * the view's own touch handling makes the tap.
	 */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean requested(String path) {
		// Uri.encode with "/" allowed encodes each path segment but keeps the separators. For
		// example, "外传/3/10" becomes the encoded keyword followed by "/3/10".
		return ShadowLog.getLogsForTag("SearchWorkDao").stream().anyMatch(l -> l.msg.equals(URLManager.SearchResult_URL + Uri.encode(path, "/")));
	}

	@Test
	public void searchPageShowsHotTagsAndAuthorsAndOpensTheirResults() {
		Search s = fromLauncher();
		for (int id : new int[] { R.id.search_tag_1, R.id.search_tag_4, R.id.search_author_1, R.id.search_author_4 }) {
			View v = s.findViewById(id);
			assertTrue(v.getTag() instanceof LabelInfo || v.getTag() instanceof Author);
			assertTrue(ReflectionHelpers.getField(v, "name").toString().length() > 0);
			assertTrue(ReflectionHelpers.getField(v, "coverImage") != null);
		}
		// Spaces inside and around the text are stripped, so " 星火 少年 " is sent as "星火少年".
		s.searchEdit.setText(" 星火 少年 ");
		s.findViewById(R.id.search_button).performClick();
		assertEquals("星火少年", shadowOf(s).getNextStartedActivityForResult().intent.getStringExtra("key"));
		// A clicked tag or author slot starts SearchWork with an object of the slot tag's class as
		// "key", holding the same name.
		for (int id : new int[] { R.id.search_tag_2, R.id.search_author_3 }) {
			View v = s.findViewById(id);
			v.performClick();
			Object key = shadowOf(s).getNextStartedActivity().getSerializableExtra("key");
			assertEquals(v.getTag().getClass(), key.getClass());
			assertEquals(v.getTag() instanceof Author ? ((Author) v.getTag()).getAuthor() : ((LabelInfo) v.getTag()).getCname(),
					key instanceof Author ? ((Author) key).getAuthor() : ((LabelInfo) key).getCname());
		}
	}

	@Test
	public void resultsComeTwoARowByPagesInTabsAndReturnTheTypedText() {
		Search s = fromLauncher();
		LabelInfo label = (LabelInfo) s.findViewById(R.id.search_tag_1).getTag();
		s.findViewById(R.id.search_tag_1).performClick();
		SearchWork byTag = next(s, SearchWork.class);
		waitFor("tag results", () -> SearchWork.getListAdapter(byTag).allProducts.size() > 0);
		// Tag results show the column header with the label's name and hide the rank bar.
		assertEquals(View.VISIBLE, byTag.findViewById(R.id.column_info_container).getVisibility());
		assertEquals("标签：" + label.getCname(), ((TextView) byTag.findViewById(R.id.column_title)).getText().toString());
		assertEquals(View.GONE, byTag.findViewById(R.id.work_rank).getVisibility());

		// The first page of "外传" holds 10 products and must show covers of both ctype 1 and ctype
		// 2, at least four and an even number of them.
		SearchWork w = results(s, "外传", 10);
		List<Integer> all = shown(w);
		assertTrue(all.contains(1) && all.contains(2) && all.size() >= 4 && all.size() % 2 == 0);
		scrollToEnd(w);
		waitResults(w, 20);
		// The renew and speek buttons leave only ctype 1 and only ctype 2 covers. Heat brings back
		// the original order, whose leading covers must equal the first page's.
		w.findViewById(R.id.work_rank_renew).performClick();
		assertTrue(shown(w).stream().allMatch(t -> t == 1));
		w.findViewById(R.id.work_rank_speek).performClick();
		assertTrue(shown(w).stream().allMatch(t -> t == 2));
		w.findViewById(R.id.work_rank_heat).performClick();
		assertEquals(all, shown(w).subList(0, all.size()));

		// Deleting the input after typing a text that matches nothing shows the no-data view, and
		// its retry button starts GuessLoveGameActivity.
		w.searchInput.setText("无此作品");
		w.findViewById(R.id.input_search_delete).performClick();
		waitFor("no data", () -> w.findViewById(R.id.none_data_show).getVisibility() == View.VISIBLE);
		w.findViewById(R.id.retry_button).performClick();
		assertEquals(GuessLoveGameActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

		w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(w.isFinishing());
		// Robolectric does not deliver the result by itself, so it is handed to Search, which must
		// then put the last typed text in its box.
		shadowOf(s).receiveResult(new Intent(s, SearchWork.class), shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		assertEquals("无此作品", s.searchEdit.getText().toString());
	}

	@Test
	public void detailPanelPlaysLikesAndDownloadsChapters() {
		SearchWork w = results(fromLauncher(), "星火少年", 4);
		// "星火少年" gives 4 results; the cell used is the first slot of the second row.
		View cell = w.workList.getChildAt(1).findViewById(R.id.ib_searchwork_list_item_work1);
		Product p = (Product) cell.getTag();
		cell.performClick();
		// Lets the looper run for one second so the detail panel can open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TextView readNow = w.findViewById(R.id.continue_button);
		waitFor("the work's info", () -> readNow != null && readNow.getVisibility() == View.VISIBLE);
		assertEquals(p.getPname(), ((TextView) w.findViewById(R.id.work_name)).getText().toString());
		assertEquals(w.getString(R.string.detail_bottom_play_read), readNow.getText().toString());

		w.findViewById(R.id.work_more_radio).performClick();
		assertEquals(View.VISIBLE, w.findViewById(R.id.work_more_area).getVisibility());
		assertEquals(View.INVISIBLE, w.findViewById(R.id.work_info_area).getVisibility());
		// The chapter grid is the first child of viewFlow. A tap at (10dp, 10dp) hits the first
		// chapter, which must be the work's start chapter.
		DetailDirBtnView dir = (DetailDirBtnView) w.viewFlow.getChildAt(0);
		float d = w.getResources().getDisplayMetrics().density;
		tap(dir, 10 * d, 10 * d);
		Intent play = shadowOf(w).getNextStartedActivity();
		assertEquals("com.mivozo.CartoonPlayer.Activity_Move", play.getComponent().getClassName());
		ProductContent first = (ProductContent) play.getSerializableExtra("info");
		assertEquals(p.getProductInfo().getStartId(), first.getContentId());

		ToggleButton love = w.findViewById(R.id.love_button);
		// The expected loved state is the opposite of the toggle before the click. The toggle
		// becoming clickable again marks the request as done, and the server's loved list must
		// then agree.
		boolean loved = !love.isChecked();
		love.performClick();
		waitFor("the like", () -> love.isClickable());
		assertEquals(loved, new LovedProDao().getLovedComicProducts(true).stream().anyMatch(x -> x.getPid() == p.getPid()));

		// With the direction list shown, the same tap selects index 0 instead of playing. Select
		// all then fills mSelectList to the chapter count.
		w.findViewById(R.id.direction_show_button).performClick();
		tap(dir, 10 * d, 10 * d);
		assertEquals(List.of(0), DetailDirBtnView.mSelectList);
		w.findViewById(R.id.select_all).performClick();
		assertEquals(p.getProductContents().size(), DetailDirBtnView.mSelectList.size());
		w.findViewById(R.id.work_download).performClick();
		waitFor("the downloads", () -> "添加下载任务成功！".equals(ShadowToast.getTextOfLatestToast()));

		w.findViewById(R.id.work_product_radio).performClick();
		// Back on the product tab, read now plays the same first chapter from page 0.
		readNow.performClick();
		play = shadowOf(w).getNextStartedActivity();
		assertEquals(first.getContentId(), ((ProductContent) play.getSerializableExtra("info")).getContentId());
		assertEquals(0, play.getIntExtra("page", -1));
	}

	@Test
	public void voiceInputFillsTheSearchBox() {
		Search s = fromLauncher();
		View voice = s.findViewById(R.id.search_voice_button);
		// With no recognised text set, the voice button shows a dialog carrying the download
		// confirmation message.
		voice.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(s.getString(R.string.download_confirm_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		System.setProperty(SpeechRecognizer.TEXT_PROPERTY, "星火少年");
		ShadowAlertDialog.reset();
		voice.performClick();
		// With a text set, at most nine single looper tasks are run until the popup layout is
		// visible. Draining the rest must close the popup, leave no dialog, fill the box and show
		// the end toast.
		for (int i = 0; i < 9 && s.findViewById(R.id.popup_layout).getVisibility() != View.VISIBLE; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		PopupWindow popup = shadowOf(s.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(popup.isShowing());
		assertEquals("星火少年", s.searchEdit.getText().toString());
		assertTrue(ShadowToast.showedToast("语音识别结束"));

		// Cancelling from the popup must leave the box empty and add no toast to the count taken
		// before.
		int toasts = ShadowToast.shownToastCount();
		voice.performClick();
		popup.getContentView().findViewById(R.id.button_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", s.searchEdit.getText().toString());
		assertEquals(toasts, ShadowToast.shownToastCount());

		SearchWork w = results(s, "外传", 10);
		// On the results screen, the voice button fills searchInput, and the latest popup must
		// contain a voice_iknow_button view.
		System.setProperty(SpeechRecognizer.TEXT_PROPERTY, "龙城");
		w.findViewById(R.id.voice_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("龙城", w.searchInput.getText().toString());
		assertTrue(shadowOf(w.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.voice_iknow_button) != null);
	}

	@Test
	public void pagingStopsAtTheEndAndEachKindBuildsItsPath() {
		// Built directly rather than from the launcher; a query of only spaces must start no
		// activity.
		Search s = loaded(Robolectric.buildActivity(Search.class).setup().get());
		s.searchEdit.setText("  ");
		s.findViewById(R.id.search_button).performClick();
		assertNull(shadowOf(s).getNextStartedActivity());

		SearchWork w = results(s, "外传", 10);
		scrollToEnd(w);
		waitResults(w, 20);
		// A third page request is logged while the count stays at 20, and a further scroll still
		// leaves 20.
		scrollToEnd(w);
		waitFor("the end", () -> requested("外传/3/10") && ReflectionHelpers.getField(w, "workerThread") == null);
		scrollToEnd(w);
		waitResults(w, 20);
		// Paths follow keyword/n/10 for pages n = 1, 2 and 3, and no no-data view appears once
		// paging stops.
		assertTrue(requested("外传/1/10") && requested("外传/2/10"));
		assertEquals(View.GONE, w.findViewById(R.id.none_data_show).getVisibility());

		LabelInfo label = (LabelInfo) s.findViewById(R.id.search_tag_1).getTag();
		s.findViewById(R.id.search_tag_1).performClick();
		next(s, SearchWork.class);
		Author author = (Author) s.findViewById(R.id.search_author_1).getTag();
		s.findViewById(R.id.search_author_1).performClick();
		next(s, SearchWork.class);
		// Tag searches request tags/cid/1/10/cname and author searches request author/name/1/10.
		waitFor("tag and author paths", () -> requested("tags/" + label.getCid() + "/1/10/" + label.getCname())
				&& requested("author/" + author.getAuthor() + "/1/10"));
	}
}

/*
 * Exercises the guess-love game screen opened from HomePage's menu, each test with a newly
 * registered user. Plain mode starts at a welcome page, runs eight answer pages with progress in
 * steps of 12.5, then shows a taste map whose replay button restarts the pages. The answers picked
 * on the product pages are sent to the server, and a replay must replace them. When the user has
 * loved a work and the guesslovedetags preference is set, the screen opens instead on
 * recommendation cards. Those cards advance one at a time, open a detail panel, and end in a
 * dialog past the last card.
 */
package com.mivozo.mm2u.acts;

import static com.mivozo.mm2u.acts.LovedJobsTest.click;
import static com.mivozo.mm2u.acts.LovedJobsTest.love;
import static com.mivozo.mm2u.acts.LovedJobsTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.GuessLovedResultDao;
import com.mivozo.mm2u.net.dao.LovedProDao;
import com.mivozo.mm2u.net.model.GuessLoveInfo;
import com.mivozo.mm2u.net.model.Product;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GuessLoveJobsTest extends AppTestBase {

	/** Plays the eight pages, taking the left or right card of each pair; returns the names taken. */
	static Set<String> play(GuessLoveGameActivity game, boolean left) {
		ViewPager pager = game.findViewById(R.id.vp_contains);
		waitFor("the cards", () -> pager.getAdapter() != null && pager.isShown());
		Set<String> taken = new HashSet<>();
		// The expected progress is (int) (12.5 * (page + 1)): 12 on page 0, 25 on page 1, 37 on
		// page 2, up to 100 on page 7.
		for (int page = 0; page < 8; page++) {
			assertEquals(page, pager.getCurrentItem());
			assertEquals((int) (12.5 * (page + 1)), ((ProgressBar) game.findViewById(R.id.progressBar)).getProgress());
			View v = (View) GuessLoveGameActivity.getPageViews(game).get(page);
			// Only pages 3 to 7 show product pairs. Page p uses guessLoveInfos entries 2*(p-3) and
			// 2*(p-3)+1, so page 5 with the right card takes entry 5. The earlier pages add
			// nothing to the returned set.
			if (page > 2) {
				GuessLoveInfo info = game.guessLoveInfos.get(2 * (page - 3) + (left ? 0 : 1));
				assertEquals(info.getProName(), ((TextView) v.findViewById(left ? R.id.image1_text : R.id.image2_text)).getText());
				taken.add(info.getProName());
			}
			// Page 1 is answered through area_one rather than one of the two images.
			click(v.findViewById(page == 1 ? R.id.area_one : left ? R.id.image1 : R.id.image2));
		}
		return taken;
	}

	/** Opens the game from the menu for a new user: at the welcome page, or at the recommendations for a user who loves a work. */
	GuessLoveGameActivity open(boolean recommendations) {
		// Registering before launch gives each test its own server user with no loved works.
		register();
		HomePage home = launch();
		if (recommendations) {
			// The preference is committed synchronously so it is stored before the menu starts the
			// game and the game reads it.
			love(1, 1001);
			home.getSharedPreferences("WODM", Context.MODE_PRIVATE).edit().putBoolean("guesslovedetags", true).commit();
		}
		GuessLoveGameActivity game = fromMenu(home, R.id.title_menu, R.id.menu_main_guesslove, GuessLoveGameActivity.class);
		TextView title = game.findViewById(R.id.work_title_text);
		if (recommendations)
			waitFor("the first card", () -> game.findViewById(R.id.work_layout).isShown() && title.getText().length() > 0);
		return game;
	}

	@Test
	public void theGameRunsEightPagesThenShowsTheTasteMapAndReplays() {
		GuessLoveGameActivity game = open(false);
		// Without recommendations the game opens on the welcome page, and start_play_btn leads
		// into the pages.
		assertTrue(game.findViewById(R.id.welcome_layout).isShown());
		click(game.findViewById(R.id.start_play_btn));
		play(game, true);
		waitFor("the taste map", () -> game.findViewById(R.id.result_layout).isShown());
		// After page 7 the title switches to the taste-map string, and all three result buttons
		// must carry text.
		assertEquals(game.getString(R.string.guesslove_tupu), ((TextView) game.findViewById(R.id.title_text)).getText());
		for (int id : new int[] { R.id.result_button1, R.id.result_button2, R.id.result_button3 })
			assertTrue(((Button) game.findViewById(id)).getText().length() > 0);
		// The five preview images load asynchronously, so each one is waited for until it has a
		// background.
		for (int id : new int[] { R.id.preview_image1, R.id.preview_image2, R.id.preview_image3, R.id.preview_image4, R.id.preview_image5 })
			waitFor("the map's images", () -> game.findViewById(id).getBackground() != null);
		// Replaying returns the pager to page 0, shows it again and hides the result layout with
		// GONE.
		click(game.findViewById(R.id.recom_get_next));
		assertEquals(0, ((ViewPager) game.findViewById(R.id.vp_contains)).getCurrentItem());
		assertTrue(game.findViewById(R.id.vp_contains).isShown());
		assertEquals(View.GONE, game.findViewById(R.id.result_layout).getVisibility());
	}

	@Test
	public void theMalePictureRecordsMaleAndTheFemaleOneFemale() {
		GuessLoveGameActivity game = open(false);
		click(game.findViewById(R.id.start_play_btn));
		ViewPager pager = game.findViewById(R.id.vp_contains);
		waitFor("the cards", () -> pager.getAdapter() != null && pager.isShown());
		View first = (View) GuessLoveGameActivity.getPageViews(game).get(0);
		click(first.findViewById(R.id.image1));
		// Each tap on the first page overwrites the sex filter: image1 stores "1" and image2
		// stores "2".
		assertEquals("1", GuessLoveGameActivity.getTupuFilters().get("sex"));
		click(first.findViewById(R.id.image2));
		assertEquals("2", GuessLoveGameActivity.getTupuFilters().get("sex"));
	}

	@Test
	public void theAnswersReachTheServerAndAReplayReplacesThem() {
		GuessLoveGameActivity game = open(false);
		click(game.findViewById(R.id.start_play_btn));
		play(game, true);
		waitFor("the taste map", () -> game.findViewById(R.id.result_layout).isShown());
		click(game.findViewById(R.id.recom_get_next));
		// The second run takes the right cards, whose names differ from the first run's.
		Set<String> taken = play(game, false);
		waitFor("the second taste map", () -> game.findViewById(R.id.result_layout).isShown());
		// Every loved product the server returns must be among the second run's names, so the
		// replay's answers have replaced the first run's.
		for (Product p : new GuessLovedResultDao().getLovedProList())
			assertTrue(p.getLovePname() + " not in " + taken, taken.contains(p.getLovePname()));
	}

	@Test
	public void recommendationsShowOneCardAtATimeAndOpenTheDetailPanel() {
		GuessLoveGameActivity game = open(true);
		TextView title = game.findViewById(R.id.work_title_text);
		// The left text is the user's loved work name in 《》 brackets, and the right text is the
		// guesslove_prof string.
		assertEquals("《" + new LovedProDao().getLovedComicProducts(true).get(0).getPname() + "》", ((TextView) game.findViewById(R.id.left_text)).getText());
		assertEquals(game.getString(R.string.guesslove_prof), ((TextView) game.findViewById(R.id.right_text)).getText());
		assertEquals(game.recomProducts.get(0).getPname(), title.getText().toString());
		// Each get_more tap moves the card to the next entry of recomProducts.
		click(game.findViewById(R.id.get_more));
		assertEquals(game.recomProducts.get(1).getPname(), title.getText().toString());
		// Tapping the work image opens the detail panel under the same name. Its read button gets
		// its text asynchronously.
		click(game.findViewById(R.id.work_image));
		TextView name = game.findViewById(R.id.detail_info_name);
		assertEquals(title.getText(), name.getText());
		Button read = game.findViewById(R.id.detail_info_continue_btn);
		waitFor("read now", () -> read.isShown() && read.getText().length() > 0);
	}

	@Test
	public void pastTheLastRecommendationTheDialogShowsAndKeepsTheLastCard() {
		GuessLoveGameActivity game = open(true);
		TextView title = game.findViewById(R.id.work_title_text);
		int n = game.recomProducts.size();
		// n - 1 taps reach the last card, and no dialog has shown yet.
		for (int i = 1; i < n; i++)
			click(game.findViewById(R.id.get_more));
		String last = game.recomProducts.get(n - 1).getPname();
		assertEquals(last, title.getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// One tap past the last card shows the dialog. Confirming it leaves the current index at n
		// - 1 with the last card still shown.
		click(game.findViewById(R.id.get_more));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("朋友，推荐库让您爆了哟!", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(n - 1, GuessLoveGameActivity.getCurrentIndex(game));
		assertEquals(last, title.getText().toString());
	}
}

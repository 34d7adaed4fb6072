/*
 * Exercises the epub PlayerActivity: it loads page resources from an unpacked OPS folder, pages by
 * taps on the image view, and handles the end-of-book dialog, the menu dialog and the page-jump
 * gallery. EpubTestFiles gives the cover an image of width 40 and page i one of width 41 + i, so
 * shownWidth tells which page is on screen. PlayerActivity keeps its state in static fields, so
 * mounted resets the first-page flag before each test and open polls it.
 */
package com.mivozo.Epub.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivozo.Data.BookInfo;
import com.mivozo.Epub.EpubTestFiles;
import com.mivozo.Util.StringUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Application stays plain until MivozoApp compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpubReaderTest {

	@Before
	public void mounted() {
		// Makes the books written under the external storage directory count as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The static flag would otherwise still be true from an earlier test, and open would
		// return before this book's first page shows.
		PlayerActivity.isLoadFirstPage = false;
	}

	@Test
	public void pagesFollowTheNumbersInTheirNamesEachWithItsFirstImage() throws Exception {
		File ops = new File(RuntimeEnvironment.getApplication().getCacheDir(), "OPS");
		ops.mkdirs();
		// Page names are listed out of order and mix .html and .xhtml; each page has its own image
		// first, then a shared one.
		for (String name : new String[] {"page10.html", "page2.xhtml", "page1.html"}) {
			Files.write(new File(ops, name).toPath(), ("<html><body><p>" + name + "</p><img src=\"images/" + name
					+ ".png\"/><img src=\"images/other.png\"/></body></html>").getBytes(StandardCharsets.UTF_8));
		}
		Files.write(new File(ops, "content.opf").toPath(), "<package/>".getBytes(StandardCharsets.UTF_8));
		PlayerActivity.loadEpubResources(ops.getPath() + "/");
		// Pages are ordered by the number in their names, so page10 comes after page2 rather than
		// before it as plain string order would put it.
		assertArrayEquals(new String[] {"page1.html", "page2.xhtml", "page10.html"}, PlayerActivity.EPUB_RES_ARRAY);
		// Each page maps to its first image, not the shared images/other.png.
		assertEquals("images/page10.html.png", PlayerActivity.epubImageResMap.get("page10.html"));
	}

	@Test
	public void pastTheLastPageTheEndDialogReplaysFromTheCoverOrCloses() throws Exception {
		// The book has three views: the cover plus two pages.
		PlayerActivity reader = open("page1", "page2");
		Button page = reader.findViewById(R.id.buttonMore);
		assertEquals("首页", page.getText().toString());
		// Width 40 is the cover. A tap at 90% of the width goes forward and one at 10% goes back.
		assertEquals(40, shownWidth(reader));
		tap(reader, 0.9f);
		assertEquals("第2页", page.getText().toString());
		assertEquals(41, shownWidth(reader));
		tap(reader, 0.1f);
		assertEquals("第1页", page.getText().toString());
		tap(reader, 0.9f);
		tap(reader, 0.9f);
		// Labels count the cover as 首页, then 第2页 for the first page, so the second page reads 第3页
		// with width 42.
		assertEquals("第3页", page.getText().toString());
		assertEquals(42, shownWidth(reader));

		// Tapping forward on the last page opens the end dialog instead of turning the page.
		tap(reader, 0.9f);
		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		ShadowAlertDialog endShadow = shadowOf(end);
		assertEquals("播放选项", endShadow.getTitle().toString());
		assertArrayEquals(new CharSequence[] {"重新播放", "退出"}, endShadow.getItems());
		// Replaying returns to the cover: its label, width 40 and page count 0.
		endShadow.clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("首页", page.getText().toString());
		assertEquals(40, shownWidth(reader));
		assertEquals(0, PlayerActivity.current_html_Count);

		// The menu key opens a dialog whose second item finishes the activity.
		reader.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertTrue(reader.isFinishing());
	}

	@Test
	public void aThumbnailOfTheJumpGalleryOpensItsPage() throws Exception {
		PlayerActivity reader = open("page1", "page2", "page3");
		reader.findViewById(R.id.LinearLayout_pageJump).performClick();
		Dialog gallery = ShadowDialog.getLatestDialog();
		Gallery pages = gallery.findViewById(R.id.gallery_pages);
		// Four thumbnails for three pages, because the cover is included.
		assertEquals(4, pages.getCount());
		// Position 2 is the second page, labelled 第3页 with width 42; choosing it closes the
		// gallery.
		pages.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(gallery.isShowing());
		assertEquals("第3页", ((Button) reader.findViewById(R.id.buttonMore)).getText().toString());
		assertEquals(42, shownWidth(reader));
	}

	/** Opens the book as the shelf does (BookInfo's fields as the "info" extra) once its cover shows. */
	private static PlayerActivity open(String... pages) throws Exception {
		File epub = EpubTestFiles.write(new File(Environment.getExternalStorageDirectory(), "books/comic.epub"), pages);
		BookInfo book = new BookInfo();
		book.setFileName("comic.epub");
		book.setSrcUrl(epub.getPath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
				.putExtra("info", StringUtil.getString(book.toString()));
		PlayerActivity reader = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		// Polls up to 500 times at 10 ms each, about 5 seconds, idling the main looper every round
		// so posted work runs. It returns even if the flag never sets, and the caller's assertions
		// then fail.
		for (int i = 0; i < 500 && !PlayerActivity.isLoadFirstPage; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return reader;
	}

	private static int shownWidth(PlayerActivity reader) {
		ImageView view = reader.findViewById(R.id.playerImageViewTouch);
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	private static void tap(PlayerActivity reader, float across) {
		View view = reader.findViewById(R.id.playerImageViewTouch);
		// across is a fraction of the view's width; the tap lands at the vertical middle.
		float x = view.getWidth() * across;
		float y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
		// Idles past the double-tap timeout plus 50 ms, so a handler that waits out the double-tap
		// window sees a single tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
	}
}

/*
 * Checks under Robolectric which screen NormalUtil.play starts for each kind of content and what
 * extras it puts on the intent. Each test calls play on a context and reads back the intent that
 * the shadow context recorded as its next started activity. A comic (ctype 1) started from an
 * Activity goes to the cartoon reader without FLAG_ACTIVITY_NEW_TASK. An anime (ctype 2) started
 * from the Application goes to the video player with that flag, because Android needs a new task
 * when a non-activity context starts an activity. A book goes to the EPUB player.
 */
package com.mivozo.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mivozo.Data.BookInfo;
import com.mivozo.mm2u.net.model.ProductContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Application stays plain until MivozoApp compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NormalUtilCoreTest {

	/**
	 * Builds a chapter of the given ctype with content id 12 and a view URL for that id, which the
	 * comic test expects to get back unchanged in the url extra.
	 */
	private static ProductContent content(int ctype) {
		ProductContent c = new ProductContent();
		c.setCtype(ctype);
		c.setContentId(12);
		c.setViewUrl("http://127.0.0.1/view/12");
		return c;
	}

	@Test
	public void comicOpensTheReaderAtThePage() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ProductContent c = content(1);
		// For a comic, the last argument comes back as the page extra, 7 here.
		NormalUtil.play(screen, 1, c, 7);
		Intent i = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.mivozo.CartoonPlayer.Activity_Move", i.getComponent().getClassName());
		// assertSame needs the very object that was put in, not just an equal one.
		assertSame(c, i.getSerializableExtra("info"));
		assertEquals(7, i.getIntExtra("page", 0));
		assertEquals("http://127.0.0.1/view/12", i.getStringExtra("url"));
		// The mask keeps only the NEW_TASK bit, and that bit must be clear when play starts from
		// an Activity.
		assertEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void animeFromApplicationContextOpensVideoPlayerInNewTask() {
		Application app = RuntimeEnvironment.getApplication();
		ProductContent c = content(2);
		// For an anime, the last argument is read back as the position extra (3000 ms here), not
		// as a page.
		NormalUtil.play(app, 2, c, 3000);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals("com.mivozo.VideoPlayer.Activity_VideoPlayer", i.getComponent().getClassName());
		assertSame(c, i.getExtras().getSerializable("info"));
		assertEquals(3000, i.getExtras().getInt("position"));
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void localBookOpensEpubPlayerWithTheSourcePath() {
		Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
		BookInfo book = new BookInfo();
		book.setFileName("a.epub");
		book.setSrcUrl("/sdcard/books/a.epub");
		NormalUtil.play(shelf, StringUtil.getString(book.toString()), 0);
		Intent i = shadowOf(shelf).getNextStartedActivity();
		assertEquals("com.mivozo.Epub.Activity.PlayerActivity", i.getComponent().getClassName());
		// The info extra is the book's string form; the check splits it on commas, takes the third
		// field and strips " srcUrl=", so it relies on BookInfo.toString putting srcUrl third.
		assertEquals("/sdcard/books/a.epub", i.getStringExtra("info").split(",")[2].replace(" srcUrl=", ""));
	}
}

/*
 * Drives the e-book file scanner activity under Robolectric against emulated external storage. The
 * test seeds an EPUB, a text file and a folder, dismisses the help overlay and waits for the
 * listing. It then selects all and imports twice. The first import must add the EPUB to the shelf
 * database, and the second must add nothing and report that the selection is already shelved.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mivozo.Data.BookInfo;
import com.mivozo.Epub.EpubTestFiles;
import com.mivozo.Manager.DBManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.FileItem;

/** Application stays plain until MivozoApp compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpubScannerTest {

	@Test
	public void importTakesOnlyEpubFilesAndReportsBooksAlreadyOnTheShelf() throws Exception {
		// Marking the shared storage as mounted gives getExternalStorageDirectory a usable root
		// for the scanner to list.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		EpubTestFiles.write(new File(root, "comic.epub"), "page1");
		// The text file must be filtered out of the listing, and the folder gives it a directory
		// row to order against the EPUB.
		Files.write(new File(root, "notes.txt").toPath(), "notes".getBytes());
		new File(root, "books").mkdirs();

		EBookFileScanner scanner = Robolectric.buildActivity(EBookFileScanner.class).setup().get();
		// Import stays unclickable while the help overlay is up. Tapping its OK button removes the
		// overlay, so findViewById then returns null, and enables the buttons.
		assertFalse(scanner.findViewById(R.id.btn_import).isClickable());
		scanner.findViewById(R.id.id_btn_help_ok).performClick();
		assertTrue(scanner.findViewById(R.id.btn_import).isClickable());
		assertTrue(scanner.findViewById(R.id.btn_top_link).isClickable());
		assertNull(scanner.findViewById(R.id.id_help_epub));
		// The adapter fills asynchronously, so this sleeps 10 ms and drains the main looper up to
		// 500 times, about five seconds, until at least one item is listed.
		for (int i = 0; i < 500 && scanner.adapter.getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> names = new ArrayList<String>();
		for (FileItem item : scanner.adapter.items) {
			names.add(item.name);
		}
		assertFalse(names.contains("notes.txt"));
		// The EPUB row must come before the folder row in the listing.
		assertTrue(names.indexOf("comic.epub") < names.indexOf("books"));

		scanner.findViewById(R.id.btn_select_all).performClick();
		// Rows are bound directly with a null convertView after select-all, so their bitmaps
		// reflect the checked state and can be compared by identity with the activity's icon
		// fields.
		View row = scanner.adapter.getView(names.indexOf("comic.epub"), null, scanner.fileListView);
		assertSame(scanner.epubIcon, bitmap(row, R.id.iv_scanner_icon));
		assertSame(scanner.checkedIcon, bitmap(row, R.id.iv_scanner_selicon));
		assertSame(scanner.folderIcon, bitmap(scanner.adapter.getView(names.indexOf("books"), null, scanner.fileListView), R.id.iv_scanner_icon));
		scanner.findViewById(R.id.btn_import).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已导入1本书", ShadowToast.getTextOfLatestToast());
		// After the first import the shelf holds exactly one book, whose source URL is the EPUB's
		// absolute path.
		List<BookInfo> shelf = new DBManager(scanner).list(0, 30);
		assertEquals(1, shelf.size());
		assertEquals(new File(root, "comic.epub").getAbsolutePath(), shelf.get(0).getSrcUrl());

		// Importing the same selection again must show the already-on-shelf toast, end on a zero
		// count and leave the shelf at one book.
		scanner.findViewById(R.id.btn_select_all).performClick();
		scanner.findViewById(R.id.btn_import).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("所选书籍已在书架上"));
		assertEquals("已导入0本书", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DBManager(scanner).list(0, 30).size());
	}

	/**
	 * Casts the image view's drawable to BitmapDrawable, so a row whose icon is another drawable
	 * type fails with ClassCastException.
	 */
	private static Bitmap bitmap(View row, int id) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap();
	}
}

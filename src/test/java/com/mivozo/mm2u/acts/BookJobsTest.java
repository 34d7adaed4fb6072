/*
 * Drives the local book shelf, the file scanner and the epub reader through their real screens
 * under Robolectric, with emulated external storage mounted before every test. Each test writes
 * small epub files with EpubTestFiles and sometimes registers them straight in the database
 * through shelve. It then reaches BookLib from HomePage's menu and checks adapters, views, stored
 * preferences, toasts and files on disk. storage() resets PlayerActivity's static fields, so a
 * reader left over from an earlier test cannot satisfy a later test's waits. The touch and fling
 * helpers build MotionEvents by hand, so the views' own touch handling decides what happens.
 */
package com.mivozo.mm2u.acts;

import com.mivozo.mm2u.ExitBlocker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivozo.Data.BookInfo;
import com.mivozo.Epub.EpubTestFiles;
import com.mivozo.Epub.Activity.PlayerActivity;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.views.booklib.BookImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookItem;
import unnamed.FileItem;

/** Issue 14: the local shelf, the file scanner and the epub reader, reached from HomePage's menu. */
public class BookJobsTest extends AppTestBase {

	/**
	 * Mounted external storage directory where every test writes its epubs; it is read again in
	 * storage() after the state is set to mounted.
	 */
	private File root;
	/**
	 * HomePage launched at most once per test, so repeated shelf() calls reopen the shelf from the
	 * same home; JUnit builds a new instance per test, so this starts as null.
	 */
	private HomePage home;

	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory();
		// PlayerActivity keeps these as statics. If isLoadFirstPage were left true, the waits for
		// "the cover" would pass before the new reader had loaded anything.
		// theReaderSwitchesScreenModesAndExits expects ScreenModel to return to 1 after three
		// taps.
		PlayerActivity.isLoadFirstPage = false;
		PlayerActivity.current_html_Count = 0;
		PlayerActivity.ScreenModel = 1;
		// Written before any activity launches so each screen reads them at creation; the first
		// shelf test sets bookHint itself to bring up the shelf's hint.
		prefs("mivozo").edit().putBoolean("first_boot", false).commit();
		prefs("hint").edit().putBoolean("scannerHint", false).commit();
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; every name used here maps to the application's own
	 * preference file.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * The first call launches HomePage, and every call opens a fresh BookLib through the title
	 * menu. The import test relies on this to get a second shelf that re-reads the database.
	 */
	private BookLib shelf() {
		if (home == null) {
			home = launch();
		}
		return fromMenu(home, R.id.title_menu, R.id.menu_main_book, BookLib.class);
	}

	/**
	 * Adds a shelf row for an existing file without going through the scanner's import; pos is the
	 * stored reading position that the shelf's progress bar shows.
	 */
	private static BookInfo shelve(File epub, int pos) {
		BookInfo book = new BookInfo();
		book.setFileName(epub.getName());
		book.setSrcUrl(epub.getPath());
		book.setPos(pos);
		new DBManager(RuntimeEnvironment.getApplication()).insertLocalInfo(book);
		return book;
	}

	/**
	 * Asks the adapter for a new row view (convertView null), which is not attached to the list.
	 * It is good for reading tags and child state but has no laid-out size for touches.
	 */
	private static BookImageView slot(BookLib lib, int row, int id) {
		return (BookImageView) lib.adapter.getView(row, null, lib.listView).findViewById(id);
	}

	/**
	 * A tap at view coordinates (x, y): down and up at the same point, 20 ms apart.
	 */
	private static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theShelfShowsBooksThreeARowWithCoverAndPositionAndItsMarkDeletesOne() throws Exception {
		// With bookHint true the shelf opens under its hint overlay, and the open button stays
		// unclickable until the hint is dismissed.
		prefs("hint").edit().putBoolean("bookHint", true).commit();
		for (int i = 0; i < 4; i++) {
			shelve(EpubTestFiles.write(new File(root, "b" + i + ".epub"), "page1"), 10 * i);
		}
		BookLib lib = shelf();
		assertFalse(lib.findViewById(R.id.books_open_btn).isClickable());
		((CheckBox) lib.findViewById(R.id.hint_checkbox)).setChecked(true);
		lib.findViewById(R.id.hint_ok_btn).performClick();
		assertNull(lib.findViewById(R.id.books_help_help_wrapper));
		assertTrue(lib.findViewById(R.id.books_open_btn).isClickable());
		assertFalse(prefs("hint").getBoolean("bookHint", true));

		// Books load asynchronously. Four books at three per row give getCount() 2: one full row,
		// then a row with one book.
		waitFor("the shelf", () -> lib.adapter.items.size() == 4);
		assertEquals(2, lib.adapter.getCount());
		// The newest book comes first: b3 was shelved last, with pos 30, and sits in row 0, cell
		// 1.
		BookImageView newest = slot(lib, 0, R.id.img1);
		BookItem item = (BookItem) newest.getTag();
		assertEquals("b3.epub", item.info.getFileName());
		assertEquals(10, item.cover.getWidth());
		// Child 1 of the cell's container is its progress bar, showing the pos 30 stored by
		// shelve.
		assertEquals(30, ((ProgressBar) ((ViewGroup) newest.getParent()).getChildAt(1)).getProgress());
		// Row 1 holds only b0, so the container of its second cell is hidden, not removed.
		assertEquals(View.INVISIBLE, ((View) slot(lib, 1, R.id.img2).getParent()).getVisibility());

		// Uses the list's attached child instead of slot(), because only a laid-out view has the
		// width needed to aim at its corner.
		BookImageView shown = (BookImageView) lib.listView.getChildAt(0).findViewById(R.id.img1);
		shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
		// The delete mark is hit by a tap 2 px inside the top-right corner, made after the cell
		// has been drawn once into an off-screen bitmap.
		touch(shown, shown.getWidth() - 2, 2);
		assertEquals(3, lib.adapter.items.size());
		assertFalse(lib.adapter.items.contains(item));
		// The delete also removes the database row: list(0, 30) now returns the remaining 3 books.
		assertEquals(3, new DBManager(lib).list(0, 30).size());
	}

	@Test
	public void deletingTheLastBookLeavesTheEmptyShelfWithoutItsSpinner() throws Exception {
		shelve(EpubTestFiles.write(new File(root, "last.epub"), "page1"), 0);
		BookLib lib = shelf();
		waitFor("the shelf", () -> lib.adapter.items.size() == 1);
		BookImageView shown = (BookImageView) lib.listView.getChildAt(0).findViewById(R.id.img1);
		shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
		touch(shown, shown.getWidth() - 2, 2);
		assertTrue(lib.adapter.items.isEmpty());
		// With the shelf empty after the delete, the empty view is GONE rather than left showing.
		assertEquals(View.GONE, lib.findViewById(android.R.id.empty).getVisibility());
	}

	/**
	 * File names in the adapter's current order, parent row included.
	 */
	private static List<String> names(EBookFileScanner scanner) {
		List<String> names = new ArrayList<>();
		for (FileItem item : scanner.adapter.items) {
			names.add(item.name);
		}
		return names;
	}

	/** Taps the row of that name as a person would. */
	private static void pick(EBookFileScanner scanner, String name) {
		// Clicks the row at the name's index in the adapter, the same path a tap on the list
		// takes.
		scanner.fileListView.performItemClick(null, names(scanner).indexOf(name), 0);
	}

	@Test
	public void theScannerBrowsesFoldersSelectsAndDeletesFiles() throws Exception {
		// Two epubs and one empty sub folder under books; a.epub is kept so its deletion from disk
		// can be checked.
		File a = EpubTestFiles.write(new File(root, "books/a.epub"), "page1");
		EpubTestFiles.write(new File(root, "books/b.epub"), "page1");
		new File(root, "books/sub").mkdirs();
		BookLib lib = shelf();
		lib.findViewById(R.id.books_open_btn).performClick();
		EBookFileScanner scanner = next(lib, EBookFileScanner.class);
		waitFor("the storage root", () -> names(scanner).contains("books"));
		pick(scanner, "books");
		waitFor("the books folder", () -> names(scanner).contains("a.epub"));
		// After entering a folder, row 0 links back to its parent: type 1, pointing at the storage
		// root, drawn with the scanner's emptyView.
		FileItem parent = scanner.adapter.items.get(0);
		assertEquals(1, parent.type);
		assertEquals(root, parent.file);
		assertSame(scanner.emptyView, scanner.adapter.getView(0, null, scanner.fileListView));
		// The order of the two epubs is not fixed, so they are sorted before comparing; the folder
		// comes after the files.
		assertEquals(Arrays.asList("a.epub", "b.epub"), new ArrayList<>(names(scanner).subList(1, 3)).stream().sorted().toList());
		assertEquals("sub", names(scanner).get(3));

		// Tapping a file toggles its selection. Select-all then yields 2, the two epubs only,
		// leaving out the parent row and the folder.
		pick(scanner, "a.epub");
		assertEquals(1, scanner.selectedItems.size());
		scanner.findViewById(R.id.btn_select_all).performClick();
		assertEquals(2, scanner.selectedItems.size());
		scanner.findViewById(R.id.btn_cancel_all).performClick();
		assertTrue(scanner.selectedItems.isEmpty());
		pick(scanner, "a.epub");
		// Deletes the selected a.epub both on disk and from the list, so b.epub and sub move up to
		// rows 1 and 2.
		scanner.findViewById(R.id.btn_delete).performClick();
		assertFalse(a.exists());
		assertEquals(Arrays.asList("b.epub", "sub"), names(scanner).subList(1, 3));

		// The parent row carries the root's name, so picking it goes up. The wait ends once the
		// root listing, without sub, is back.
		pick(scanner, root.getName());
		waitFor("the storage root again", () -> names(scanner).contains("books") && !names(scanner).contains("sub"));
	}

	@Test
	public void anEpubFoundByTheScannerIsImportedShownWithItsCoverAndReadPageByPage() throws Exception {
		// Nested two folders deep, so the file only appears after the search run from the top
		// link, not from browsing the root.
		EpubTestFiles.write(new File(root, "comics/deep/story.epub"), "page1", "page2");
		BookLib lib = shelf();
		// The empty view turning GONE marks that the shelf has finished loading and holds no
		// books.
		waitFor("the empty shelf", () -> lib.findViewById(android.R.id.empty).getVisibility() == View.GONE);
		lib.findViewById(R.id.books_open_btn).performClick();
		EBookFileScanner scanner = next(lib, EBookFileScanner.class);
		waitFor("the storage root", () -> names(scanner).contains("comics"));
		// Starts the search, shown in a progress dialog whose positive button stops it.
		scanner.findViewById(R.id.btn_top_link).performClick();
		ProgressDialog search = scanner.progressDialog;
		assertEquals("停止", search.getButton(ProgressDialog.BUTTON_POSITIVE).getText().toString());
		waitFor("the search", () -> !search.isShowing());
		// The search result lists only the epubs found, not folders or a parent row.
		assertEquals(Arrays.asList("story.epub"), names(scanner));
		scanner.findViewById(R.id.btn_select_all).performClick();
		scanner.findViewById(R.id.btn_import).performClick();
		waitFor("the import", () -> "已导入1本书".equals(ShadowToast.getTextOfLatestToast()));

		BookLib again = shelf();
		waitFor("the book on the shelf", () -> again.adapter.items.size() == 1);
		BookImageView book = slot(again, 0, R.id.img1);
		assertEquals(10, ((BookItem) book.getTag()).cover.getWidth());
		book.performClick();
		PlayerActivity reader = next(again, PlayerActivity.class);
		// storage() reset isLoadFirstPage, so this waits for this reader's own first page.
		waitFor("the cover", () -> PlayerActivity.isLoadFirstPage);
		// The epub is unpacked into the temporary folder under a directory named after the file
		// without its extension.
		assertTrue(new File(FileManager.getImgtempEpubFolderPath() + "story/OPS/page2.html").exists());
		// Pages are told apart by the width of the shown bitmap: 40 on the first page, one more
		// for each left fling, and one less for a right fling.
		assertEquals(40, shownWidth(reader));
		fling(reader, -1);
		assertEquals(41, shownWidth(reader));
		fling(reader, -1);
		assertEquals(42, shownWidth(reader));
		fling(reader, 1);
		assertEquals(41, shownWidth(reader));
	}

	/**
	 * Throws ClassCastException if the view shows anything but a BitmapDrawable.
	 */
	private static int shownWidth(PlayerActivity reader) {
		ImageView view = (ImageView) reader.findViewById(R.id.playerImageViewTouch);
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	/** A quick horizontal swipe across the page: -1 to the left, 1 to the right. */
	private static void fling(PlayerActivity reader, int direction) {
		// Starts at the view's centre and moves 40 px per step over four moves, then lifts 200 px
		// away, all within 50 ms. That makes a fast swipe in the given direction.
		View view = reader.findViewById(R.id.playerImageViewTouch);
		float y = view.getHeight() / 2f, from = view.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + direction * 40 * i, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, from + direction * 200, y, 0));
		// Runs what the gesture posted to the main looper, so the page has changed before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theReaderSwitchesScreenModesAndExits() throws Exception {
		shelve(EpubTestFiles.write(new File(root, "comic.epub"), "page1", "page2", "page3"), 0);
		BookLib lib = shelf();
		waitFor("the shelf", () -> lib.adapter.items.size() == 1);
		slot(lib, 0, R.id.img1).performClick();
		PlayerActivity reader = next(lib, PlayerActivity.class);
		waitFor("the cover", () -> PlayerActivity.isLoadFirstPage);
		View mode = reader.findViewById(R.id.LinearLayout_cutoverView);
		TextView label = (TextView) reader.findViewById(R.id.TextView_bottom_viewText);
		// Each tap moves to the next mode. The first gives orientation 0, ActivityInfo's landscape
		// value, and waits until a page other than the 40-wide first one is shown.
		mode.performClick();
		waitFor("a page", () -> shownWidth(reader) != 40);
		assertEquals(0, reader.getRequestedOrientation());
		assertEquals("卷纸模式", label.getText().toString());
		mode.performClick();
		assertEquals("竖屏模式", label.getText().toString());
		assertEquals("卷纸", ShadowToast.getTextOfLatestToast());
		// The third tap brings back orientation 1 (portrait) and ScreenModel 1, so the three modes
		// form a cycle.
		mode.performClick();
		assertEquals(1, reader.getRequestedOrientation());
		assertEquals("横屏模式", label.getText().toString());
		assertEquals(1, PlayerActivity.ScreenModel);

		// The exit button ends in System.exit. With ExitBlocker installed, the call surfaces as
		// the SecurityException caught below, and blocker.status keeps the code it was given,
		// expected to be 0.
		ExitBlocker blocker = new ExitBlocker();
		System.setSecurityManager(blocker);
		try {
			reader.findViewById(R.id.LinearLayout_exitApp).performClick();
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally so later tests run with no security manager, even if the click
			// fails.
			System.setSecurityManager(null);
		}
		assertEquals(Integer.valueOf(0), blocker.status);
		assertTrue(reader.isFinishing());
		// Exiting also clears the reader's static resource array and page count.
		assertNull(PlayerActivity.EPUB_RES_ARRAY);
		assertEquals(0, PlayerActivity.current_html_Count);
	}

	/** Stops System.exit and keeps its status; allows everything else. */
}

/*
 * Runs DBManager against the bundled schema through three flows: reading history and continuing to
 * read, the loved flag together with the like table, and a chapter's download row passing through
 * progress, per-thread offsets, a finished path and a reset. The fixtures are one work (pid 5,
 * ctype 1) built from JSON with Gson, and chapters whose titles and URLs come from their ids, each
 * with file size 2048.
 */
package com.mivozo.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.mivozo.Data.DownloadOpusData;
import com.mivozo.Data.RecentInfo;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DBManager over the schema in assets/sql/oncreate_1.sql. Application stays plain until MivozoApp compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerCoreTest {

	private DBManager db;

	@Before
	public void open() {
		db = new DBManager(RuntimeEnvironment.getApplication());
	}

	/**
	 * isLoved sets the work's stored loved value, 1 or 2, which isLovedComicOpus reads back
	 * unchanged.
	 */
	private static Product product(int isLoved) {
		return new Gson().fromJson("{\"pid\":5,\"ctype\":1,\"pname\":\"星河\",\"imagePath\":\"http://127.0.0.1/img/5_imgSize.png\","
				+ "\"productInfo\":{\"pid\":5,\"ctype\":1,\"author\":\"李明\",\"info\":\"简介\",\"isLoved\":" + isLoved
				+ ",\"lastUpdate\":\"第3话\",\"updateStatus\":0}}", Product.class);
	}

	private static ProductContent chapter(int id) {
		ProductContent c = new ProductContent();
		c.setPid(5);
		c.setCtype(1);
		c.setContentId(id);
		c.setContentTitle("第" + id + "话");
		c.setFileSize("2048");
		c.setDownloadUrl("http://127.0.0.1/down/" + id);
		c.setViewUrl("http://127.0.0.1/view/" + id);
		return c;
	}

	@Test
	public void playNowThenContinueReadsHistoryAndLovedState() {
		Product p = product(1);
		// Inserts the work only if it is not already there.
		if (!db.isExistComicOpus(p.getPid(), p.getCtype())) {
			db.insertComicOpus(p);
		}
		db.insertComicCont(chapter(12));
		// History stores the page as a string: "4" at first, then "9", which getContLastReadPage
		// returns as the int 9.
		db.insertHistory(1, 5, 12, "星河", "第12话", "4", "http://127.0.0.1/view/12", null);
		db.updateHistory(1, 12, "9");

		RecentInfo last = db.getLastReadHistory();
		assertEquals(12, last.getChapterId());
		assertEquals(9, db.getContLastReadPage(1, last.getChapterId()));
		// Builds the chapter together with its work's fields: name, author, view URL and loved
		// flag.
		ProductContent again = db.createOneReadContentDes(last.getChapterId());
		assertEquals("星河", again.getPname());
		assertEquals("李明", again.getAutorName());
		assertEquals("http://127.0.0.1/view/12", again.getViewUrl());
		assertEquals(1, again.isIsloved());
		assertEquals(1, db.isLovedComicOpus(5, 1));
	}

	@Test
	public void likeTogglesOpusAndLovedBook() {
		db.insertComicOpus(product(2));
		assertEquals(2, db.isLovedComicOpus(5, 1));
		db.updateOpusLoved(5, 1, 1);
		db.insertLikeInfo(5, 1, "第3话");
		assertEquals(1, db.isLovedComicOpus(5, 1));
		assertTrue(db.isExistLike(1, 5));
		assertEquals("第3话", db.getLikeInfo(5, 1));
		db.deleteLikeInfo(1, 5);
		assertFalse(db.isExistLike(1, 5));
	}

	@Test
	public void downloadRowMovesFromQueuedToDoneAndBack() {
		db.insertComicOpus(product(2));
		db.insertComicCont(chapter(12));
		// A freshly inserted chapter counts as downloadable; setting status 3 makes
		// isExistContDown false.
		assertTrue(db.isExistContDown(12, 1));

		db.updateComicContStatus(12, 1, 3);
		assertFalse(db.isExistContDown(12, 1));
		// Maps each thread index to its byte offset; the update replaces thread 0's value with
		// 512.
		HashMap<Integer, Integer> threads = new HashMap<Integer, Integer>();
		threads.put(0, 0);
		threads.put(1, 1024);
		db.saveThreadDownloadDate(12, threads);
		threads.put(0, 512);
		db.updateThreadDownloadDate(12, threads);
		assertEquals(Integer.valueOf(512), db.getThreadDownloadData(12).get(0));
		// Records 1536 bytes at 75%; in the downloading row, index 3 holds the work name and index
		// 8 the byte count.
		db.updateComicContProgress(12, 1536, 75.0, 1);
		ArrayList<Object> row = db.getAllDownloadingCont().get(0);
		assertEquals("星河", row.get(3));
		assertEquals(1536, row.get(8));
		ArrayList<DownloadOpusData> downing = new ArrayList<DownloadOpusData>();
		db.getAllDownloadingTask(downing);
		assertEquals("李明", downing.get(0).getAutorName());

		db.updateComicContPath(12, "/sdcard/WODM/Content/5/12/", 1);
		db.updateComicContStatus(12, 1, 4);
		db.deleteThreadDownloadDate(12);
		// Finishing sets the path and status 4 and drops the thread rows.
		assertTrue(db.getThreadDownloadData(12).isEmpty());
		assertEquals("/sdcard/WODM/Content/5/12/", db.getComicContPath(12, 1));
		// The downloaded total sums the finished chapters' file sizes, here the single 2048.
		assertEquals(Long.valueOf(2048), db.getProDownloadedAllToalSize());
		assertEquals("0", db.getComicContPage(12, 1));
		assertEquals("第12话", db.createOneMSContentDes(12).getContentTitle());

		// A reset makes the chapter downloadable again and clears its path.
		db.resetComicContState(12, 1);
		assertTrue(db.isExistContDown(12, 1));
		assertNull(db.getComicContPath(12, 1));
	}
}

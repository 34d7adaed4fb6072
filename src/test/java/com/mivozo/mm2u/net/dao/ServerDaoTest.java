/*
 * Tests run under Robolectric that drive the app's DAO classes against one shared ContentServer,
 * checking what the screens receive: paging and tag filters, chapter play, search, favourites and
 * tag subscriptions, billing, brands, the guessing game, sharing and sign-in codes. Before each
 * test, URLManager's static version, resolution and user id are set, and a newly registered user
 * becomes the current one. Each test therefore starts with a user who has liked, subscribed to and
 * paid for nothing. The server also lets tests mark a chapter paid and read back the last sign-in
 * code sent.
 */
package com.mivozo.mm2u.net.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.Author;
import com.mivozo.mm2u.net.model.BrandContent;
import com.mivozo.mm2u.net.model.BrandInfo;
import com.mivozo.mm2u.net.model.GuessLoveInfo;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.net.model.LovedLabelInfo;
import com.mivozo.mm2u.net.model.MonthHistoryInfo;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.TupuInfo;
import com.mivozo.stub.ContentServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The DAOs against the content server stand-in, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerDaoTest {

	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ContentServer.shared();
	}

	@Before
	public void user() {
		URLManager.clientVersion = "1.0";
		URLManager.clientResolution = "480800";
		// nanoTime makes the registration key different in every test, so each test gets its own
		// user with no favourites, subscriptions or payments.
		URLManager.userId = new RegDao().getUserId("46000" + System.nanoTime()).getUserId();
	}

	@AfterClass
	public static void forgetUser() {
		// Clears the static id so the last test's user is not left in URLManager.
		URLManager.userId = "";
	}

	@Test
	public void homeListPagesAndFiltersByTag() {
		// This dao keeps a page index, so each getDefaultsProducts call returns the next page: two
		// full pages of 35, then a shorter page, then an empty list, after which the index is 4.
		ProductDao dao = new ProductDao();
		assertEquals(35, dao.getDefaultsProducts().size());
		assertEquals(35, dao.getDefaultsProducts().size());
		List<Product> last = dao.getDefaultsProducts();
		assertTrue(last.size() > 0 && last.size() < 35);
		assertTrue(dao.getDefaultsProducts().isEmpty());
		assertEquals(4, dao.getPageIndex());

		// "-2" filters by content type, so every product has ctype 2; a tag id taken from the
		// label list gives ctype 1 products, fewer than a page.
		List<Product> anime = dao.getTagProducts("-2");
		assertEquals(35, anime.size());
		for (Product p : anime)
			assertEquals(2, p.getCtype());
		// Index 2 requires at least three labels in the list.
		LabelInfo tag = new LabelDao().getComicLabelInfoList().get(2);
		List<Product> tagged = new ProductDao().getTagProducts(String.valueOf(tag.getCid()));
		assertFalse(tagged.isEmpty());
		assertTrue(tagged.size() < 35);
		for (Product p : tagged)
			assertEquals(1, p.getCtype());
	}

	@Test
	public void detailHasChaptersAndPlayRefusesUnboughtPaidChapter() {
		Product p = new ProductDao().getDefaultsProducts().get(2);
		new ProductDao().loadProductInfo(p);
		assertEquals(p.getPid(), p.getProductInfo().getPid());
		// The chapter list fetched by pid and ctype as strings must match the count
		// loadProductInfo stored on the product.
		assertEquals(p.getProductContents().size(), new ProductContentDao().loadProductInfo("" + p.getPid(), "" + p.getCtype()).size());
		ProductContent free = null, paid = null;
		// A getIsFree above zero marks a paid chapter; the loop keeps the last chapter of each
		// kind.
		for (ProductContent c : p.getProductContents())
			if (c.getIsFree() > 0)
				paid = c;
			else
				free = c;
		assertNotNull(free);
		assertNotNull(paid);

		ChangePlayDao play = new ChangePlayDao();
		// The fourth argument is "0" for the free chapter; for the paid one it is getIsFree()
		// times 100 cast to int, so 1.5 becomes "150".
		ProContent url = play.getChangePlay("" + free.getContentId(), "" + p.getCtype(), "" + p.getPid(), "0", null, "1", "0", null);
		assertTrue(url.getViewUrl().startsWith(server.getUrl()));
		// parseInt throws on a non-numeric size, which also fails the test.
		assertTrue(Integer.parseInt(url.getFileSize()) > 0);
		// The fresh user has not bought this chapter, so no play info comes back.
		assertNull(play.getChangePlay("" + paid.getContentId(), "" + p.getCtype(), "" + p.getPid(), "" + (int) (paid.getIsFree() * 100), null, "1", "0", null));
	}

	@Test
	public void searchesByKeywordTagAndAuthor() {
		// Labels come first and authors last, so the list needs at least one of each.
		List<Object> hot = new SearchDao().getTagsAndAuthors();
		assertTrue(hot.get(0) instanceof LabelInfo);
		assertTrue(hot.get(hot.size() - 1) instanceof Author);

		SearchWorkDao dao = new SearchWorkDao();
		List<Product> byKey = dao.getProductsByKey("星火");
		assertFalse(byKey.isEmpty());
		for (Product p : byKey)
			assertTrue(p.getPname().contains("星火"));
		LabelInfo tag = (LabelInfo) hot.get(0);
		assertFalse(dao.getProductsByTag(tag.getCid(), tag.getCname()).isEmpty());
		String author = ((Author) hot.get(hot.size() - 1)).getAuthor();
		List<Product> byAuthor = dao.getProductsByAuthor(author);
		assertFalse(byAuthor.isEmpty());
		for (Product p : byAuthor)
			assertEquals(author, p.getAuthor());
	}

	@Test
	public void favouritesAndLabelSubscriptionsAreKeptPerUser() {
		Product p = new ProductDao().getDefaultsProducts().get(0);
		new ProductDao().loadProductInfo(p);
		// For this user, 2 means not favourited and 1 favourited.
		assertEquals(2, p.getProductInfo().getIsLoved());
		assertTrue(new LikeDao().sendLikeRequest(p.getProductInfo(), true));
		assertEquals(1, loved(p));
		// The overload taking "pid," and ctype removes the favourite again.
		assertTrue(new LikeDao().sendLikeRequest(p.getPid() + ",", p.getCtype()));
		assertEquals(2, loved(p));

		LabelInfo tag = new LabelDao().getComicLabelInfoList().get(0);
		// A fresh user has no subscriptions, so the first label starts unordered.
		assertFalse(tag.isOrder());
		// the tag item passes (ctype, tag id) as LabelOrderRunnable does
		assertTrue(new LabelDao().orderLabel(1, String.valueOf(tag.getCid())));
		assertTrue(new LabelDao().getComicLabelInfoList().get(0).isOrder());
		List<LovedLabelInfo> subscribed = new LovedLabelDao().getLovedLabelInfoList();
		assertEquals(tag.getCid(), subscribed.get(0).getCid());
		// Cancelling takes ids ending in a comma, like removing a favourite above.
		assertTrue(new LovedLabelDao().cancelOrderLabel(1, tag.getCid() + ","));
		assertTrue(new LovedLabelDao().getLovedLabelInfoList().isEmpty());
	}

	/**
	 * Reloads from the server so the flag reflects the last like request, not the earlier copy.
	 */
	private static int loved(Product p) {
		new ProductDao().loadProductInfo(p);
		return p.getProductInfo().getIsLoved();
	}

	@Test
	public void billingAnswersUnpaidUntilTheOrderIsPaid() {
		String phone = "13800138000";
		// The history query takes the current month as six digits, year then month.
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		Product p = new ProductDao().getDefaultsProducts().get(2);
		new ProductDao().loadProductInfo(p);
		ProductContent paid = p.getProductContents().get(p.getProductContents().size() - 1);
		BillProContDao dao = new BillProContDao();
		// Both orders answer 0 while the chapter is unpaid, and the history has no entries.
		assertEquals(0, dao.getOrderPro(phone, "1", "" + p.getPid(), "" + paid.getContentId(), "100", "r"));
		assertNull(new BillingHistoryDao().getOrderProHistory(phone, month, "1").getDemandInfos());
		assertEquals(0, dao.getOrderMouth(phone, "" + dao.showOrderMouth().getId(), "r"));

		// Marks the chapter paid on the server for this user; the order then answers 1 and the
		// history lists its title.
		server.setPaid(URLManager.userId, paid.getContentId());
		assertEquals(1, dao.getOrderPro(phone, "1", "" + p.getPid(), "" + paid.getContentId(), "100", "r"));
		MonthHistoryInfo history = new BillingHistoryDao().getOrderProHistory(phone, month, "1");
		assertEquals(paid.getContentTitle(), history.getDemandInfos().get(0).getCname());
	}

	@Test
	public void brandsGuessGameAndShareParse() {
		BrandInfo brand = new BrandDao().getBrandList().get(0);
		BrandContent works = new BrandContentDao().getBrandContent(1, brand.getBrandHouseId());
		assertFalse(works.getPros().isEmpty());

		List<GuessLoveInfo> cards = new GuessLoveGameDao().getGuessLoveList();
		// At least ten cards, although only cards 0 and 2 are used.
		assertTrue(cards.size() >= 10);
		GuessLoveInfo a = cards.get(0), b = cards.get(2);
		// Picks are "ctype:proId" joined by commas, so ctype 1 id 7 and ctype 2 id 9 give
		// "1:7,2:9".
		TupuInfo tupu = new GetGuessLovedTupuDao().getTupu(a.getCtype() + ":" + a.getProId() + "," + b.getCtype() + ":" + b.getProId(), "1", "1", "2");
		assertEquals(5, tupu.getmGuessLoveInfos().size());
		assertNotNull(tupu.getmLabelInfo());
		assertNotNull(tupu.getmBrandInfo());
		List<Product> recommended = new GuessLovedResultDao().getLovedProList();
		assertFalse(recommended.isEmpty());
		assertNotNull(recommended.get(0).getLovePname());
		assertNotNull(recommended.get(0).getProductInfo());

		assertTrue(new GetShareOpusInfoDao().loadShareInfo("" + a.getProId(), "" + a.getCtype()).getShareDesc().contains(a.getProName()));
	}

	@Test
	public void signInCodeIsAcceptedAndWrongCodeRefused() {
		LoginDao dao = new LoginDao();
		String phone = "13900139000";
		// A successful send returns null, and the server records the code for lastCode.
		assertNull(dao.getMSCode(phone));
		String code = server.lastCode(phone);
		try {
			// Chooses a code sure to differ: "0000", or "0001" when the real code is "0000".
			dao.checkMsCode(phone, code.equals("0000") ? "0001" : "0000");
			fail("a wrong code must be refused");
		} catch (RuntimeException expected) {
			assertEquals("验证码错误", expected.getMessage());
		}
		// The correct code yields a non-empty result.
		assertFalse(dao.checkMsCode(phone, code).isEmpty());
	}
}

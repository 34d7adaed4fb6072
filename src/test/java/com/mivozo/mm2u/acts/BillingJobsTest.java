/*
 * Runs the billing paths of the app from the launcher: phone login with a picture code and an SMS
 * code, the paged billing history with its date wheels, ordering and cancelling the monthly
 * package, and buying a paid chapter through the Billing wizard. Before each test a new user gets
 * a unique subscriber id and phone number, and AppInitTask runs for the app. The server's paid
 * state is switched with setPaid between tries, so the same step can be seen failing and then
 * succeeding. Screens are reached through clicks and built from the intents they start.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.AppTestBase;
import com.mivozo.mm2u.MivozoApp;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.BillProContDao;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.utils.BPUtil;
import com.mivozo.mm2u.views.dataDialogView.WheelView;
import com.mivozo.mm2u.views.homepage.DetailDirBtnView;

import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppInitTask;

/** Phone login, billing history, monthly package and buying a chapter, from the launcher. */
public class BillingJobsTest extends AppTestBase {

	/**
	 * MONTHLY is the order id passed to setPaid for the monthly package; CHAPTER is the content id
	 * of the paid chapter of product 1002.
	 */
	static final int MONTHLY = 9001, CHAPTER = 100203;
	Application app = RuntimeEnvironment.getApplication();
	String phone;

	/** A fresh user on a network outside China Mobile (the wizard, not the MM SDK), with no billing pass. */
	@Before
	public void user() {
		// n is the last ten digits of nanoTime with leading zeros kept: adding 10^10 and dropping
		// the leading 1 turns 42 into "0000000042".
		String n = String.valueOf(System.nanoTime() % 10000000000L + 10000000000L).substring(1);
		// "139" plus the last eight digits of n makes an 11-digit number.
		phone = "139" + n.substring(2);
		// Marks the app as already started once and drops any billing pass an earlier test saved.
		app.getSharedPreferences("mivozo", 0).edit().putBoolean("first_boot", false).commit();
		app.getSharedPreferences("billing", 0).edit().clear().commit();
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("46001" + n);
		// AppInitTask runs after the subscriber id is set, so it sees this user's id.
		new AppInitTask((MivozoApp) app).run();
	}

	private ActivityController<MyBilledActivity> myBilling() {
		// My billing is reached from More's discount button, through the home menu.
		MoreActivity more = fromMenu(launch(), R.id.title_menu, R.id.menu_main_more, MoreActivity.class);
		more.findViewById(R.id.more_discount_button).performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals(MyBilledActivity.class.getName(), open.getComponent().getClassName());
		// The controller is returned so a test can pause and restart the screen.
		return Robolectric.buildActivity(MyBilledActivity.class, open).setup();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// A condition that holds at once still idles the main looper once, so work posted by the
		// click runs.
		waitFor("the click", () -> true);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void ok() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Depth-first search for the first view the predicate accepts, starting with v itself; returns
	 * null if none matches.
	 */
	private static View find(View v, Predicate<View> which) {
		if (which.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), which);
				if (f != null)
					return f;
			}
		return null;
	}

	private Billing wizard(Intent buy) {
		Billing b = Robolectric.buildActivity(Billing.class, buy).setup().get();
		// The wizard is ready once step 0's radiobutton1 is in the layout.
		waitFor("step 0", () -> b.findViewById(R.id.radiobutton1) != null);
		return b;
	}

	@Test
	public void phoneLoginKeepsThePassAndGoesBackToMyBilling() {
		ActivityController<MyBilledActivity> screen = myBilling();
		MyBilledActivity billed = screen.get();
		// There is no month history before login.
		assertNull(MyBilledActivity.getMonthHistory(billed));
		click(billed, R.id.mybilled_subscribe_btn);
		Login login = next(billed, Login.class);
		// Pausing and stopping my billing puts it in the background while login is on top; it is
		// restarted at the end.
		screen.pause().stop();
		EditText code = login.findViewById(R.id.code_number_edit1);
		((EditText) login.findViewById(R.id.phone_number_edit)).setText(phone);
		// A picture code that is surely wrong: 4321 if the right one is 1234, and 1234 otherwise.
		code.setText("1234".equals(BPUtil.getInstance(login).getCode()) ? "4321" : "1234");
		click(login, R.id.goto_comment1);
		// A wrong picture code shows the invalid hint and asks the server for no SMS code.
		assertEquals(login.getString(R.string.warn_code_invalid), code.getHint().toString());
		assertNull(server.lastCode(phone));

		code.setText(BPUtil.getInstance(login).getCode());
		click(login, R.id.goto_comment1);
		waitFor("the SMS code step", () -> login.findViewById(R.id.code_number_edit2) != null);
		// The SMS step starts its countdown at 60 with resend hidden; reaching 59 shows that it
		// ticks.
		assertEquals("60", text(login, R.id.countdown_text));
		assertEquals(View.GONE, login.findViewById(R.id.resend_id).getVisibility());
		waitFor("the countdown", () -> text(login, R.id.countdown_text).equals("59"));
		String sms = server.lastCode(phone);
		EditText smsEdit = login.findViewById(R.id.code_number_edit2);
		// The right code is the server's last one for this phone, so 0000 or 1111, whichever
		// differs, is tried first.
		smsEdit.setText(sms.equals("0000") ? "1111" : "0000");
		click(login, R.id.goto_study);
		toast("验证码错误");
		// A wrong SMS code keeps no billing pass.
		assertNull(Login.BillingKeeper.getBillingPass(login));

		// The finish button becomes clickable again after the failed try.
		waitFor("the button", () -> login.finishButton.isClickable());
		smsEdit.setText(sms);
		click(login, R.id.goto_study);
		waitFor("the login to close", login::isFinishing);
		// The pass kept is the phone number itself.
		assertEquals(phone, Login.BillingKeeper.getBillingPass(login));
		// Restarting my billing loads the month's records now that a pass exists.
		screen.restart().resume();
		waitFor("the month's records", () -> MyBilledActivity.getMonthHistory(billed) != null);
	}

	@Test
	public void historyListsTheMonthsPaidOrdersPageByPageAndTheWheelsChooseTheMonth() throws Exception {
		// Saves the pass directly and skips login.
		Login.BillingKeeper.saveBilling(app, phone, "rcode");
		BillProContDao dao = new BillProContDao();
		for (int i = 0; i < 36; i++) {
			// 36 orders for products 1001 to 1036, each with content id product * 100 + 1 (1001
			// gives 100101), each accepted with result 0 and then marked paid.
			int id = (1001 + i) * 100 + 1;
			assertEquals(0, dao.getOrderPro(phone, "1", String.valueOf(1001 + i), String.valueOf(id), "0", "rcode"));
			server.setPaid(URLManager.userId, id);
		}
		MyBilledActivity billed = myBilling().get();
		ListView list = billed.findViewById(R.id.mybilled_record_list);
		// The first page holds 35 records, so the 36th needs a second page.
		waitFor("the first page", () -> list.getCount() == 35);
		assertEquals(View.VISIBLE, billed.findViewById(R.id.mybilled_subscribe_btn).getVisibility());
		// Scrolling to the last row and reporting the idle scroll state (0) asks for the next
		// page.
		list.setSelection(34);
		waitFor("the end of the list", () -> list.getLastVisiblePosition() == 34);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
		waitFor("the second page", () -> list.getCount() == 36);
		assertEquals(2, MyBilledActivity.getCurrentPage(billed));

		click(billed, R.id.mybilled_date_picker_btn);
		int dy = WheelView.f(billed.yearWheel);
		long t = SystemClock.uptimeMillis();
		billed.yearWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		// The year wheel is dragged by dy slowly over 5 s and then released.
		billed.yearWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
		billed.yearWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
		// loading becomes true once the wheel has moved; confirming the dialog then loads last
		// year's month, which has no orders, and the subscribe button is hidden there.
		waitFor("the wheel", () -> billed.loading);
		ok();
		waitFor("last year's month", () -> list.getCount() == 0 && billed.worker == null);
		assertEquals(View.GONE, billed.findViewById(R.id.mybilled_subscribe_btn).getVisibility());
	}

	@Test
	public void monthlyPackageIsRefusedUnpaidThenSubscribedAndCancelled() throws Exception {
		Login.BillingKeeper.saveBilling(app, phone, "rcode");
		MyBilledActivity billed = myBilling().get();
		// Starts only once the month has loaded and no worker is running.
		waitFor("the month", () -> MyBilledActivity.getMonthHistory(billed) != null && billed.worker == null);
		// The same steps run twice: unpaid, the order fails and the buttons stay; after setPaid
		// with MONTHLY it succeeds.
		for (boolean paid : new boolean[] { false, true }) {
			if (paid)
				server.setPaid(URLManager.userId, MONTHLY);
			click(billed, R.id.mybilled_subscribe_btn);
			waitFor("the fee", () -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
			// The fee dialog shows the price 10 through billed_purchase_text.
			assertEquals(billed.getString(R.string.billed_purchase_text, "10"), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
			ok();
			waitFor("the second confirm", () -> ShadowAlertDialog.getLatestDialog().isShowing());
			ok();
			waitFor("the order", () -> billed.worker == null);
			if (!paid) {
				assertEquals(View.VISIBLE, billed.findViewById(R.id.mybilled_subscribe_btn).getVisibility());
				assertEquals(View.GONE, billed.findViewById(R.id.mybilled_cancel_btn).getVisibility());
			}
		}
		toast("订购订成功，将从本个月开始生效！");
		assertEquals(View.VISIBLE, billed.findViewById(R.id.mybilled_cancel_btn).getVisibility());
		// The subscription time shows today's date in the yyyy年MM月dd日 form.
		assertEquals(NormalUtil.getSysTime("yyyy年MM月dd日"), text(billed, R.id.mybilled_sub_time_txt));

		click(billed, R.id.mybilled_cancel_btn);
		ok();
		toast("退订成功，将从下个月开始生效！");
		assertEquals(View.GONE, billed.findViewById(R.id.mybilled_cancel_btn).getVisibility());
	}

	@Test
	public void aPaidChapterFromTheDirectoryIsBoughtThroughTheWizard() {
		HomePage home = launch();
		// The home grid cell for product 1002 is found by its Product tag.
		find(home.getWindow().getDecorView(), v -> v.getTag() instanceof Product && ((Product) v.getTag()).getPid() == 1002).performClick();
		waitFor("the detail", () -> home.getCurProduct() != null && home.getCurProduct().getProductInfo() != null);
		click(home, R.id.dirs);
		// The first DetailDirBtnView in the directory panel holds the chapter buttons.
		View buttons = find(home.findViewById(R.id.dirPanel), v -> v instanceof DetailDirBtnView);
		float d = home.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// A tap 190 dp by 20 dp in, scaled by density; the assert below checks that it hit the
		// chapter with id CHAPTER.
		buttons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 190 * d, 20 * d, 0));
		buttons.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 190 * d, 20 * d, 0));
		waitFor("the tap", () -> true);
		Intent buy = shadowOf(home).getNextStartedActivity();
		assertEquals(Billing.class.getName(), buy.getComponent().getClassName());
		assertEquals(CHAPTER, ((ProductContent) buy.getSerializableExtra("info")).getContentId());

		// Monthly choice while unpaid: a fee of 10 and a failure toast.
		Billing month = wizard(buy);
		assertEquals("包月畅看：10元/月", text(month, R.id.radiobutton2));
		click(month, R.id.radiobutton2);
		click(month, R.id.bt_billing_OK);
		assertEquals("资费：10元", text(month, R.id.oder_month_moeny));
		click(month, R.id.bt_billing_month_OK);
		toast("包月套餐订购失败，请稍候重试！");

		// A new wizard from the same intent, this time for the single chapter at 2.0.
		Billing single = wizard(buy);
		assertEquals("单话点播：2.0元/话", text(single, R.id.radiobutton1));
		click(single, R.id.radiobutton1);
		click(single, R.id.bt_billing_OK);
		assertEquals("资费：2.0元", text(single, R.id.oder_moeny));
		click(single, R.id.bt_billing_step_OK);
		toast("计费失败，请稍候重试！");
		// A failed charge starts no player.
		assertNull(shadowOf(single).getNextStartedActivity());

		// Once the chapter is paid, the wait for the worker to end and the next button to be
		// clickable comes before retrying the same step.
		server.setPaid(URLManager.userId, CHAPTER);
		waitFor("the order", () -> single.worker == null && Billing.getNextButton(single).isClickable());
		click(single, R.id.bt_billing_step_OK);
		waitFor("the chapter", single::isFinishing);
		// The wizard finishes and starts Activity_Move, the reader that NormalUtil.play opens for
		// a comic.
		assertEquals(Activity_Move.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOrderedChapterPlaysAtOnceUnlessPlayIsOne() {
		launch();
		ProductContent chapter = new ProductContent();
		chapter.setCtype(1);
		chapter.setPid(1002);
		chapter.setContentId(CHAPTER);
		chapter.setIsFree(2f);
		Intent buy = new Intent(app, Billing.class).putExtra("info", chapter);
		// While unpaid, the wizard stays open.
		assertFalse(wizard(buy).isFinishing());
		server.setPaid(URLManager.userId, CHAPTER);
		// With the chapter paid, the wizard checks and closes at once: play 0 starts Activity_Move
		// and play 1 starts nothing.
		for (int play = 0; play < 2; play++) {
			Billing b = Robolectric.buildActivity(Billing.class, new Intent(buy).putExtra("play", play)).setup().get();
			waitFor("the check", b::isFinishing);
			Intent player = shadowOf(b).getNextStartedActivity();
			assertEquals(play == 0 ? Activity_Move.class.getName() : null, player == null ? null : player.getComponent().getClassName());
		}
	}
}

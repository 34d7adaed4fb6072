/*
 * Checks that the year and month picked on MyBilledActivity's two wheels become the month the
 * activity queries and shows. The test opens the date dialog and drags the year wheel two items
 * down and the month wheel two items up, then confirms. It polls the activity's worker field until
 * it clears before reading the month label.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.StringTools;
import com.mivozo.mm2u.views.dataDialogView.WheelView;
import com.mivozo.stub.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Application stays plain until MivozoApp compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyBilledDateBillingTest {

	@Before
	public void server() throws Exception {
		// Makes sure the shared ContentServer exists before the activity is built.
		ContentServer.shared();
	}

	@Test
	public void theWheelsYearAndMonthGiveTheMonthQueried() throws Exception {
		MyBilledActivity billed = Robolectric.buildActivity(MyBilledActivity.class).setup().get();
		billed.findViewById(R.id.mybilled_date_picker_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Index of the current month in StringTools' month array; the expected month is counted
		// from it.
		int month = StringTools.getmonthArrayIndex(NormalUtil.getSysTime("MM"));

		drag(billed.yearWheel, 2);
		drag(billed.monthWheel, -2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The expected year is the third entry from the end of StringTools.year. The month is two
		// places after the current one, wrapping with % 12, so from index 11 it gives index 1.
		String expected = StringTools.year[StringTools.year.length - 3] + "-" + StringTools.month[(month + 2) % 12];
		assertEquals(expected, MyBilledActivity.getCurrentMonth(billed));
		// Polls up to 100 × 50 ms = 5 s for worker to become null, then drains the looper so the
		// label update runs.
		for (int i = 0; i < 100 && billed.worker != null; i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(billed.worker == null);
		// The label shows the same month with 年 in place of the dash and 月 appended.
		assertEquals(expected.replace("-", "年") + "月", ((TextView) billed.findViewById(R.id.mybilled_month_txt)).getText().toString());
	}

	/** Drags the wheel by whole items (positive: down, to earlier items) slowly enough not to fling. */
	private static void drag(WheelView wheel, int items) {
		// The distance is items times the value WheelView.f gives for this wheel, so a negative
		// count moves up.
		int dy = items * WheelView.f(wheel);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		// The move and the up come 5000 ms and 10000 ms after the down, and the up repeats the
		// move's y, so it adds no further distance.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Checks the billing store kept by Login.BillingKeeper in the "billing" shared preferences, and
 * the phone and code checks on the Login screen, under Robolectric. The first two tests call
 * saveBilling and the getters directly and also read the raw preference values. The third builds
 * the Login activity, types into its two fields, clicks the submit view and reads back the text
 * and hints.
 */
package com.mivozo.mm2u.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.mivozo.mm2u.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Application stays plain until MivozoApp compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginBillingTest {

	/**
	 * Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000. The L on the first factor
	 * keeps the product in long arithmetic.
	 */
	private static final long DAYS_30 = 30L * 24 * 60 * 60 * 1000;

	@Test
	public void passIsKeptEncryptedForThirtyDaysThenReadsAsNone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences sp = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
		// Taken before saving so that the expiry can be bounded from both sides.
		long before = System.currentTimeMillis();
		Login.BillingKeeper.saveBilling(context, "13812345678", "rcode");

		// The raw stored pass must differ from the number given, so it is not kept as typed.
		assertNotEquals("13812345678", sp.getString(Login.BillingKeeper.KEY_BILLING_PASS, null));
		assertEquals("13812345678", Login.BillingKeeper.getBillingPass(context));
		assertEquals("rcode", Login.BillingKeeper.getBillingCode(context));
		long life = sp.getLong(Login.BillingKeeper.KEY_BILLING_LIFE, 0);
		// The expiry must lie between the time before saving plus 30 days and the current time
		// plus 30 days.
		assertTrue(life >= before + DAYS_30 && life <= System.currentTimeMillis() + DAYS_30);

		// Moves the expiry one millisecond into the past. commit writes synchronously, so the
		// reads that follow see it.
		sp.edit().putLong(Login.BillingKeeper.KEY_BILLING_LIFE, System.currentTimeMillis() - 1).commit();
		assertNull(Login.BillingKeeper.getBillingPass(context));
		assertNull(Login.BillingKeeper.getBillingCode(context));
	}

	@Test
	public void nothingSavedReadsAsNoneAndAnEmptyPassKeepsTheOldOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(Login.BillingKeeper.getBillingPass(context));
		Login.BillingKeeper.saveBilling(context, "13812345678", "rcode");
		// An empty pass must leave the stored pair unchanged, including the code, as the next two
		// asserts check.
		Login.BillingKeeper.saveBilling(context, "", "other");
		assertEquals("13812345678", Login.BillingKeeper.getBillingPass(context));
		assertEquals("rcode", Login.BillingKeeper.getBillingCode(context));
	}

	@Test
	public void aPhoneNumberOutsideThePatternIsClearedWithItsWarning() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		EditText phone = login.findViewById(R.id.phone_number_edit);
		EditText code = login.findViewById(R.id.code_number_edit1);
		String warning = login.getString(R.string.warn_phone_number_invalid);
		// The code is well formed, so only the phone check can reject this number, which starts
		// with 12.
		phone.setText("12812345678");
		code.setText("1234");
		login.findViewById(R.id.goto_comment1).performClick();
		assertEquals("", phone.getText().toString());
		assertEquals(warning, phone.getHint().toString());
		phone.setText("13812345678");
		// Clears the earlier warning so that the null check below shows the phone now passes.
		phone.setHint(null);
		// A two-digit code should fail while the phone passes, so the warning moves to the code
		// field.
		code.setText("12");
		login.findViewById(R.id.goto_comment1).performClick();
		assertEquals("13812345678", phone.getText().toString());
		assertNull(phone.getHint());
		assertEquals(login.getString(R.string.warn_code_invalid), code.getHint().toString());
		// After a rejected code, mPhone is still null.
		assertNull(login.mPhone);
	}
}

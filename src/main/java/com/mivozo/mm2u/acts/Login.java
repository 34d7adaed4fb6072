/*
 * Runs a two-step phone login. Step 0 checks an 11-digit phone number and an image code, then
 * hands the phone to a background worker. Step 1 takes a 4-digit SMS code, shows a 60-second
 * resend countdown and hands the check to another worker. showStep swaps the layout and rebinds
 * the current step's buttons, and onClick routes taps by view id. startWorker allows only one
 * background thread, and overrun must run before another can start. BillingKeeper keeps an
 * encrypted pass and a code in preferences with a 30-day expiry.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.LoginDao;
import com.mivozo.mm2u.utils.SimpleCrypto;
import com.mivozo.mm2u.views.login.CodeImage;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.LoginPhoneCheckTask;
import unnamed.LoginPollTimer;
import unnamed.LoginResultHandler;
import unnamed.LoginRunThenOverrun;
import unnamed.LoginToast;

public class Login extends Activity implements View.OnClickListener {
	/**
	 * Index into stepLayouts: 0 is phone and image-code entry, 1 is SMS-code entry.
	 */
	private int step = 0;
	private int[] stepLayouts = { R.layout.login_step_1, R.layout.login_step_2 };
	public String mPhone = null;
	/**
	 * A daemon timer shared by every countdown; once onDestroy cancels it, nothing more can be
	 * scheduled on it.
	 */
	Timer timer = new Timer(true);
	TimerTask countdownTask;
	public Button nextButton;
	EditText phoneEdit;
	EditText codeEdit;
	CodeImage codeImage;
	View countdownLayout;
	TextView countdownText;
	public Button finishButton;
	Button resendButton;
	ImageButton closeButton;
	/**
	 * Non-null while a worker runs; a request made meanwhile is dropped, not queued.
	 */
	Thread workerThread;

	private Handler handler = new Handler();

	public static Handler getHandler(Login login) {
		return login.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_step_1);
		PrintLog.d(this.getClass().getName(), "1234");
		showStep(step);
	}

	public static void setStep(Login login, int newStep) {
		login.step = newStep;
	}

	public static int getStep(Login login) {
		return login.step;
	}

	public static void showStepFor(Login login, int step) {
		login.showStep(step);
	}

	private void showStep(int step) {
		// An out-of-range step leaves the layout unchanged and only decrements the field; for
		// example, step 2 with two layouts sets step to 1.
		if (step < 0 || step >= stepLayouts.length) {
			this.step--;
			return;
		}

		setContentView(stepLayouts[step]);

		/* release the buttons of the previous step */
		if (nextButton != null) {
			nextButton.setOnClickListener(null);
			nextButton = null;
		}
		if (finishButton != null) {
			finishButton.setOnClickListener(null);
			finishButton = null;
		}
		if (resendButton != null) {
			resendButton.setOnClickListener(null);
			resendButton = null;
		}
		if (closeButton != null) {
			closeButton.setOnClickListener(null);
			closeButton = null;
		}

		if (step == 0) {
			nextButton = (Button) findViewById(R.id.goto_comment1);
			nextButton.setOnClickListener(this);
			phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
			codeEdit = (EditText) findViewById(R.id.code_number_edit1);
			codeImage = (CodeImage) findViewById(R.id.Code_CodeImg);
		} else if (step == 1) {
			finishButton = (Button) findViewById(R.id.goto_study);
			finishButton.setOnClickListener(this);
			resendButton = (Button) findViewById(R.id.resend_id);
			resendButton.setOnClickListener(this);

			codeEdit = (EditText) findViewById(R.id.code_number_edit2);
			countdownLayout = findViewById(R.id.countdown_layout);
			countdownText = (TextView) findViewById(R.id.countdown_text);

			startCountdown();
		}

		closeButton = (ImageButton) findViewById(R.id.activity_login_close);
		closeButton.setOnClickListener(this);
	}

	private void startCountdown() {
		// The tag holds the remaining seconds as an Integer, which tickCountdown reads and
		// decrements.
		countdownText.setText(String.valueOf(MAX_COUNTDOWN));
		countdownText.setTag(Integer.valueOf(MAX_COUNTDOWN));
		resendButton.setVisibility(View.GONE);
		countdownLayout.setVisibility(View.VISIBLE);
		countdownTask = new LoginPollTimer(this);
		System.out.println("scheduleAtFixedRate run--------");
		// The first run comes after 1000 ms and then one every 1000 ms, so 60 runs take about 60
		// seconds.
		timer.scheduleAtFixedRate(countdownTask, DELAY_PERIOD, REPEAT_PERIOD);
	}

	public static void tickCountdown(Login login) {
		// Returns when step 1's views were never bound.
		if (login.countdownText == null)
			return;

		Integer i = (Integer) login.countdownText.getTag();
		i = i - 1;
		// Example: tag 60 becomes 59 on the first call; on the sixtieth call it reaches 0, which
		// shows the resend button and stops the task instead of displaying 0.
		if (i != 0) {
			login.countdownText.setTag(i);
			// Single digits get a leading space, so 9 is shown with a space before it.
			if (i < 10)
				login.countdownText.setText(" " + i);
			else
				login.countdownText.setText(String.valueOf(i));
			login.countdownText.postInvalidate();
		} else {
			if (login.resendButton != null) {
				login.resendButton.setVisibility(View.VISIBLE);
				login.countdownLayout.setVisibility(View.GONE);
			}
			login.countdownTask.cancel();
			// purge drops cancelled tasks from the timer's queue; the timer itself stays usable
			// for a resend.
			login.timer.purge();
			login.countdownTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_comment1:
			onClickedStepNext();
			break;
		case R.id.goto_study:
			onClickedStepFinish();
			break;
		case R.id.resend_id:
			// Resend restarts the 60-second countdown and calls sendSmsCode again for the same
			// phone.
			startCountdown();
			sendSmsCode();
			break;
		case R.id.activity_login_close:
			finish();
			break;
		default:
			break;
		}
	}

	protected void onClickedStepFinish() {

		// mPhone must already be set before step 1 can finish; otherwise the tap is ignored.
		if (mPhone == null) {
			System.out.println("phone is null!");
			return;
		}

		// Disabled to block repeat taps; it is re-enabled here only when the local code check
		// fails.
		finishButton.setClickable(false);

		if (isCodeValid())
			startWorker(new LoginResultHandler(this));
		else {
			finishButton.setClickable(true);
		}
	}

	public static String verifyMsCode(Login login) {
		LoginDao loginDao = new LoginDao();
		String ic = null;
		// Returns null when no code field is bound; otherwise returns the DAO result for the
		// stored phone and the typed code.
		if (login.codeEdit != null) {
			String userCode = login.codeEdit.getText().toString();

			return loginDao.checkMsCode(login.mPhone, userCode);
		}

		return ic;
	}

	protected void onClickedStepNext() {

		boolean ok1 = phoneEdit != null;
		boolean ok2 = codeEdit != null;

		if (ok1) {
			String phone = phoneEdit.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ok1 = false;
			} else {
				// The phone must be non-empty, digits only, exactly 11 long and match the pattern
				// beginning with 1, for example 11 digits starting 13.
				boolean onlyDigitsNotSpace = TextUtils.isDigitsOnly(phone);
				boolean elevenDigits = phone.length() == 11;
				Pattern p = Pattern.compile("^1[3|5|8][0-9]{9}$");
				Matcher m = p.matcher(phone);
				boolean isStartWithThree = m.matches();

				if (onlyDigitsNotSpace && elevenDigits && isStartWithThree) {
					ok1 = true;
				} else {
					// On failure the field is cleared and the warning moves into the hint.
					phoneEdit.setHint(Html.fromHtml(this
							.getString(R.string.warn_phone_number_invalid)));
					phoneEdit.setText(null);
					ok1 = false;
				}
			}

		}

		// isCodeValid may clear codeEdit; then code2 below is empty and ok2 turns false.
		ok1 = isCodeValid() && ok1;

		if (ok2) {
			String code2 = codeEdit.getText().toString();
			if (TextUtils.isEmpty(code2))
				ok2 = false;
			else {
				ok2 = codeImage.checkCode(code2);
				if (!ok2) {
					codeEdit.setHint(Html.fromHtml(this
							.getString(R.string.warn_code_invalid)));
					codeEdit.setText(null);
				}
			}
		}

		// ok2 ends true only when the image code, the 4-digit check and the phone all passed.
		ok2 = !ok2 ? false : ok1;

		if (ok2)
			sendSmsCode();
		else {
			// Any failure shows a new image code, so a wrong guess cannot be retried against the
			// same image.
			codeImage.changeCode();
		}
	}

	private void sendSmsCode() {

		// Prefers the stored mPhone and falls back to the number typed at step 0.
		final String phone = mPhone != null ? mPhone : phoneEdit.getText()
				.toString();
		if (TextUtils.isEmpty(phone)) {
			System.out.println("phone is null.");
			return;
		}

		if (nextButton != null) {
			// Disabled so the request is not sent twice while the worker runs.
			nextButton.setClickable(false);
		}

		startWorker(new LoginPhoneCheckTask(this, phone));
	}

	private boolean isCodeValid() {

		if (codeEdit == null)
			return false;

		String str = codeEdit.getText().toString();
		if (TextUtils.isEmpty(str))
			return false;

		// Exactly MS_CODE_LENGTH (4) digits: 1234 passes, while 12a4 and 123 fail.
		boolean validCode = TextUtils.isDigitsOnly(str)
				&& str.length() == MS_CODE_LENGTH;
		if (!validCode) {
			codeEdit.setHint(Html.fromHtml(this
					.getString(R.string.warn_code_invalid)));
			codeEdit.setText(null);
		}

		return validCode;
	}

	public void startWorker(Runnable r) {
		// A request made while a worker runs is only logged and then lost.
		if (workerThread != null)
			System.out.println("mWorker is already on.");
		else if (r != null) {
			workerThread = new Thread(new LoginRunThenOverrun(this, r));
			workerThread.start();
		} else {
			System.out.println("run is null!.");
		}
	}

	public void overrun() {
		workerThread = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		step = 0;

		// Cancelling the timer ends every scheduled countdown.
		if (countdownTask != null)
			countdownTask.cancel();
		timer.cancel();
	}

	public void showToast(String warning) {
		// Posted through the handler so that workers can call it from outside the UI thread.
		handler.post(new LoginToast(this, warning));
	}

	private static final int MAX_COUNTDOWN = 60;
	private static final int DELAY_PERIOD = 1000;
	private static final int REPEAT_PERIOD = 1000;

	private static final int MS_CODE_LENGTH = 4;

	/**
	 * Keeps billing values in the private billing preferences with an expiry time; each read
	 * returns null once that time has passed.
	 */
	public static class BillingKeeper {
		public static final String key_SP = "billing";
		public static final String KEY_BILLING_LIFE = "billing_life";
		public static final String KEY_BILLING_CODE = "billing_rcode";
		public static final String KEY_BILLING_PASS = "billing_pass";
		public static final String KEY_SECRET = "BillingKeeper";
		/**
		 * Validity in minutes: 43200 minutes times 60000 ms is 2,592,000,000 ms, or 30 days.
		 */
		public static final long VALID_PERIOD_M = 43200L;

		public static String getBillingPass(Context context) {
			return readEncryptedPref(context, KEY_BILLING_PASS);
		}

		public static String getBillingCode(Context context) {
			SharedPreferences sp = context.getSharedPreferences(key_SP,
					Context.MODE_PRIVATE);

			// A missing expiry defaults to 0, which is always in the past, so the code reads as
			// null.
			long life = sp.getLong(KEY_BILLING_LIFE, 0L);

			return isLifeValid(life) ? sp.getString(KEY_BILLING_CODE, null)
					: null;
		}

		private static String readEncryptedPref(Context context, String key) {
			SharedPreferences sp = context.getSharedPreferences(key_SP,
					Context.MODE_PRIVATE);

			long life = sp.getLong(KEY_BILLING_LIFE, 0L);

			String pass = null;

			if (isLifeValid(life)) {
				String cipher = sp.getString(key, null);
				try {
					pass = SimpleCrypto.decrypt(KEY_SECRET, cipher);
				} catch (Exception e) {
					// A decryption failure is printed and yields null, the same as an expired
					// entry.
					e.printStackTrace();
				}
			}

			return pass;
		}

		public static boolean isValid(Context context) {
			SharedPreferences sp = context.getSharedPreferences(key_SP,
					Context.MODE_PRIVATE);

			long life = sp.getLong(KEY_BILLING_LIFE, 0L);

			return isLifeValid(life);
		}

		/**
		 * 是否小于最大有效内时间
		 */
		private static boolean isLifeValid(long life) {
			System.out.println("life is invalid " + life);
			return System.currentTimeMillis() < life;// 当前时间小于设定时间为true
		}

		public static void saveBilling(Context context, String billingPass,
				String billingCode) throws InvalidKeyException,
				NoSuchAlgorithmException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException {
			SharedPreferences sp = context.getSharedPreferences(key_SP,
					Context.MODE_PRIVATE);

			// An empty password writes nothing and keeps any earlier entry and its expiry.
			if (TextUtils.isEmpty(billingPass))
				return;

			// Encryption runs before any write, so if it throws, the stored values stay unchanged.
			String str = SimpleCrypto.encrypt(KEY_SECRET, billingPass);

			sp.edit().putString(KEY_BILLING_PASS, str).commit();
			sp.edit().putString(KEY_BILLING_CODE, billingCode).commit();
			// The expiry is written last as now plus 30 days in milliseconds; each of the three
			// edits is committed separately.
			sp.edit()
					.putLong(KEY_BILLING_LIFE,
							System.currentTimeMillis() + VALID_PERIOD_M * 60000)
					.commit();
		}
	}

}

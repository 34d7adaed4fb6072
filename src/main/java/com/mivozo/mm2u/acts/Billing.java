/*
 * Drives a three-screen purchase dialog for the product passed in the launching intent's "info"
 * extra. showStep swaps between the step layouts and rebinds their controls, and onClick routes
 * taps to the pay-type choice, to closing, or to ordering. The order actions run as background
 * Runnables through one worker slot, which startWorker guards and overrun releases. UI work from
 * background code goes through the main-thread handler. Static accessors expose the activity's
 * private state to code that holds a Billing reference.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.mm2u.net.dao.BillProContDao;
import com.mivozo.mm2u.net.model.BillingMonthInfo;
import com.mivozo.mm2u.net.model.ProductContent;

import unnamed.BillingMonthTask;
import unnamed.BillingToastTask;
import unnamed.EnsureCounterTask;
import unnamed.IncrementCounterTask;
import unnamed.OrderMouthTask;
import unnamed.OrderProTask;
import unnamed.RunThenOverrunTask;

public class Billing extends Activity implements View.OnClickListener {

	/**
	 * Holds the running background thread. While it is non-null, startWorker drops any new
	 * Runnable instead of queuing it.
	 */
	Thread worker;
	
	/**
	 * Created when the activity is constructed, so it posts to the main thread's looper.
	 */
	private Handler handler = new Handler();
	private BillProContDao billDao = null;
	private ProductContent product = null;//商品信息
	private BillingMonthInfo monthInfo = null;
	private DBManager dbManager = null;
	/**
	 * Stays 0 until a radio button is tapped. onClick sets 1 for radiobutton1 and 2 for
	 * radiobutton2.
	 */
	private int payType = 0;//支付方式
	public int playFlag = 0;
	private Button confirmButton, nextButton, cancelButton, stepCancelButton,
			monthOkButton, monthCancelButton;
	private RadioButton monthlyRadio, yearlyRadio;
	private ImageButton closeButton;
	private TextView titleText, priceText, monthInfoText, resultText;
	/**
	 * Read and written through setStepIndex and getStepIndex, and reset to 0 by onDestroy.
	 */
	private int stepIndex = 0;// 步骤index
	/**
	 * showStep indexes this array by step, so the valid steps are 0 to 2.
	 */
	private int[] stepLayouts = { R.layout.billing_wizard_stepone,
			R.layout.billing_wizard_steptwo, R.layout.billing_wizard_stepthree };

	public static Handler getHandler(Billing billing) {
		return billing.handler;
	}

	public static BillProContDao getBillDao(Billing billing) {
		return billing.billDao;
	}

	public static ProductContent getProduct(Billing billing) {
		return billing.product;
	}

	public static void setMonthInfo(Billing billing, BillingMonthInfo monthInfo) {
		billing.monthInfo = monthInfo;
	}

	public static BillingMonthInfo getMonthInfo(Billing billing) {
		return billing.monthInfo;
	}

	public static DBManager getDBManager(Billing billing) {
		return billing.dbManager;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(billDao == null){
			billDao = new BillProContDao();
		}
		dbManager = new DBManager(this);
		
		//获取商品信息
		Intent intent = this.getIntent();
		// The product must be present, because showStep and onOderStepFinish dereference it
		// without a check.
		product = (ProductContent) intent.getSerializableExtra("info");

		PrintLog.d(this.getClass().getName(),"5678===" + product);
		// Defaults to 0 when the launching intent has no "play" extra.
		playFlag = intent.getIntExtra("play", 0);
		// This takes the single worker slot. Until overrun clears it, startWorker ignores the
		// order tasks. It reads product, so it starts once the extras are read.
		startWorker(new BillingMonthTask(this));

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public static void setStepIndex(Billing billing, int stepIndex) {
		billing.stepIndex = stepIndex;
	}

	public static int getStepIndex(Billing billing) {
		return billing.stepIndex;
	}

	public static Button getNextButton(Billing billing) {
		return billing.nextButton;
	}

	public static Button getMonthOkButton(Billing billing) {
		return billing.monthOkButton;
	}

	// 切换到指定步骤的布局并绑定控件，越界时回退步骤计数
	public static void showStep(Billing billing, int step) {
		String monthText = null;
		if (step >= 0 && step < billing.stepLayouts.length) {
			billing.setContentView(billing.stepLayouts[step]);
			// setContentView replaced the whole view tree, so the previous step's buttons are
			// unhooked and nulled. Afterwards only the new step's buttons are non-null, and
			// getNextButton and getMonthOkButton expose those.
			if (billing.confirmButton != null) {
				billing.confirmButton.setOnClickListener(null);
				billing.confirmButton = null;
			}
			if (billing.nextButton != null) {
				billing.nextButton.setOnClickListener(null);
				billing.nextButton = null;
			}
			if (billing.cancelButton != null) {
				billing.cancelButton.setOnClickListener(null);
				billing.cancelButton = null;
			}
			if (billing.stepCancelButton != null) {
				billing.stepCancelButton.setOnClickListener(null);
				billing.stepCancelButton = null;
			}
			if (billing.closeButton != null) {
				billing.closeButton.setOnClickListener(null);
				billing.closeButton = null;
			}
			if (billing.monthOkButton != null) {
				billing.monthOkButton.setOnClickListener(null);
				billing.monthOkButton = null;
			}
			if (billing.monthCancelButton != null) {
				billing.monthCancelButton.setOnClickListener(null);
				billing.monthCancelButton = null;
			}
			String title = billing.getString(R.string.billing, billing.product.getPname(), billing.product.getContentTitle());
			// A Ctype of 1 selects the singlebillingmoneyc text and any other value selects
			// singlebillingmoneya. Both receive the getIsFree value as a string.
			String singleText = billing.product.getCtype() == 1
					? billing.getString(R.string.singlebillingmoneyc, String.valueOf(billing.product.getIsFree()))
					: billing.getString(R.string.singlebillingmoneya, String.valueOf(billing.product.getIsFree()));
			// monthText stays null without month info, and step 0 then hides the radio that would
			// show it.
			if (billing.monthInfo != null) {
				monthText = billing.getString(R.string.monthbilling, billing.monthInfo.getFeevalue());
			}
			String price = billing.getString(R.string.moneyinfo, Float.valueOf(billing.product.getIsFree()));
			if (step == 0) {
				billing.confirmButton = (Button) billing.findViewById(R.id.bt_billing_OK);
				billing.confirmButton.setOnClickListener(billing);
				billing.cancelButton = (Button) billing.findViewById(R.id.bt_billing_cancel);
				billing.cancelButton.setOnClickListener(billing);
				billing.monthlyRadio = (RadioButton) billing.findViewById(R.id.radiobutton1);
				billing.monthlyRadio.setOnClickListener(billing);
				billing.yearlyRadio = (RadioButton) billing.findViewById(R.id.radiobutton2);
				billing.yearlyRadio.setOnClickListener(billing);
				billing.monthlyRadio.setText(singleText);
				billing.yearlyRadio.setText(monthText);
				billing.closeButton = (ImageButton) billing.findViewById(R.id.ib_billing_close);
				billing.closeButton.setOnClickListener(billing);
				billing.monthInfoText = (TextView) billing.findViewById(R.id.morepay);
				// The month options are visible only once monthInfo has been set, for example
				// through setMonthInfo.
				if (billing.monthInfo == null) {
					billing.yearlyRadio.setVisibility(View.GONE);
					billing.monthInfoText.setVisibility(View.GONE);
				} else {
					billing.yearlyRadio.setVisibility(View.VISIBLE);
					billing.monthInfoText.setVisibility(View.VISIBLE);
				}
			} else if (step == 1) {
				billing.nextButton = (Button) billing.findViewById(R.id.bt_billing_step_OK);
				billing.nextButton.setOnClickListener(billing);
				billing.stepCancelButton = (Button) billing.findViewById(R.id.bt_billing_step_cancel);
				billing.stepCancelButton.setOnClickListener(billing);
				billing.titleText = (TextView) billing.findViewById(R.id.oder_bookname);
				billing.priceText = (TextView) billing.findViewById(R.id.oder_moeny);
				billing.titleText.setText(title);
				billing.priceText.setText(price);
			} else if (step == 2) {
				billing.resultText = (TextView) billing.findViewById(R.id.oder_month_moeny);
				billing.monthOkButton = (Button) billing.findViewById(R.id.bt_billing_month_OK);
				billing.monthOkButton.setOnClickListener(billing);
				billing.monthCancelButton = (Button) billing.findViewById(R.id.bt_billing_month_cancel);
				billing.monthCancelButton.setOnClickListener(billing);
				// Step 2 reads monthInfo without a null check, so callers must set it before
				// showing this step.
				billing.resultText.setText(billing.getString(R.string.moneyinfo, billing.monthInfo.getFeevalue()));
			}
		} else {
			billing.stepIndex--;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_billing_close:
			this.finish();
			break;
		case R.id.radiobutton1:
			payType = 1;
			break;
		case R.id.radiobutton2:
			payType = 2;
			break;
		// Confirm does nothing while payType is 0, that is, before either radio has been tapped.
		// The chosen task runs later on the main thread, not inside this click.
		case R.id.bt_billing_OK: {
			int type = payType;
			PrintLog.d("Billing", "type=="+type);
			if(type == 1) {
				handler.post(new IncrementCounterTask(this));
				break;
			}
			if(type == 2) {
				handler.post(new EnsureCounterTask(this));
			}
			break;
		}
		case R.id.bt_billing_cancel:
			this.finish();
			break;
		case R.id.bt_billing_step_OK:
			onOderStepFinish();
			break;
		case R.id.bt_billing_step_cancel:
			this.finish();
			break;
		case R.id.bt_billing_month_OK:
			OrderMonthOK();
			break;
		case R.id.bt_billing_month_cancel:
			this.finish();
			break;
		default:
			break;
		}
	}


	protected void onOderStepFinish() {
		// Disabled before the order starts so that further taps on this button are ignored.
		nextButton.setClickable(false);
		
		final String CTYPE = product.getCtype()+"";
		final String PID = product.getPid()+"";
		final String CONTENTID = product.getContentId()+"";
		// The fee is sent in whole cents, truncated toward zero. For example, a getIsFree of 2.5
		// gives 250 and the string "250".
		int cents = (int) (product.getIsFree() * 100);
		final String FEE = String.valueOf(cents);

		startWorker(new OrderProTask(this, CTYPE, PID, CONTENTID, FEE));
	}

	public void OrderMonthOK() {
		// Disabled so that the month order is started at most once from this button.
		monthOkButton.setClickable(false);
		startWorker(new OrderMouthTask(this));

	}

	public void startWorker(Runnable run) {
		// A second request while a task is running is dropped with only a console message. It is
		// not queued or retried.
		if (worker != null) {
			System.out.println("mWorker is already on.");
			return;
		} else if (run == null) {
			System.out.println("run is null!.");
			return;
		}
		// The Runnable is wrapped together with this activity rather than run directly. The slot
		// stays taken until overrun() clears worker.
		worker = new Thread(new RunThenOverrunTask(this, run));
		worker.start();
	}

	/**
	 * Frees the worker slot so that the next startWorker call can start a thread.
	 */
	public void overrun(){
		worker = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stepIndex = 0;
	}

	/**
	 * Posts to the main-thread handler, so this can be called from the worker thread.
	 */
	public void showToast(String toast) {
		handler.post(new BillingToastTask(this, toast));
		
	}
}

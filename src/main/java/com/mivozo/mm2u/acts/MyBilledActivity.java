/*
 * Monthly billing screen that shows the subscription state and paged order records for one month,
 * and offers subscribe, unsubscribe and month-picker actions. Network work runs on one background
 * Thread at a time through startWorker, using loaders and tasks that receive this activity.
 * Results come back through static helpers such as applyMonthHistory and setBillingInfo, and toast
 * messages are posted through the handler. The many static getters and setters expose private
 * fields to those helper classes. A query runs only while billingInfo is still null and
 * Login.BillingKeeper holds a billing pass; otherwise the screen just shows the current month with
 * a subscribe button.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivozo.Adapter.BilledRecAdapter;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.StringTools;
import com.mivozo.mm2u.net.dao.BillProContDao;
import com.mivozo.mm2u.net.dao.BillingHistoryDao;
import com.mivozo.mm2u.net.model.BillingMonthInfo;
import com.mivozo.mm2u.net.model.MonthHistoryInfo;
import com.mivozo.mm2u.views.dataDialogView.ArrayWheelAdapter;
import com.mivozo.mm2u.views.dataDialogView.WheelView;

import java.util.Calendar;

import unnamed.PagingScrollListener;
import unnamed.ConfirmDialogClickListener;
import unnamed.CancelDialogClickListener;
import unnamed.DateSelectConfirmListener;
import unnamed.DateDialogCancelListener;
import unnamed.OverrunAfterRunnable;
import unnamed.ToastMessageRunnable;
import unnamed.OrderHistoryLoader;
import unnamed.CancelOrderTask;
import unnamed.OrderMonthLoader;
import unnamed.PurchaseOrderTask;
import unnamed.ShowDialogThreeListener;
import unnamed.PurchaseDismissDialogListener;
import unnamed.DismissAndRefreshListener;
import unnamed.CloseDialogListener;
import unnamed.WheelDateScrollListener;

public class MyBilledActivity extends Activity implements View.OnClickListener {

	public WheelView yearWheel;
	public WheelView monthWheel;
	private TextView subTimeText;
	private Button cancelButton;
	private Button subscribeButton;
	private TextView monthText;
	private ImageButton datePickerButton;
	private ListView recordList;
	private Button backButton;
	private RelativeLayout bottomLayout;
	private String startDate, endDate;// 第一次选择的开始时间和结束时间
	private int dataStart, dataEnd;
	private BilledRecAdapter recordAdapter;
	private BillingHistoryDao historyDao;
	private BillProContDao billProDao;
	/**
	 * Created with the activity on the main thread, so Runnables posted to it from worker threads
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();
	public boolean loading = false;
	private MonthHistoryInfo monthHistory = null;
	private BillingMonthInfo billingInfo = null;
	/**
	 * 1-based page index of the record list; applyMonthHistory compares it against pageCount to
	 * decide whether a fetched page is appended.
	 */
	private int currentPage = 1;
	/**
	 * Month being shown, as yyyy-MM; it starts at the current system month and is turned into a
	 * Chinese year-month label for display and into a yyyyMM integer for comparisons.
	 */
	private String currentMonth = null;
	
	public static Handler getHandler(MyBilledActivity billed){
		return billed.handler;
	}
	
	public static TextView getSubTimeText(MyBilledActivity billed){
		return billed.subTimeText;
	}
	
	public static Button getCancelButton(MyBilledActivity billed){
		return billed.cancelButton;
	}
	
	public static Button getSubscribeButton(MyBilledActivity billed){
		return billed.subscribeButton;
	}
	
	public static TextView getMonthText(MyBilledActivity billed){
		return billed.monthText;
	}
	
	public static ListView getRecordList(MyBilledActivity billed){
		return billed.recordList;
	}
	
	public static RelativeLayout getBottomLayout(MyBilledActivity billed){
		return billed.bottomLayout;
	}
	
	public static void setStartDate(MyBilledActivity billed,String start){
		billed.startDate = start;
	}
	
	public static void setEndDate(MyBilledActivity billed,String end){
		billed.endDate = end;
	}
	
	public static String getStartDate(MyBilledActivity billed){
		return billed.startDate;
	}
	
	public static String getEndDate(MyBilledActivity billed){
		return billed.endDate;
	}
	
	public static int getDataStart(MyBilledActivity billed){
		return billed.dataStart;
	}
	
	public static void setDataStart(MyBilledActivity billed,int start){
		billed.dataStart = start;
	}
	
	public static int getDataEnd(MyBilledActivity billed){
		return billed.dataEnd;
	}
	
	public static void setDataEnd(MyBilledActivity billed,int end){
		billed.dataEnd = end;
	}
	
	public static BilledRecAdapter getRecordAdapter(MyBilledActivity billed){
		return billed.recordAdapter;
	}
	
	public static MonthHistoryInfo getMonthHistory(MyBilledActivity billed){
		return billed.monthHistory;
	}
	
	public static BillingHistoryDao getHistoryDao(MyBilledActivity billed){
		return billed.historyDao;
	}
	
	public static BillProContDao getBillProDao(MyBilledActivity billed){
		return billed.billProDao;
	}
	
	public static void setBillingInfo(MyBilledActivity billed,BillingMonthInfo info){
		billed.billingInfo = info;
	}
	
	public static BillingMonthInfo getBillingInfo(MyBilledActivity billed){
		return billed.billingInfo;
	}
	
	public static void setCurrentPage(MyBilledActivity billed,int page){
		billed.currentPage = page;
	}
	
	public static int getCurrentPage(MyBilledActivity billed){
		return billed.currentPage;
	}
	
	public static void setCurrentMonth(MyBilledActivity billed,String month){
		billed.currentMonth = month;
	}
	
	public static String getCurrentMonth(MyBilledActivity billed){
		return billed.currentMonth;
	}
	
	/**
	 * Number of 35-record pages, recomputed by applyMonthHistory from the total record count; zero
	 * until then or after resetPageCount.
	 */
	private int pageCount = 0;
	
	public static int getPageCount(MyBilledActivity billed){
		return billed.pageCount;
	}
	
	public static void resetPageCount(MyBilledActivity billed){
		billed.pageCount = 0;
	}
	
	/**
	 * Dialog ids passed to showDialog; codeTwo, codeThree and codeFour each build one AlertDialog
	 * in onCreateDialog.
	 */
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mybilled);
		// Must be set before onStart, which formats it for monthText.
		currentMonth = NormalUtil.getSysTime("yyyy-MM");
		calendar = Calendar.getInstance();
		subTimeText = (TextView) findViewById(R.id.mybilled_sub_time_txt);
		subscribeButton = (Button) findViewById(R.id.mybilled_subscribe_btn);
		subscribeButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.mybilled_cancel_btn);
		cancelButton.setOnClickListener(this);
		monthText = (TextView) findViewById(R.id.mybilled_month_txt);
		datePickerButton = (ImageButton) findViewById(R.id.mybilled_date_picker_btn);
		datePickerButton.setOnClickListener(this);
		recordList = (ListView) findViewById(R.id.mybilled_record_list);
		backButton = (Button) findViewById(R.id.mybilled_back_btn);
		backButton.setOnClickListener(this);
		bottomLayout = (RelativeLayout) findViewById(R.id.mybilled_bottom_layout);
		// The scroll listener receives this activity; the static accessors above expose
		// currentPage, pageCount and the adapter to classes like it.
		recordList.setOnScrollListener(new PagingScrollListener(this));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The DAOs and adapter are created once and reused across stop and start cycles, since
		// onStart runs again each time the screen returns to view.
		if (historyDao == null) {
			historyDao = new BillingHistoryDao();
		}
		if (billProDao == null) {
			billProDao = new BillProContDao();
		}
		if (recordAdapter == null) {
			recordAdapter = new BilledRecAdapter(this);
		}
		// 所有计费信息的传递会保存在强制登陆的窗口中。
		if (billingInfo == null
				&& Login.BillingKeeper.getBillingPass(this) != null) {
			// Reached only while no billingInfo has been stored and a billing pass exists; every
			// other case takes the else branch below, which shows the current month with the
			// subscribe button and hides cancel and the subscription time.
			queryBilling();
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			// Replacing the dash with 年 and appending 月 turns yyyy-MM into a Chinese year-month
			// label.
			String cinaMonth = currentMonth.replace("-", "年");
			monthText.setText(cinaMonth+"月");
			cancelButton.setVisibility(View.GONE);
			subscribeButton.setVisibility(View.VISIBLE);
			subTimeText.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	
	/**
	 * 更新账单。
	 */
	public static void refreshBilling(MyBilledActivity billed){
		billed.queryBilling();
	}
	
	private void queryBilling(){
		// Silently dropped by startWorker while another worker is still set, so a query may not
		// run if one is already in flight.
		startWorker(new OrderHistoryLoader(this));
	}
	
	/**
	 * 查询账单历史成功以后改变界面属性
	 * @param datas
	 */
	public static void applyMonthHistory(MyBilledActivity billed,MonthHistoryInfo datas){
		billed.monthHistory = datas;
		PrintLog.e("MyBilledActivity", "datas.getDemandInfos()="+(billed.monthHistory.getDemandInfos() == null ? 0 : billed.monthHistory.getDemandInfos().size()));
		// A result code of 1 with service id 0 and no records shows the "never ordered" toast;
		// showToast posts through the handler, so it can be called from the worker thread.
		if (billed.monthHistory.getResultCode() == 1 && billed.monthHistory.getServiceId() == 0 && billed.monthHistory.getDemandInfos() == null) {
			billed.showToast("您没有订购过任何作品！");
		}
		if (billed.monthHistory.getDemandInfos() != null) {
			// 设置List数据
			if (billed.monthHistory.getRecords() % 35 != 0) {
				billed.pageCount = billed.monthHistory.getRecords()
						/ 35 + 1;
			} else {
				billed.pageCount = billed.monthHistory.getRecords()
						/ 35;
			}
			// More than 35 records appends this page to the adapter. 35 or fewer replaces the
			// list contents.
			if (billed.monthHistory.getRecords() > 35 && billed.currentPage <= billed.pageCount) {
				// When records exceed 35 but currentPage is already past pageCount, neither branch
				// runs and the list keeps its current contents.
				billed.recordAdapter.addGroup(billed.monthHistory.getDemandInfos());
				billed.recordList.setAdapter(billed.recordAdapter);
				billed.recordAdapter.updateDisplay();
			} else if (billed.monthHistory.getRecords() <= 35) {
				// Clearing first keeps a refreshed single page from duplicating rows already held
				// by the adapter.
				billed.recordAdapter.clear();
				billed.recordAdapter.addGroup(billed.monthHistory.getDemandInfos());
				billed.recordList.setAdapter(billed.recordAdapter);
				billed.recordAdapter.updateDisplay();
			}
		}
		PrintLog.e("MyBilledActivity","----包月Id---"+billed.monthHistory.getServiceId());
		// A positive service id shows the subscription time and month label and hides subscribe;
		// the cancel button appears only when getIsCancel returns 1.
		if (billed.monthHistory.getServiceId() > 0) {
			// 设置有记录时候的状态
			billed.bottomLayout.setVisibility(View.VISIBLE);
			billed.monthText.setVisibility(View.VISIBLE);
			billed.subTimeText.setVisibility(View.VISIBLE);
			billed.subscribeButton.setVisibility(View.GONE);
			billed.subTimeText.setText(billed.monthHistory.getSubTime());
			String cinaMonth = billed.currentMonth.replace("-", "年");
			billed.monthText.setText(cinaMonth + "月");
			if (billed.monthHistory.getIsCancel() == 1) {
				billed.cancelButton.setText("退订");
				billed.cancelButton.setVisibility(View.VISIBLE);
			} else {
				billed.cancelButton.setVisibility(View.GONE);
			}
		} else {
			// 设置没有记录时候的状态
			PrintLog.e("MyBilledActivity","----查询时间---"+Integer.parseInt(billed.currentMonth.replace("-", "")));
			PrintLog.e("MyBilledActivity","----当前时间---"+Integer.parseInt(NormalUtil.getSysTime("yyyy-MM").replace("-", "")));
			// Dropping the dash makes yyyy-MM a yyyyMM integer whose numeric order matches
			// calendar order, so the current or a later month offers subscribe, while an earlier
			// month shows neither subscribe nor cancel.
			if(Integer.parseInt(billed.currentMonth.replace("-", "")) >= Integer.parseInt(NormalUtil.getSysTime("yyyy-MM").replace("-", ""))){
				billed.subTimeText.setVisibility(View.GONE);
				billed.cancelButton.setVisibility(View.GONE);
				billed.monthText.setVisibility(View.GONE);
				billed.subscribeButton.setVisibility(View.VISIBLE);
				billed.bottomLayout.setVisibility(View.VISIBLE);
			}else{
				billed.subTimeText.setVisibility(View.GONE);
				billed.cancelButton.setVisibility(View.GONE);
				billed.subscribeButton.setVisibility(View.GONE);
				billed.monthText.setVisibility(View.GONE);
				billed.bottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Each of these two helpers starts one task on the shared worker and is ignored while another
	 * worker is running.
	 */
	public static void startOrderWorker(MyBilledActivity billed){
		billed.startWorker(new CancelOrderTask(billed));
	}
	
	public static void startCancelWorker(MyBilledActivity billed){
		billed.startWorker(new PurchaseOrderTask(billed));
	}

	/**
	 * onCreateDialog runs only the first time showDialog is called with a given id and the built
	 * dialog is reused afterwards, so the fee text in the codeTwo message is fixed when that
	 * dialog is first shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog getDialog = null;
		switch (id) {
		case codeTwo:// 订购
			String butOk = getString(R.string.btn_ok);
			String butCancel = getString(R.string.btn_cancel);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// billingInfo must be non-null before showDialog(codeTwo), since its fee value is
			// formatted into the message.
			builder.setMessage(getString(R.string.billed_purchase_text,
					billingInfo.getFeevalue()));
			builder.setTitle("包月套餐");
			builder.setPositiveButton(butOk, new ShowDialogThreeListener(this));
			builder.setNegativeButton(butCancel, new PurchaseDismissDialogListener(this));
			getDialog = builder.create();
			break;
		case codeThree:// 退订
			String okButton = getString(R.string.btn_ok);
			String cancelButton = getString(R.string.btn_cancel);
			AlertDialog.Builder buil = new AlertDialog.Builder(this);
			buil.setMessage(getString(R.string.billed_cancel_text));
			buil.setPositiveButton(okButton, new ConfirmDialogClickListener(this));
			buil.setNegativeButton(cancelButton, new CancelDialogClickListener(this));
			getDialog = buil.create();
			break;
		case codeFour:// 跳转
			String jump = getString(R.string.btn_ok);
			String cancel = getString(R.string.btn_cancel);
			AlertDialog.Builder getBuil = new AlertDialog.Builder(this);
			getBuil.setMessage(getString(R.string.billed_jump_text));
			getBuil.setPositiveButton(jump, new DismissAndRefreshListener(this));
			getBuil.setNegativeButton(cancel, new CloseDialogListener(this));
			getDialog = getBuil.create();
			break;
		default:
			getDialog = super.onCreateDialog(id);
		}
		return getDialog;
	}


	@Override
	protected void onResume() {
		// 所有计费信息的传递会保存在强制登陆的窗口中。
		if (billingInfo == null
				&& Login.BillingKeeper.getBillingPass(this) != null) {
			// Same condition as in onStart, which runs just before onResume; this second
			// queryBilling is dropped if the first worker is still set.
			queryBilling();
			bottomLayout.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back finishes this screen and returns true, so the default back handling does not also
		// run.
		case KeyEvent.KEYCODE_BACK:
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	/**
	 * Set by startWorker and cleared only by overrun; while it is set, startWorker refuses new
	 * work.
	 */
	Thread worker;
	
	/**
	 * Requests are not queued: a call while worker is set, or with a null Runnable, is only
	 * printed to the console and discarded.
	 */
	public void startWorker(Runnable run) {
		if (worker != null) {
			System.out.println("mWorker is already on.");
		} else if (run == null) {
			System.out.println("run is null!.");
		} else {
			// The task is wrapped in OverrunAfterRunnable together with this activity, and the
			// Thread runs the wrapper rather than the task directly.
			worker = new Thread(new OverrunAfterRunnable(this, run));
			worker.start();
		}
	}
	
	/**
	 * Clears worker so the next startWorker can launch; if it is never called after a task, every
	 * later request is refused.
	 */
	public void overrun() {
		worker = null;
	}

	public void showToast(String message) {
		// Posting to the handler lets worker threads ask for a toast without touching views off
		// the UI thread.
		handler.post(new ToastMessageRunnable(this, message));
	}
	
	private Calendar calendar;
	private String[] dateParts;
	DatePickerDialog datePicker = null;
	
	@Override
	public void onClick(View v) {
		int idButton = v.getId();
		switch (idButton) {
		case R.id.mybilled_back_btn:
			finish();
			break;
		case R.id.mybilled_subscribe_btn:
			Intent loginIntent = new Intent();
			// Without a stored billing pass the user is sent to Login; with one, the monthly order
			// is loaded on the worker thread.
			if (Login.BillingKeeper.getBillingPass(this) == null) {
				loginIntent.setClass(MyBilledActivity.this, Login.class);
				MyBilledActivity.this.startActivity(loginIntent);
			} else {
				startWorker(new OrderMonthLoader(this));
			}
			break;
		case R.id.mybilled_cancel_btn:
			// The cancel button opens the codeFour dialog rather than cancelling at once.
			showDialog(codeFour);
			break;
		case R.id.mybilled_date_picker_btn:
			// nowDate has the form yyyy-MM-dd, so the split below yields year, month and day parts
			// in that order.
			String nowDate = NormalUtil.getSysTime("yyyy-MM-dd");
			LayoutInflater dialogInflater = LayoutInflater.from(getApplicationContext());
			View customView = dialogInflater.inflate(R.layout.activity_mydownload_date, null);
			// These public wheel fields are replaced each time the picker opens.
			yearWheel = (WheelView) customView.findViewById(R.id.mydownload_dialog_year_wl);
			monthWheel = (WheelView) customView.findViewById(R.id.mydownload_dialog_month_wl);
			
			yearWheel.setAdapter(new ArrayWheelAdapter<String>(StringTools.year));
			monthWheel.setAdapter(new ArrayWheelAdapter<String>(StringTools.month));
			
			// 设置日期的滚动位置
			dateParts = nowDate.split("-");
			// Indexes into StringTools.year and StringTools.month, the same arrays the wheels
			// display, so each wheel starts on today's year and month.
			final int yearIndex = StringTools.getyearArrayIndex(dateParts[0]);
			final int monthIndex = StringTools.getmonthArrayIndex(dateParts[1]);
			StringTools.getdayArrayIndex(dateParts[2]);
			
			yearWheel.setCurrentItem(yearIndex);
			monthWheel.setCurrentItem(monthIndex);
			
			yearWheel.addScrollingListener(new WheelDateScrollListener(this));
			monthWheel.addScrollingListener(new WheelDateScrollListener(this));
			
			// The year wheel stops at its ends while the month wheel wraps around.
			yearWheel.setCyclic(false);
			monthWheel.setCyclic(true);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择日期:");
			// 添加自定义的view
			builder.setView(customView);
			// The confirm listener receives the starting indices along with this activity; this
			// dialog is shown directly rather than through showDialog, so a new one is built on
			// every tap.
			builder.setPositiveButton("确定", new DateSelectConfirmListener(this,yearIndex,monthIndex)).setNegativeButton("取消",new DateDialogCancelListener(this)).show();
		}
	}

}

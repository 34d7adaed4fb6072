/*
 * Runs a search screen that lists works found by keyword, label or author and opens an inline
 * detail panel under a chosen row. At most one background worker thread, registered in
 * workerThread, queries SearchWorkDao in workerRun, preloads cover images and posts the results to
 * the UI thread through mHandler; nulling or replacing workerThread, or setting workerCancelled,
 * makes a running worker stop at its next check. Opening a row goes through scrollToView, which
 * scrolls the list so the panel fits, and then through showDetailAt, either at once or from
 * onWorkListScroll once scrolling settles. The panel shows product info, like state and read
 * history. Likes, downloads and playback record state through DBManager, and a loved-state
 * broadcast is held in the pending fields until the matching work's detail is next opened.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.iflytek.speech.InitListener;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUtility;
import com.mivozo.Data.RecentInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.MM.IAPHandler;
import com.mivozo.mm2u.MM.IAPListener;
import com.mivozo.mm2u.net.dao.BillingDao;
import com.mivozo.mm2u.net.dao.ChangePlayDao;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.dao.SearchWorkDao;
import com.mivozo.mm2u.net.model.Author;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.utils.Utils;
import com.mivozo.mm2u.views.flowview.CircleFlowIndicator;
import com.mivozo.mm2u.views.flowview.ViewFlow;
import com.mivozo.mm2u.views.searchwork.DetailDirBtnView;
import com.mivozo.mm2u.views.searchwork.FakeView;
import com.mivozo.mm2u.views.searchwork.GestureInterceptLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import unnamed.SpeechWorkInitListener;
import unnamed.FinishClickListener;
import unnamed.FocusLostListener;
import unnamed.DetailCloseClickListener;
import unnamed.VoiceInputClickListener;
import unnamed.WorkTypeCheckListener;
import unnamed.WorkBroadcastReceiver;
import unnamed.SearchWorkKeywordWorkerRunnable;
import unnamed.SpeechInstallDialogListener;
import unnamed.SearchWorkVoiceCancelClickListener;
import unnamed.SearchWorkDetailCheckedListener;
import unnamed.RecognizerCallback;
import unnamed.SearchWorkDetailDirCheckListener;
import unnamed.SearchWorkContinueClickListener;
import unnamed.SearchWorkSelectAllClickListener;
import unnamed.SearchWorkDownloadClickListener;
import unnamed.WorkRunRunnable;
import unnamed.ProductInfoLoadRunnable;
import unnamed.ProductInfoShowRunnable;
import unnamed.WorkHistoryRunnable;
import unnamed.SearchWorkLikeRunnable;
import unnamed.SearchWorkToggleResetRunnable;
import unnamed.SearchWorkLikeFlagCheckListener;
import unnamed.WorkerStartRunnable;
import unnamed.WorkerRetryRunnable;
import unnamed.BeforeAfterRunnable;
import unnamed.NoDataViewRunnable;
import unnamed.ListUpdateRunnable;
import unnamed.ProgressDialogShowRunnable;
import unnamed.SearchWorkDownloadTask;
import unnamed.SearchWorkToastRunnable;
import unnamed.DetailViewClickListener;
import unnamed.DetailViewLongClickListener;
import unnamed.DetailDirListener;
import unnamed.ScrollOverListener;
import unnamed.GuessLoveClickListener;
import unnamed.WorkListScrollListener;
import unnamed.SearchWorkDetailDirAdapter;
import unnamed.WorkAdapter;

public class SearchWork extends Activity {

	/**
	 * Created lazily in onStart and kept across stops; onStop empties it instead of dropping it,
	 * so the same adapter stays attached to workList.
	 */
	WorkAdapter listAdapter;
	public static final String KEY_SEARCH = "key";
	public EditText searchInput;
	public ImageButton clearButton;
	public ViewFlow viewFlow;
	ViewGroup flowParent;
	private PopupWindow popupWindow;
	private LinearLayout popupParent;
	public ListView workList;
	public FakeView fakeView;
	GestureInterceptLayout gestureLayout;
	/**
	 * Holds a String, LabelInfo or Author, and workerRun picks its DAO query from the runtime
	 * type. performSearch replaces it with the new keyword String.
	 */
	Serializable searchParam;
	ViewGroup detailContainer;
	/**
	 * Inflated once in onCreate and reused for every opened row. It is added to detailContainer
	 * when a detail opens and removed again in removeDetailView.
	 */
	View detailView;
	/** 作品信息 */
	View productInfoView;
	/** 漫画更多 */
	View detailMoreView;
	/**
	 * True while a detail open is waiting for the list to stop scrolling at fakeTop. It is cleared
	 * when showDetailAt runs or when the wait is abandoned.
	 */
	public boolean detailPending;
	/**
	 * The only worker that may publish results: isWorkerCancelled compares the running thread
	 * against this field, so writing null or a new thread here retires any older worker.
	 */
	private volatile Thread workerThread;
	RecentInfo recentInfo;
	/** “喜欢” */
	ToggleButton loveToggle;
	/** “继续阅读” */
	Button continueButton;
	/** 继续阅读 */
	TextView continueText;
	/** 下方按钮区域 */
	View dirButtonArea;
	Button emptyRetryButton = null;
	public SearchWorkDao searchWorkDao;
	/**
	 * Set by onStop to stop the current worker, and reset to false by every startWorker call that
	 * gets past the toast check.
	 */
	private volatile boolean workerCancelled;
	/**
	 * Non-null only after a connectivity-lost broadcast; while it is set, startWorker re-shows
	 * this toast and starts no load.
	 */
	Toast toast;
	/**
	 * Created with the activity on the UI thread, so runnables posted here from worker threads
	 * touch views safely on that thread.
	 */
	public Handler mHandler = new Handler();
	private DBManager dbManager = null;
	/** 喜欢信息更新广播参数 */
	private int pendingOpusId = 0;
	private int pendingCtype = 0;
	/**
	 * With pendingOpusId and pendingCtype, this stores the last loved-state broadcast. A value of
	 * 0 means nothing is pending; otherwise it is 1 or 2. showDetailAt applies it only to the
	 * matching work and then resets all three fields to 0.
	 */
	private int pendingLoved = 0;
	/**
	 * A one-shot switch set through setSkipLoad. The next onStart skips its reload, hides the
	 * not-found view and clears the flag.
	 */
	private boolean skipLoad = false;
	private BroadcastReceiver networkReceiver;
	/**
	 * Static, so the dialog set through setProgressDialog is shared by every instance of this
	 * activity.
	 */
	private static ProgressDialog progressDialog;
	IAPHandler iapHandler = null;
	private IAPListener iapListener;
	public static Purchase purchase;
	public BillingDao mBillingDao;
	/**
	 * The space-stripped keyword of the current search. performSearch compares against it so that
	 * resubmitting the same text only hides the keyboard.
	 */
	private String lastKeyword = null;

	/**
	 * Initialised as a field so it already exists when onCreate passes it to the SpeechRecognizer
	 * constructor.
	 */
	private InitListener initListener = new SpeechWorkInitListener(this);

	/**
	 * These static accessors take the activity as an argument and expose its private state to code
	 * outside the class.
	 */
	public static WorkAdapter getListAdapter(SearchWork ac) {
		return ac.listAdapter;
	}

	public static DBManager getDbManager(SearchWork ac) {
		return ac.dbManager;
	}

	public static int getPendingOpusId(SearchWork ac) {
		return ac.pendingOpusId;
	}

	public static int getPendingCtype(SearchWork ac) {
		return ac.pendingCtype;
	}

	public static int getPendingLoved(SearchWork ac) {
		return ac.pendingLoved;
	}

	public static void setSkipLoad(SearchWork ac) {
		ac.skipLoad = true;
	}

	private SpeechRecognizer speechRecognizer;

	public static SpeechRecognizer getSpeechRecognizer(SearchWork ac) {
		return ac.speechRecognizer;
	}

	public ImageLoader imageLoader;
	/**
	 * Set in onStop when the screen was off at that moment. onStop then keeps the list, and the
	 * next onStart skips reloading while the list still has rows.
	 */
	boolean screenOffPending = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrintLog.d("SearchWorkActivity", "onCreate~~~~~~~~~~~~~~~~~");
		setContentView(R.layout.activity_search_work);
		// Runs before HomePage.VIEW_DETAIL_HEIGHT is read below for the footer and detail-panel
		// sizes.
		HomePage.initDetailHeight(this);

		dbManager = new DBManager(this);
		iapHandler = new IAPHandler(this);
		iapListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();

		// Failures in billing setup are only printed, so the screen still opens when the purchase
		// SDK cannot start.
		try {
			purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY"); // 初始化平台。
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 初始化计费代码。
		try {
			purchase.init(this, iapListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Client info is initialised only when either value is still missing, so it is not
		// repeated on every launch.
		if (URLManager.clientVersion == null
				|| URLManager.clientResolution == null) {
			URLManager.initInfo(this);
		}

		speechRecognizer = new SpeechRecognizer(this, initListener);

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		workList = (ListView) this.findViewById(R.id.search_worklist);
		View emptyView = findViewById(R.id.api_not_found);
		// The ListView shows api_not_found by itself whenever the adapter reports no rows.
		this.workList.setEmptyView(emptyView);

		// An invisible header logo occupies list position 0, so real works begin at position 1;
		// onChange relies on this.
		if (this.workList != null) {
			ImageView imageView = new ImageView(this);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageResource(R.drawable.logo_description);
			imageView.setVisibility(View.INVISIBLE);
			this.workList.addHeaderView(imageView);
		}
		// A transparent footer, 1 pixel wide and as tall as the detail panel, leaves room for the
		// last rows to scroll high enough to fit the panel below them.
		if (this.workList != null) {
			ImageView imageView = new ImageView(this);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(1,
					HomePage.VIEW_DETAIL_HEIGHT);
			imageView.setLayoutParams(params);
			imageView.setBackgroundColor(0);
			this.workList.addFooterView(imageView);

		}

		this.gestureLayout = (GestureInterceptLayout) findViewById(R.id.search_body);
		this.fakeView = (FakeView) findViewById(R.id.search_work_fake);
		this.fakeView.setOnScrollingOverListener(new ScrollOverListener(
				this));

		this.emptyRetryButton = ((Button) findViewById(R.id.retry_button));
		this.emptyRetryButton.setOnClickListener(new GuessLoveClickListener(
				this));
		this.workList.setOnScrollListener(new WorkListScrollListener(this));

		((ImageButton) findViewById(R.id.title_back))
				.setOnClickListener(new FinishClickListener(this));
		this.searchInput = ((EditText) findViewById(R.id.input_search));

		this.searchInput
				.setOnFocusChangeListener(new FocusLostListener(this));

		this.popupParent = ((LinearLayout) findViewById(R.id.popup_window_outer));

		((ImageButton) findViewById(R.id.input_search_delete))
				.setOnClickListener(new DetailCloseClickListener(this));

		this.clearButton = ((ImageButton) findViewById(R.id.voice_search));
		this.clearButton.setOnClickListener(new VoiceInputClickListener(this));
		((RadioGroup) findViewById(R.id.work_rank))
				.setOnCheckedChangeListener(new WorkTypeCheckListener(this));

		// Registered in onStart and unregistered in onStop, so it only receives broadcasts while
		// the activity is started.
		this.networkReceiver = new WorkBroadcastReceiver(this);

		this.detailContainer = ((ViewGroup) findViewById(R.id.detail_container));
		this.detailView = getLayoutInflater().inflate(
				R.layout.activity_detail_main, null);
		// The panel is given the same height that scrollToView reserves below the chosen row.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, HomePage.VIEW_DETAIL_HEIGHT);
		this.detailView.setLayoutParams(params);

		this.flowParent = ((ViewGroup) this.detailView
				.findViewById(R.id.flow_holder));

		this.dirButtonArea = this.detailView.findViewById(R.id.button_area);
		this.viewFlow = ((ViewFlow) this.detailView.findViewById(R.id.viewflow));

		this.productInfoView = this.detailView
				.findViewById(R.id.work_info_area);
		this.detailMoreView = this.detailView
				.findViewById(R.id.work_more_area);

		CircleFlowIndicator indicator = (CircleFlowIndicator) this.detailView
				.findViewById(R.id.viewflowindic);
		this.viewFlow.setFlowIndicator(indicator);

		this.tabGroup = (RadioGroup) this.detailView
				.findViewById(R.id.detail_tab_list);
		this.tabGroup
				.setOnCheckedChangeListener(new SearchWorkDetailCheckedListener(this));
		// Created once. showDetailAt inserts it at index 0 of flowParent, and removeDetailView
		// takes it out again with removeViewAt(0), so the two calls must stay paired.
		this.pointerImage = new ImageView(this);
		pointerImage.setBackgroundResource(R.drawable.detail_pointer);
		LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pointerImage.setLayoutParams(pointerParams);
		((ToggleButton) this.detailView
				.findViewById(R.id.direction_show_button))
				.setOnCheckedChangeListener(new SearchWorkDetailDirCheckListener(this));

		this.loveToggle = ((ToggleButton) this.detailView
				.findViewById(R.id.love_button));
		this.continueText = ((TextView) this.detailView
				.findViewById(R.id.continue_text));
		this.continueButton = ((Button) this.detailView
				.findViewById(R.id.continue_button));
		continueButton.setOnClickListener(new SearchWorkContinueClickListener(this));

		((Button) dirButtonArea.findViewById(R.id.select_all))
				.setOnClickListener(new SearchWorkSelectAllClickListener(this));

		((Button) dirButtonArea.findViewById(R.id.work_download))
				.setOnClickListener(new SearchWorkDownloadClickListener(this));

		Intent intent = getIntent();
		Serializable search = intent.getSerializableExtra(KEY_SEARCH);
		// Without a search extra there is nothing to load, so the activity reports it and closes.
		if (search == null) {
			showToast("invalid param!");
			finish();
		} else {
			if (search instanceof LabelInfo) {
				LabelInfo find = (LabelInfo) search;
				View labelParentView = findViewById(R.id.column_info_container);
				TextView typeText = (TextView) labelParentView
						.findViewById(R.id.column_type);
				TextView columnText = (TextView) labelParentView
						.findViewById(R.id.column_title);
				String typeShow = null;
				// ctype 1 is shown as cartoon; any other value is shown as novel. The same ctype
				// split appears in updateWorkHistory and workerRun.
				if (find.getCtype() == 1) {
					typeShow = getString(R.string.detail_list_cartoon);
					typeShow = getString(R.string.mid_text, typeShow);
				} else {
					typeShow = getString(R.string.detail_list_novel);
					typeShow = getString(R.string.mid_text, typeShow);
				}
				typeText.setText(typeShow);

				String showKey = getString(R.string.column_title,
						find.getCname());
				columnText.setText(showKey);
				labelParentView.setVisibility(View.VISIBLE);
			} else {
				((RadioGroup) findViewById(R.id.work_rank))
						.setVisibility(View.VISIBLE);
				String searchKey = null;
				if (search instanceof String) {
					searchKey = (String) search;
				} else if (search instanceof Author) {
					searchKey = ((Author) search).getAuthor();
				}
				this.searchInput.setText(searchKey);

				// Stored as "" when the key is empty, so a later non-empty keyword never matches
				// it by accident.
				this.lastKeyword = TextUtils.isEmpty(searchKey) ? "" : searchKey;
			}
			searchParam = search;
		}
	}

	/** Starts a new search for the typed keyword, or only hides the keyboard if it did not change. */
	public static void performSearch(SearchWork ac) {
		// All spaces are removed, so "one piece" and "onepiece" count as the same keyword. Input
		// that is empty after stripping is ignored.
		String keyword = ac.searchInput.getText().toString().replaceAll(" ", "");
		if (!TextUtils.isEmpty(keyword)) {
			if (keyword.equals(ac.lastKeyword)) {
				ac.hideKeyboard();
			} else {
				ac.lastKeyword = keyword;
				View labelParentView = ac.findViewById(R.id.column_info_container);
				if (labelParentView.isShown()) {
					labelParentView.setVisibility(View.GONE);
					labelParentView.invalidate();
				}
				View rankView = ac.findViewById(R.id.work_rank);
				if (!rankView.isShown()) {
					rankView.setVisibility(View.VISIBLE);
					rankView.invalidate();
				}
				// The adapter is emptied before the new worker starts, so rows from the old
				// keyword never mix with the new results.
				ac.listAdapter.clearAll();
				ac.listAdapter.refresh();
				ac.searchParam = keyword;
				// A worker still loading the previous keyword stops at its next check.
				ac.workerThread = null;
				ac.searchWorkDao = new SearchWorkDao();
				ac.startWorker(new SearchWorkKeywordWorkerRunnable(ac));
				ac.hideKeyboard();
				ac.hideNoneDataView();
			}
		}
	}

	private RecognizerListener recognizerListener = new RecognizerCallback(this);

	public static RecognizerListener getRecognizerListener(SearchWork ac) {
		return ac.recognizerListener;
	}

	/**
	 * Also hides popupParent, which showPopup made visible together with the window.
	 */
	public static void dismissPopup(SearchWork ac) {
		if (ac.popupWindow.isShowing()) {
			ac.popupWindow.dismiss();
			ac.popupParent.setVisibility(View.GONE);
		}
	}

	/**
	 * The popup content is inflated once and then reused. It is shown centred over main_view only
	 * when not already showing, and popupParent is revealed with it.
	 */
	public static void showPopup(SearchWork ac) {
		if (ac.popupWindow == null && ac.popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) ac
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.voice_windows, null);
			Button stopButton = (Button) layout
					.findViewById(R.id.voice_iknow_button);
			stopButton.setOnClickListener(new SearchWorkVoiceCancelClickListener(ac));
			ac.popupWindow = new PopupWindow(layout,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		if (!ac.popupWindow.isShowing()) {
			ac.popupParent.setVisibility(View.VISIBLE);
			ac.popupWindow.showAtLocation((View) ac.findViewById(R.id.main_view),
					Gravity.CENTER, 0, 0);
		}
	}

	public static void hideKeyboardFor(SearchWork ac) {
		ac.hideKeyboard();
	}

	/**
	 * Shows the install prompt when the speech utility reports a null or empty list of available
	 * engines.
	 */
	public void checkFxk() {
		if ((SpeechUtility.getUtility(this).queryAvailableEngines() == null)
				|| (SpeechUtility.getUtility(this).queryAvailableEngines().length <= 0)) {
			AlertDialog.Builder builer = new AlertDialog.Builder(this);
			builer.setMessage(this.getString(R.string.no_fxkservices_warning));
			builer.setNegativeButton(R.string.cancel, null);
			builer.setPositiveButton(
					this.getString(R.string.install_fxkservices),
					new SpeechInstallDialogListener(this));
			builer.show();
		}
	}

	/**
	 * Does nothing when no view has focus, because there is no window token to hide the keyboard
	 * from.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		View v = this.getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Sort codes used by the rank buttons: heat is 1, renew is 2 and speek is 3. Any other checked
	 * id leaves the previous value.
	 */
	public int sortType = 1;

	/**
	 * Closes any open detail first, because the refreshed rows no longer match currentView.
	 */
	public void onChange(int rankchecked) {
		removeDetailView();
		if (rankchecked == R.id.work_rank_heat) {
			sortType = 1;
		} else if (rankchecked == R.id.work_rank_speek) {
			sortType = 3;
		} else if (rankchecked == R.id.work_rank_renew) {
			sortType = 2;
		}
		this.listAdapter.refresh();
		// Position 1 is the first work row after the hidden header.
		this.workList.setSelection(1);
		if (this.listAdapter.getCount() == 0)
			showNoneDataView();
		else {
			hideNoneDataView();
		}
	}

	public void onWorkDetailCheckedChange(int checkedId) {
		if (this.detailHostView != null) {
			View productView = this.detailHostView
					.findViewById(R.id.work_info_area);
			View moreView = this.detailHostView
					.findViewById(R.id.work_more_area);
			int productVisible = View.VISIBLE;
			int moreVisible = View.INVISIBLE;
			// The product tab shows info and hides more, and the more tab does the reverse. Any
			// other id hides both panels.
			switch (checkedId) {
			case R.id.work_product_radio:
				break;
			case R.id.work_more_radio:
				productVisible = View.INVISIBLE;
				moreVisible = View.VISIBLE;
				break;
			default:
				productVisible = View.INVISIBLE;
				break;
			}
			if (productView != null)
				productView.setVisibility(productVisible);
			if (moreView != null)
				moreView.setVisibility(moreVisible);
			this.detailHostView.invalidate();
		}
	}

	/**
	 * Flag 2 shows the download button area and flag 1 hides it. The same value goes into
	 * DetailDirBtnView's shared flag, and the directory selection is reset either way.
	 */
	public void setDetailDirFlag(boolean showDirFlag) {
		int addFlag = showDirFlag ? 2 : 1;
		this.dirButtonArea.setVisibility(addFlag == 2 ? View.VISIBLE
				: View.INVISIBLE);
		DetailDirBtnView.setFlag(addFlag);
		this.flowAdapter.resetSelection();
	}

	/**
	 * The window y that the chosen row must reach before the panel opens; -1 means no target.
	 */
	private int fakeTop = -1;
	/**
	 * Height of the top band left out of the fake-view snapshot; -1 means scrollToView has not set
	 * it.
	 */
	int clipHeight = -1;

	public void onWorkListScrollStateChanged(int scrollState) {
		// State 0 is the idle state, reached when a scroll or fling has finished.
		if (scrollState == 0) {
			// Before Ice Cream Sandwich a pending open is abandoned when scrolling stops; on later
			// versions it is completed here through onWorkListScroll.
			if (!Utils.hasIceCream()) {
				if (this.detailPending) {
					this.detailPending = false;
					this.currentView = null;
					this.fakeTop = -1;
				}
				removeDetailView();
			} else {
				if (!this.detailPending) {
					removeDetailView();
				} else {
					onWorkListScroll();
				}
			}

			// The list count includes the header and the footer, so this fires once the footer
			// becomes visible and starts loading more rows.
			if (this.workList.getLastVisiblePosition() == this.workList
					.getCount() - 1) {
				startWorker(new WorkRunRunnable(this));
			}
		}
		// Any scroll also takes focus away from the search box and hides its keyboard.
		if (this.searchInput != null && this.searchInput.isFocused()) {
			this.searchInput.clearFocus();
			hideKeyboard();
		}
	}

	public void onWorkListScroll() {
		if ((this.currentView != null) && (this.detailPending)) {
			int absTop = getWindowY(this.currentView);
			int absLeft = getWindowX(this.currentView);
			// A window y of 0 is treated as unreliable unless it already matches the target, and
			// the position is summed from view offsets instead.
			if ((absTop == 0) && (Math.abs(absTop - this.fakeTop) > 2)) {
				absTop = getAbsTop(this.currentView);
				absLeft = getAbsLeft(this.currentView);
			}

			// The row counts as arrived when it is within 2 pixels of fakeTop, which allows for
			// rounding in the scroll distance.
			if (Math.abs(absTop - this.fakeTop) < 2) {
				View gestureView = this.gestureLayout;
				if (this.fakeView == null) {
					PrintLog.e("SearchWorkActivity", "FakeView is null!");
				} else if (this.clipHeight == -1) {
					PrintLog.e("SearchWorkActivity", "ClipHeight is invalid!");
				} else {
					// snapshot the screen below the clicked item into the fake view
					Rect rect = new Rect();
					gestureView.getDrawingRect(rect);
					Bitmap bitmap = Bitmap.createBitmap(rect.width(),
							rect.height(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					canvas.clipRect(rect);
					// The second clip subtracts the top clipHeight pixels, so only the area below
					// the row is drawn into the bitmap. With clipHeight 501, drawing starts at y
					// 501 of the gesture layout.
					rect.bottom = (rect.top + this.clipHeight);
					canvas.clipRect(rect, Region.Op.DIFFERENCE);
					gestureView.draw(canvas);
					this.fakeView.recycleImage();
					this.fakeView.setImageBitmap(bitmap);
					this.fakeView.showFakeInInner();
				}
				// The panel opens even when the snapshot step above was skipped because of a
				// missing fake view or clipHeight.
				showDetailAt(absLeft);

			} else if (Utils.hasIceCream()) {
				if (this.detailPending) {
					this.detailPending = false;
					this.currentView = null;
					this.fakeTop = -1;
				}
			}

		}
	}

	private View detailHostView;
	private RadioGroup tabGroup;
	private ImageView pointerImage;

	private void showDetailAt(int absLeft) {
		if (this.currentView != null) {
			final View myView = this.currentView;
			ImageView imageView = this.pointerImage;
			// Centres the pointer under the row. With absLeft 20, a row width of 200 and a pointer
			// 30 wide, the margin is 20 + 100 - 15 = 105.
			int marginLeft = absLeft + myView.getWidth() / 2
					- imageView.getBackground().getIntrinsicWidth() / 2;
			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			imageParams.leftMargin = marginLeft;
			this.flowParent.addView(imageView, 0);

			Product myProduct = getCurProduct();
			ProductInfo productInfo = myProduct.getProductInfo();
			int size = myProduct.getProductContents().size();
			// Info or contents that are not loaded yet are fetched on a new thread; binding
			// happens only on the path where both are already present.
			if ((productInfo == null) || (size <= 0)) {
				(new Thread(
						new ProductInfoLoadRunnable(this, myProduct))).start();
			} else {

				// A loved-state broadcast for this same pid and ctype overrides the cached value
				// before the database copy is synced from it.
				if ((myProduct.getPid() == this.pendingOpusId)
						&& (myProduct.getCtype() == this.pendingCtype)
						&& (this.pendingLoved != 0)) {
					myProduct.getProductInfo().setIsLoved(this.pendingLoved);
				}
				if (this.dbManager.isExistComicOpus(myProduct.getPid(),
						myProduct.getCtype())) {
					this.dbManager.updateOpusLoved(myProduct.getPid(),
							myProduct.getCtype(), myProduct.getProductInfo()
									.getIsLoved());
				}

				bindDetail();
			}

			// Pending values are cleared even when they did not match, so a broadcast only affects
			// the next opened work.
			this.pendingOpusId = 0;
			this.pendingCtype = 0;
			this.pendingLoved = 0;

			this.detailContainer.addView(this.detailView);
			// Marks the panel as shown; removeDetailView and onWorkDetailCheckedChange act only
			// while this is set.
			this.detailHostView = this.detailView;
			this.fakeView.hideWidthScrollingOut();
			this.detailPending = false;

		}
	}

	public static void refreshDetail(SearchWork ac) {
		ac.bindDetail();
	}

	private SearchWorkDetailDirAdapter flowAdapter;

	/**
	 * Returns quietly when there is no current product or its info has not loaded, so it is safe
	 * to call again after a background load.
	 */
	private void bindDetail() {
		final Product pro = getCurProduct();
		if (pro == null)
			return;
		ProductInfo info = pro.getProductInfo();
		if (info == null) {
			return;
		}
		TextView productName = ((TextView) this.productInfoView
				.findViewById(R.id.work_name));
		productName.setText(pro.getPname());
		TextView productStatus = ((TextView) this.productInfoView
				.findViewById(R.id.work_status));
		int statusColor = 0;
		String statusText = null;

		if (info.getUpdateStatus() == 0) {
			statusColor = getResources().getColor(
					R.color.product_info_overstatus_txt);
			statusText = getString(R.string.product_info_overstatus_txt);
		} else {
			statusColor = getResources().getColor(
					R.color.product_info_updatestatus_txt);
			statusText = getString(R.string.product_info_updatestatus_txt);
		}
		productStatus.setTextColor(statusColor);
		productStatus.setText(statusText);
		TextView productAuthor = ((TextView) this.productInfoView
				.findViewById(R.id.work_author));
		productAuthor.setText(String.format(
				getString(R.string.product_info_format_author),
				new Object[] { info.getAuthor() }));

		TextView productInfo = ((TextView) this.productInfoView
				.findViewById(R.id.work_info));
		productInfo.setText(String.format(
				getString(R.string.product_info_format_info),
				new Object[] { info.getInfo() }));

		// setChecked runs while removeDetailView has cleared the listener or the previous one is
		// still attached; the listener is attached again right after.
		if (info.getIsLoved() == 1) {
			this.loveToggle.setChecked(true);
		} else {
			this.loveToggle.setChecked(false);
		}

		this.loveToggle.setClickable(true);
		this.loveToggle.setOnCheckedChangeListener(this.loveCheckListener);
		// The directory flow is sized from the content count, so it must be set after the
		// product's contents are loaded.
		this.flowAdapter.setTotalCount(pro.getProductContents().size());
		(new Thread(new ProductInfoShowRunnable(this, info))).start();
	}

	public CompoundButton.OnCheckedChangeListener loveCheckListener = new SearchWorkLikeFlagCheckListener(
			this);

	/**
	 * A failed history read leaves recentInfo null, and updateWorkHistory then shows the
	 * start-reading label. The result is applied on the UI thread through mHandler.
	 */
	public static void loadHistory(SearchWork ac, ProductInfo product) {
		RecentInfo history = null;
		try {
			history = ac.dbManager.getHistory(product.getCtype(),
					product.getPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		ac.recentInfo = history;

		ac.mHandler.post(new WorkHistoryRunnable(ac));
	}

	public void updateWorkHistory() {
		RecentInfo recentInfo = this.recentInfo;
		if (getCurProduct() == null) {
			showToast("作品详情信息获取失败！");
		} else {
			int ctype = getCurProduct().getCtype();
			PrintLog.e("SearchWorkActivity", "xxxxx" + getCurProduct());
			String text = null;
			if (recentInfo != null) {
				String name = recentInfo.getContentName();
				PrintLog.e("SearchWorkActivity", "显示按钮文字为：继续阅读/观看");
				// ctype 1 gets the read labels and every other type gets the watch labels; the
				// continue text names the last content recorded in history.
				if (ctype == 1) {
					this.continueButton
							.setText(R.string.detail_bottom_continue_read);
					text = getString(R.string.detail_continue_topic_two, name);
				} else {
					this.continueButton
							.setText(R.string.detail_bottom_continue_watch);
					text = getString(R.string.detail_continue_topic_one, name);
				}
				this.continueText.setText(text);
				this.continueText.setVisibility(View.VISIBLE);
			} else {
				PrintLog.e("SearchWorkActivity", "显示按钮文字为：立即阅读/观看");
				if (ctype == 1) {
					this.continueButton
							.setText(R.string.detail_bottom_play_read);
				} else {
					this.continueButton
							.setText(R.string.detail_bottom_play_watch);
				}
				this.continueText.setVisibility(View.INVISIBLE);
			}

			this.continueButton.setVisibility(View.VISIBLE);
			this.continueText.invalidate();
			this.continueButton.invalidate();
		}
	}

	/**
	 * The open row's tag carries its Product, and a row without a tag gives null.
	 */
	public Product getCurProduct() {
		if (this.currentView == null)
			return null;
		Object obj = this.currentView.getTag();
		if (obj == null)
			return null;
		return (Product) obj;
	}

	public void setLikeFlag(View rootView, boolean toLove) {
		Product pro = getCurProduct();

		ProductInfo info = null;
		if (pro != null) {
			info = pro.getProductInfo();

			// The work is stored locally before the like request, so the like record written later
			// has a matching work.
			if (!this.dbManager.isExistComicOpus(pro.getPid(), pro.getCtype())) {
				this.dbManager.insertComicOpus(pro);
			}
		}

		if (info == null) {
			return;
		}

		(new Thread(new SearchWorkLikeRunnable(this, info, toLove))).start();

		// The toggle stays unclickable until likeRun's finally block posts setClickable(true),
		// which blocks a second request while one is in flight.
		this.loveToggle.setClickable(false);
	}

	/**
	 * UI changes go through mHandler or showToast, so this can run off the UI thread.
	 */
	public void likeRun(ProductInfo info, final boolean toLove) {
		LikeDao dao = new LikeDao();
		boolean result = false;
		ToggleButton button = this.loveToggle;
		try {
			result = dao.sendLikeRequest(info, toLove);
			if (result) {
				PrintLog.d("SearchWorkActivity", "likeRun result ==== "
						+ result);
				// Stores 1 for loved and 2 for not loved, the values bindDetail and the broadcast
				// check expect.
				info.setIsLoved(toLove ? 1 : 2);

				if (toLove) {
					showToast(getString(R.string.love_success));
				} else {
					showToast(getString(R.string.unlove_success));
				}
			} else {
				if (toLove) {
					showToast(getString(R.string.love_failed));
				} else {
					showToast(getString(R.string.unlove_failed));
				}
			}
		} catch (Exception e) {
			String message = e.getMessage();
			if (message != null) {
				if ((message.startsWith("46788761"))
						|| (message.startsWith("46788760"))) {
				} else if (message.startsWith("46788763")) {
				}
			}
			if (toLove) {
				showToast(getString(R.string.love_failed));
			} else {
				showToast(getString(R.string.unlove_failed));
			}
			e.printStackTrace();
		} finally {
			// After a failed request, the toggle is reset through a posted runnable, but only
			// while it is still on screen.
			if (!result && button.isShown()) {
				this.mHandler.post(new SearchWorkToggleResetRunnable(this, button));
			} else if (result) {
				// The toggle's current checked state picks whether the local like record is
				// inserted or deleted; either way the work's loved value is synced.
				if (button.isChecked()) {
					try {
						this.dbManager.insertLikeInfo(info.getPid(),
								info.getCtype(), info.getLastUpdate());
						this.dbManager.updateOpusLoved(info.getPid(),
								info.getCtype(), info.getIsLoved());
					} catch (Exception e1) {
						showToast(getString(R.string.like_loc_failed));
						e1.printStackTrace();
					}
				} else {
					int ctype = info.getCtype();
					int pId = info.getPid();
					try {
						this.dbManager.deleteLikeInfo(ctype, pId);
						this.dbManager.updateOpusLoved(info.getPid(),
								info.getCtype(), info.getIsLoved());
					} catch (Exception e1) {
						showToast(getString(R.string.like_loc_failed));
						e1.printStackTrace();
					}
				}
			}
			this.mHandler.post(new Runnable() {
				public void run() {
					loveToggle.setClickable(true);
				}
			});
		}
	}

	public static void scrollToView(SearchWork ac, View myView) {
		ListView listView = ac.workList;
		int listY = getWindowY(listView);
		int viewY = getWindowY(myView);
		int x = getWindowX(myView);
		// A window y of 0 is replaced by the summed view offsets, as in onWorkListScroll.
		if (viewY == 0) {
			viewY = getAbsTop(myView);
			x = getAbsLeft(myView);
		}
		int myViewBottom = viewY + myView.getHeight();
		int listViewBottom = listY + listView.getHeight();
		// Scrolls the list so the gap below the item is the detail height minus 11. With a detail
		// height of 400, list bottom 1000 and item bottom 700, the gap is 300 and offset = 400 -
		// 11 - 300 = 89. The list scrolls 89 pixels and fakeTop = viewY - 89. A negative offset
		// scrolls the other way, unless only the header lies above the list's top: the list cannot
		// move the item that far, so the offset is 0.
		int offset = HomePage.VIEW_DETAIL_HEIGHT - 11
				- (listViewBottom - myViewBottom);
		if (offset < 0 && listView.getFirstVisiblePosition() <= listView.getHeaderViewsCount()) offset = 0;
		ac.fakeTop = (viewY - offset);
		// Continuing the example above with the list top at 100 and a row 150 tall, viewY is 550,
		// fakeTop is 461 and clipHeight = 461 - 100 + 150 - 10 = 501.
		ac.clipHeight = (ac.fakeTop - listY + myView.getHeight() - 10);

		// currentView is set before any scrolling, so onWorkListScroll can find the row when the
		// smooth scroll ends.
		ac.currentView = myView;
		// Without an offset the panel opens at once. Otherwise the 600 ms scroll ends in the idle
		// state and onWorkListScroll finishes the open.
		if (offset == 0) {
			ac.showDetailAt(x);
		} else {
			listView.smoothScrollBy(offset, 600);
		}
	}

	/**
	 * Does nothing unless a row is open.
	 */
	public static void showFakeView(SearchWork ac) {
		if (ac.currentView != null) {

			ac.fakeView.showFakeInOuter();
			ac.fakeView.hideWidthScrollingIn();
		}
	}

	/**
	 * Requires both a shown panel and a current row, so a second call, or a call during a pending
	 * open, changes nothing.
	 */
	public void removeDetailView() {
		if ((this.detailHostView != null) && (this.currentView != null)) {
			this.detailHostView = null;
			this.currentView = null;
			this.fakeTop = -1;
			this.clipHeight = -1;
			this.detailContainer.removeAllViews();
			this.flowParent.removeViewAt(0);
			this.productInfoView.setVisibility(View.VISIBLE);
			this.detailMoreView.setVisibility(View.GONE);
			this.tabGroup.check(R.id.work_product_radio);
			// The like listener is detached, so the next bindDetail can set the toggle state
			// without sending a like request.
			this.loveToggle.setOnCheckedChangeListener(null);
		}
	}

	public View currentView;

	private static int getWindowY(View paramView) {
		int[] location = new int[2];
		paramView.getLocationInWindow(location);
		return location[1];
	}

	private static int getWindowX(View paramView) {
		int[] location = new int[2];
		paramView.getLocationInWindow(location);
		return location[0];
	}

	/**
	 * Adds the row's top to the top of every ancestor View. For example 40 + 100 + 25 = 165, then
	 * adds 0.5 before truncating.
	 */
	private static int getAbsTop(View inner) {
		float result = inner.getTop();
		for (ViewParent parent = inner.getParent(); parent instanceof View; parent = ((View) parent)
				.getParent()) {
			result += ((View) parent).getTop();
		}
		return (int) (0.5F + result);
	}

	private static int getAbsLeft(View paramView) {
		float result = paramView.getLeft();
		for (ViewParent parent = paramView.getParent(); parent instanceof View; parent = ((View) parent)
				.getParent()) {
			result += ((View) parent).getLeft();
		}
		return (int) (0.5F + result);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PrintLog.e("SearchWorkActivity", "start....");
		if (this.listAdapter == null) {
			this.listAdapter = new WorkAdapter(this);
		}
		// Drawing caches are turned off on the list, so the snapshot taken in onWorkListScroll
		// draws current content.
		this.workList.setScrollingCacheEnabled(false);
		this.workList.setAnimationCacheEnabled(false);
		this.workList.setAlwaysDrawnWithCacheEnabled(false);
		this.workList.setAdapter(this.listAdapter);
		this.flowAdapter = new SearchWorkDetailDirAdapter(this);
		this.viewFlow.setAdapter(this.flowAdapter);
		// Every start begins with the directory download buttons hidden.
		DetailDirBtnView.setFlag(1);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MEDIA_MOUNTED");
		filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("com.wodm.update.loved");
		// The receiver listens for media mount changes, connectivity changes and the loved-state
		// broadcast handled in onReceiveBroadcast.
		registerReceiver(this.networkReceiver, filter);
		if (this.searchWorkDao == null) {
			this.searchWorkDao = new SearchWorkDao();
		}
		if (this.imageLoader == null) {
			this.imageLoader = new ImageLoader(this);
		}
		if (this.mBillingDao == null) {
			this.mBillingDao = new BillingDao();
		}
		// Returning from a screen-off stop with rows still listed keeps them and skips both the
		// reload and the keyboard hiding.
		int count = this.workList.getCount();
		if ((screenOffPending) && (count != 0)) {
			screenOffPending = false;
		} else {
			if (!skipLoad) {
				startWorker(new WorkerRetryRunnable(this));
			} else {

				findViewById(R.id.api_not_found).setVisibility(View.GONE);
				skipLoad = false;
			}

			hideKeyboard();
		}
	}

	/**
	 * While the offline toast is set, the runnable is dropped after the toast is shown again.
	 */
	public void startWorker(Runnable paramRunnable) {
		if (this.toast != null) {
			this.toast.show();
		} else {
			this.workerCancelled = false;
			// A runnable arriving while a worker is still registered is dropped, not queued;
			// callers that need a fresh load null workerThread first.
			if (this.workerThread != null) {
				PrintLog.i("SearchWorkActivity",
						"WorkerThread has already been started!");
			} else {
				PrintLog.d("SearchWorkActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				this.workerThread = new Thread(new BeforeAfterRunnable(this,
						paramRunnable), "Loading Worker");
				this.workerThread.start();
			}
		}
	}

	/**
	 * Checked first, so a retired worker does no network work.
	 */
	public void workerRun() {
		if (isWorkerCancelled())
			return;
		Object object = this.searchParam;
		if (object != null) {
			List<Product> list = null;
			SearchWorkDao dao = this.searchWorkDao;
			boolean hasException = false;
			try {
				// The query depends on the type of searchParam: a keyword or author has its blanks
				// removed, and a label queries by cid and cname.
				if ((object instanceof String)) {
					String key = (String) object;
					key = StringUtil.replaceBlank(key);
					key = key.trim();
					list = dao.getProductsByKey(key);
				} else if ((object instanceof LabelInfo)) {
					LabelInfo info = (LabelInfo) object;
					list = dao.getProductsByTag(info.getCid(), info.getCname());
				} else if ((object instanceof Author)) {
					Author author = (Author) object;
					String auth = author.getAuthor();
					auth = StringUtil.replaceBlank(auth);
					list = dao.getProductsByAuthor(auth);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(getString(R.string.server_error));
				hasException = true;
			}
			// Checked again after the network call, because a new search or onStop may have
			// retired this worker meanwhile.
			if (isWorkerCancelled()) {
				return;
			}
			// A null result counts as an empty list.
			int size = list == null ? 0 : list.size();
			if (size != 0) {
				ImageLoader loader = this.imageLoader;
				if (loader == null) {
					loader = this.imageLoader = new ImageLoader(this);
				}
				for (Product p : list) {
					if (isWorkerCancelled())
						return;
					String url = p.getImagePath();
					if (TextUtils.isEmpty(url)) {
						PrintLog.d("SearchWorkActivity", "image path is null");
						continue;
					}
					// Rows without an image path are skipped. For the rest, the "imgSize"
					// placeholder is replaced with a fixed size token before the image is loaded
					// on this worker thread.
					String realUrl = url.replace("imgSize", "324180");
					PrintLog.d("SearchWorkActivity", realUrl);
					p.setImagePathReal(realUrl);
					loader.syncLoadDrawable(realUrl);
				}

				List<Product> products = list;
				List<Product> cartoon = new ArrayList<Product>();
				List<Product> novel = new ArrayList<Product>();

				// ctype 2 goes to the novel list and 1 to the cartoon list; rows of other types
				// appear only in the full list.
				for (Product p : products) {
					if (p.getCtype() == 2) {
						novel.add(p);
					} else if (p.getCtype() == 1) {
						cartoon.add(p);
					}
				}

				if (isWorkerCancelled())
					return;
				this.mHandler.post(new ListUpdateRunnable(this, novel, cartoon,
						products));
			} else {
				// The no-data view is shown only when nothing is listed and the query did not
				// fail; a failure has already shown the server error toast.
				if ((this.listAdapter.allProducts.size() == 0)
						&& (!hasException))
					this.mHandler.post(new NoDataViewRunnable(this));
				return;
			}
		}
	}

	/** 不好的界面 */
	public void showNoneDataView() {
		// The not-found empty view is hidden first, so only one empty-state panel is visible.
		View apiNotFoundView = findViewById(R.id.api_not_found);
		if (apiNotFoundView.isShown()) {
			apiNotFoundView.setVisibility(View.GONE);
		}
		View noneDataView = findViewById(R.id.none_data_show);
		noneDataView.setVisibility(View.VISIBLE);
	}

	protected void hideNoneDataView() {
		View noneDataView = findViewById(R.id.none_data_show);
		noneDataView.setVisibility(View.GONE);
	}

	public void beforun() {

	}

	/**
	 * Clears the registration only when this thread is still the registered worker, so a retired
	 * worker finishing late never clears its replacement.
	 */
	public void overrun() {
		if (Thread.currentThread() == this.workerThread) {
			this.workerThread = null;
		}
	}

	/**
	 * Any thread other than the registered worker counts as cancelled.
	 */
	private boolean isWorkerCancelled() {
		return this.workerCancelled || Thread.currentThread() != this.workerThread;
	}

	@Override
	protected void onResume() {
		PrintLog.e("SearchWorkActivity", "onResume...");
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PrintLog.e("SearchWorkActivity", "onPause");
		// An open detail panel is closed whenever the activity leaves the foreground.
		removeDetailView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The screen state is read before anything else, because it decides below whether the list
		// is kept.
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if (pm != null) {
			boolean screenOn = pm.isScreenOn();
			screenOffPending = !screenOn;
		}

		unregisterReceiver(this.networkReceiver);

		removeDetailView();

		// A running worker is flagged and retired, so its remaining checks return early without
		// posting results.
		if (this.workerThread != null) {
			this.workerCancelled = true;
		}
		this.workerThread = null;
		mHandler.removeMessages(0);

		// On a normal stop the rows, the DAO and the image cache are released; onStart then
		// rebuilds the DAO and reloads.
		if (!screenOffPending) {
			this.listAdapter.clearAll();
			this.listAdapter.refresh();
			this.searchWorkDao = null;
			if (this.imageLoader != null) {
				this.imageLoader.flush();
				this.imageLoader.clearCache(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static void saveResult(SearchWork ac) {
		ac.saveResultInternal();
	}

	private void saveResultInternal() {
		if (searchInput != null) {
			// The result carries the raw input text, without removing spaces.
			String keyword = searchInput.getText().toString();
			Intent data = new Intent();
			data.putExtra(KEY_SEARCH, keyword);
			setResult(Activity.RESULT_OK, data);
		}
	}

	public void onReceiveBroadcast(Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
		}
		if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			showToast(getString(R.string.no_sd_card));
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			PrintLog.d("SearchWorkActivity", "====net state is borken "
					+ noConnectivity + "====");
			// The lost-connection toast is kept in the toast field, which blocks startWorker until
			// a connected broadcast clears it and restarts loading.
			if (noConnectivity) {
				Toast toast = Toast.makeText(SearchWork.this,
						getString(R.string.no_net_found), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				SearchWork.this.toast = toast;
			} else {
				this.toast = null;
				startWorker(new WorkerStartRunnable(this));
			}
		} else if (action.equals("com.wodm.update.loved")) {
			// 收到喜欢信息更新广播
			int opusId;
			int ctype;
			try {
				// A missing or non-numeric opusid or ctype extra makes parseInt throw, so the
				// broadcast is ignored.
				opusId = Integer.parseInt(intent.getStringExtra("opusid"));
				ctype = Integer.parseInt(intent.getStringExtra("ctype"));
			} catch (NumberFormatException e) {
				PrintLog.e("SearchWorkActivity", "" + e);
				return;
			}
			int loved = intent.getIntExtra("isloved", 0);
			// Only 0, 1 or 2 are accepted, the values the rest of the code gives isLoved.
			if (loved != 0 && loved != 1 && loved != 2) {
				return;
			}
			pendingOpusId = opusId;
			pendingCtype = ctype;
			pendingLoved = loved;
		}
	}

	/**
	 * Closes the panel by clicking the open row again, so the item click listener handles closing.
	 */
	public void forceCloseWorkDetailView() {
		if (this.currentView != null) {
			this.currentView.performClick();
		}
	}

	public boolean isShowingWorkInfo() {
		return this.currentView != null;
	}

	/**
	 * Gestures are allowed only while the fake view is hidden.
	 */
	public boolean ifOpenGesture() {
		return !this.fakeView.isShown();
	}

	public ViewFlow getViewFlow() {
		return this.viewFlow;
	}

	public boolean isShowingViewFlow() {
		return (this.viewFlow != null) && (this.viewFlow.isShown());
	}

	/**
	 * Returns null on any failure; the call passes "1" and "0" as fixed arguments.
	 */
	public ProContent getPlayUrl(String term, String format, String key,
			String catgory, String time, String encode) {
		ChangePlayDao dao = new ChangePlayDao();
		ProContent content = null;
		try {
			content = dao.getChangePlay(term, format, catgory, key, time,
					"1", "0", encode);
		} catch (Exception e) {
			PrintLog.e("SearchWorkActivity", "" + e);
			return null;
		}

		return content;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * @param progressDialog
	 *            the progressDialog to set
	 */
	public static void setProgressDialog(ProgressDialog progressDialog) {
		SearchWork.progressDialog = progressDialog;
	}

	private boolean loadingFlag = false;

	public static void setLoading(SearchWork ac, boolean flag) {
		ac.loadingFlag = flag;
	}

	public static boolean isLoading(SearchWork ac) {
		return ac.loadingFlag;
	}

	public void onDownload() {
		PrintLog.d("SearchWorkActivity", "onDownload");
		List<Integer> mDownLoadList = DetailDirBtnView.mSelectList;
		PrintLog.d("SearchWorkActivity", mDownLoadList + "");
		if ((mDownLoadList == null) || (mDownLoadList.size() <= 0)) {
			showToast("少年，您尚未选择需要下载的内容哦！");
		} else {

			final ArrayList<ProductContent> successList = new ArrayList<ProductContent>();
			Product product = getCurProduct();
			if (!this.dbManager.isExistComicOpus(product.getPid(),
					product.getCtype())) {
				this.dbManager.insertComicOpus(product);
			}

			// The last selected position is passed to every download task as downLoadNum.
			int last = mDownLoadList.size() - 1;
			int downLoadNum = mDownLoadList.get(last).intValue();
			this.mHandler.post(new ProgressDialogShowRunnable(this));
			ProductContent content = null;
			for (int position : mDownLoadList) {
				if (product != null) {
					content = product.getProductContents().get(
							position);
					content.setImageUrl(product.getImagePath().replace("imgSize",
							"204255"));
					content.setPid(product.getPid());
					content.setPname(product.getPname().replace(",", " "));
					content.setAutorName(product.getProductInfo().getAuthor());
					content.setCtype(product.getCtype());
				}

				String ty = null;
				// ctype 2 gets the type string "1" and every other type gets null.
				if (product.getCtype() == 2) {
					ty = "1";
				} else {
					ty = null;
				}

				// A free value above 0 is sent scaled by 100 and truncated, so 0.5 becomes "50";
				// otherwise "0" is sent.
				String isFree = "0";
				if (content.getIsFree() > 0) {
					isFree = (int) (content.getIsFree() * 100) + "";
				}

				new Thread(new SearchWorkDownloadTask(this, content, isFree, ty,
						successList, position, downLoadNum)).start();
			}
		}
		DetailDirBtnView.changeSelectDrawable(this);
		this.flowAdapter.resetSelection();
	}

	public void onWorkContinue() {
		ProductContent content = null;
		RecentInfo recentInfo = this.recentInfo;
		// With history, playback resumes from the recorded chapter at its last read page, read
		// from the database.
		if (recentInfo != null) {
			PrintLog.d("SearchWorkActivity", recentInfo + "");
			int contentId = recentInfo.getChapterId();
			int ctype = recentInfo.getCtype();
			content = this.dbManager.createOneReadContentDes(contentId);
			int pos = this.dbManager.getContLastReadPage(ctype, contentId);
			PrintLog.e("SearchWorkActivity", "content=" + content.toString()
					+ "page=" + pos);

			Context context = this;
			NormalUtil.play(context, ctype, content, pos);
			return;
		} else {

			Product pro = getCurProduct();
			if ((pro != null) && (pro.getProductInfo() != null)
					&& (pro.getProductContents().size() > 0)) {
				List<ProductContent> list = pro.getProductContents();

				// Without history, playback starts at the content whose id equals the work's
				// startId; with no match nothing plays.
				int id = pro.getProductInfo().getStartId();
				int size = list == null ? 0 : list.size();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						if (id == list.get(i).getContentId()) {
							content = list.get(i);
							break;
						}
					}
				}

			}

			if (content != null) {
				content.setImageUrl(pro.getImagePath().replace("imgSize",
						"204255"));
				content.setPid(pro.getPid());

				// Commas in the work name become spaces, the same as in onDownload.
				if (pro.getPname().contains(",")) {
					content.setPname(pro.getPname().replace(",", " "));
				}else {
					content.setPname(pro.getPname());
				}

				content.setAutorName(pro.getProductInfo().getAuthor());
				content.setCtype(pro.getCtype());
				content.setIsloved(pro.getProductInfo().getIsLoved());
				if (!this.dbManager.isExistComicOpus(pro.getPid(),
						pro.getCtype()))
					this.dbManager.insertComicOpus(pro);
				if (!this.dbManager.isExistComicCont(content.getContentId(),
						content.getCtype())) {
					PrintLog.e("SearchWorkActivity",
							"立即播放时候插入数据-----onlien="
									+ content.getViewUrl());
					this.dbManager.insertComicCont(content);
				}

				Context context = this;
				NormalUtil.play(context, pro.getCtype(), content, 0);

			}

		}
	}

	/**
	 * Every directory slot that has no drawable yet is marked selected through dirClickListener,
	 * so slots already marked keep their state.
	 */
	public void onSelectAll() {
		for (int i = 0; i < DetailDirBtnView.mDrawableDict.length; i++) {
			if (DetailDirBtnView.mDrawableDict[i] == null) {
				dirClickListener.down(i, DetailDirBtnView.getBGSelDrawable(this));
			}
		}
		flowAdapter.notifyDataSetChanged();
	}

	/**
	 * Order failures are only printed, so a failed purchase call does not crash the caller.
	 */
	public static void order(Context context, String contentId,
			OnPurchaseListener iapListener) {
		try {
			PrintLog.e("SearchWorkActivity", "==============" + contentId);
			PrintLog.e("SearchWorkActivity",
					"==============" + purchase.order(context, contentId, iapListener));

			purchase.order(context, contentId, iapListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = null;
		// Only dialog id 2, the no-network message, is built; every other id gives null.
		if (id == 2) {
			builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.no_net_found);
		}

		return builder != null ? builder.create() : null;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back first closes an open detail panel and only finishes on a second press, passing the
		// keyword back as the result; back is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentView != null) {
				removeDetailView();
			} else {
				saveResultInternal();
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Posted through mHandler, so worker threads can call it.
	 */
	public void showToast(String text) {
		mHandler.post(new SearchWorkToastRunnable(this, text));
	}

	/**
	 * Listeners kept in fields so that row views and the directory flow can share one instance
	 * each.
	 */
	public View.OnClickListener itemClickListener = new DetailViewClickListener(
			this);
	public View.OnLongClickListener itemLongClickListener = new DetailViewLongClickListener(
			this);
	public DetailDirListener dirClickListener = new DetailDirListener(
			this);

}

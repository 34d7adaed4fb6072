/*
 * Runs a comic preference quiz on a ViewPager, then shows recommended works one at a time, with a
 * pop-up detail panel for liking, downloading and playing each work. Network fetches and image
 * preloading run on at most one worker thread at a time. startWorker2 starts that thread, and
 * overrun or releaseResources clears it; view changes made from that thread go through uiHandler.
 * setValues() fills eight pages: gender, area and style pages, then five head-to-head pages that
 * use ten GuessLoveInfo entries. workerTupuRun turns the static tupuFilters map into a result
 * query and hands the result to setValues(TupuInfo). Recommended products collect in recomProducts
 * and showWorkCard shows them; showWorkDetail, showDetailView and removeDetailView open and close
 * the detail panel, and likes and downloads keep DBManager's tables in step.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.mivozo.Data.RecentInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.BitmapUtil;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.MM.IAPHandler;
import com.mivozo.mm2u.MM.IAPListener;
import com.mivozo.mm2u.net.dao.BillingDao;
import com.mivozo.mm2u.net.dao.ChangePlayDao;
import com.mivozo.mm2u.net.dao.GetGuessLovedTupuDao;
import com.mivozo.mm2u.net.dao.GuessLoveGameDao;
import com.mivozo.mm2u.net.dao.GuessLovedResultDao;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.model.GuessLoveInfo;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.net.model.TupuInfo;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.utils.Utils;
import com.mivozo.mm2u.views.flowview.CircleFlowIndicator;
import com.mivozo.mm2u.views.flowview.ViewFlow;
import com.mivozo.mm2u.views.guesslove.DetailDirBtnView;
import com.mivozo.mm2u.views.guesslove.WorkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import unnamed.GuessLoveRefreshHandler;
import unnamed.OpenMenuClickListener;
import unnamed.GuessLoveRetryClickListener;
import unnamed.PageChangeListener;
import unnamed.ConsumeTouchListener;
import unnamed.WorkerRunnable;
import unnamed.RecommendWorkerRunnable;
import unnamed.GuessLoveLeftImageLoadedCallback;
import unnamed.ImageUpdateRunnable;
import unnamed.GuessLoveRightImageLoadedCallback;
import unnamed.GuessLoveRightCachedImageUpdateRunnable;
import unnamed.LikeFlagCheckListener;
import unnamed.GuessLoveAnswerClickListener;
import unnamed.GuessLoveItemClickListener;
import unnamed.GenderFemaleClickListener;
import unnamed.GenderMaleClickListener;
import unnamed.AreaTwoClickListener;
import unnamed.AreaFourClickListener;
import unnamed.AreaThreeClickListener;
import unnamed.AreaOneClickListener;
import unnamed.StyleOneClickListener;
import unnamed.StyleTwoClickListener;
import unnamed.DetailViewToggleClickListener;
import unnamed.HideProgressViewTask;
import unnamed.TopLeftImageCallback;
import unnamed.SetTopLeftBackgroundRunnable;
import unnamed.TopRightImageCallback;
import unnamed.SetTopRightBackgroundRunnable;
import unnamed.BottomLeftImageCallback;
import unnamed.SetBottomLeftBackgroundRunnable;
import unnamed.BottomRightImageCallback;
import unnamed.SetBottomRightBackgroundRunnable;
import unnamed.CenterImageCallback;
import unnamed.DetailDirectionClickListener;
import unnamed.SetCenterBackgroundRunnable;
import unnamed.WorkInfoUpdater;
import unnamed.WorkDetailCheckListener;
import unnamed.DetailDirCheckListener;
import unnamed.GuessLoveWorkContinueClickListener;
import unnamed.EmptyClickListener;
import unnamed.GuessLoveDownloadClickListener;
import unnamed.ProductDisplayRunnable;
import unnamed.GuessLoveUpdateWorkHistoryRunnable;
import unnamed.GuessLoveLikeRunnable;
import unnamed.PlayAgainClickListener;
import unnamed.ToggleResetRunnable;
import unnamed.GuessLoveProgressDialogRunnable;
import unnamed.DownloadTaskRunnable;
import unnamed.ConfirmDeleteClickListener;
import unnamed.ShowPlayerViewsRunnable;
import unnamed.GuessLoveShowLoadingRunnable;
import unnamed.ShowRecommendLoadingRunnable;
import unnamed.HideRecommendLoadingRunnable;
import unnamed.SetTitleRunnable;
import unnamed.GuessLoveCoverImageCallback;
import unnamed.DetagsClickListener;
import unnamed.CoverImageSetRunnable;
import unnamed.GuessLoveWrappedRunnable;
import unnamed.RefreshViewsRunnable;
import unnamed.GuessLoveToastRunnable;
import unnamed.ReplayClickListener;
import unnamed.NextPageClickListener;
import unnamed.GuessLoveBackClickListener;
import unnamed.GuessLoveAdapter;
import unnamed.GuessLovePagerAdapter;

public class GuessLoveGameActivity extends Activity {

	/**
	 * Static quiz page index. setValues turns it into progress as 12.5 × (index + 1), so index 0
	 * gives 12 and index 7, the eighth page, gives 100. playAgin resets it to 0.
	 */
	public static int lastposition = 0;
	/**
	 * Static, so it is shared by every instance and outlives the activity. workerTupuRun reads the
	 * keys "areas", "style" and "sex", plus any key equal to a product id as a string; playAgin
	 * clears it.
	 */
	private static HashMap<String, String> tupuFilters = new HashMap<String, String>();
	/**
	 * Volatile because startWorker2 writes it on the UI thread while the worker loops read it.
	 * They check it after each network call and before each image, so a worker can stop part way
	 * through.
	 */
	private volatile boolean workerCancelled;
	private Button actionButton = null;
	private Button secondButton = null;
	private Button recomRetryButton = null;
	private RelativeLayout welcomeLayout = null;
	private Button startPlayButton = null;
	private RelativeLayout loadingLayout = null;
	private TextView titleText = null;
	private ViewPager cardPager = null;
	private ProgressBar progressBar = null;
	private ProgressBar loadingProgress = null;
	private RelativeLayout resultLayout = null;
	private ImageView previewImage1 = null;
	private ImageView previewImage2 = null;
	private ImageView previewImage3 = null;
	private ImageView previewImage4 = null;
	private ImageView previewImage5 = null;
	private Button resultButtonOne = null;
	private Button resultButtonTwo = null;
	private Button resultButtonThree = null;
	private LinearLayout bottomBar = null;
	private Button prevButton = null;
	private Button nextPageButton = null;
	private RelativeLayout workLayout = null;
	private WorkImageView workImage = null;
	private TextView workTitleText = null;
	private RelativeLayout recomLayout = null;
	private TextView leftNameText = null;
	private TextView rightNameText = null;
	private Button moreButton = null;
	private GuessLovePagerAdapter cardAdapter = null;
	public GuessLoveGameDao mGuessLoveGameDao = null;
	private List<View> pageViews = null;
	private ImageView cardImageOne = null;
	private ImageView cardImageTwo = null;
	private ImageView cardImageThree = null;
	private ImageView cardImageFour = null;
	public Handler uiHandler=new Handler();
	public List<Product> recomProducts = null;
	/**
	 * Read and written only through setBusy and isBusy.
	 */
	private boolean busy = false;
	/**
	 * Index into recomProducts of the work card on screen; onStart shows that card again when it
	 * returns with recommendations already loaded.
	 */
	private int currentIndex = 0;
	/**
	 * workerRun appends to this list on the worker thread; setValues() reads entries 0 to 9 for
	 * the five head-to-head pages.
	 */
	public List<GuessLoveInfo> guessLoveInfos = null;
	private IAPListener iapListener;
	IAPHandler iapHandler = null;
	GuessLoveGameDao guessLoveDao;
	public DBManager dbManager = null;
	// 计费模块所需参数信息
	public static Purchase purchase;
	/**
	 * A pending like state for one work (pid, ctype, loved). showDetailView applies it only when
	 * pid and ctype match the current product and loved is non-zero, then resets all three to 0.
	 */
	private int pendingPid = 0;
	private int pendingCtype = 0;
	private int pendingLoved = 0;

	// 支付进度
	private static ProgressDialog progressDialog;
	/**
	 * When this holds a Toast, startWorker2 shows it and starts no worker.
	 */
	Toast toast;

	/**
	 * View whose tag holds the Product whose detail panel is open. Null means no panel is open;
	 * getCurProduct, isShowingWorkInfo and forceCloseWorkDetailView all key off it.
	 */
	public View currentWorkView;

	/**
	 * Non-null while a worker runs. startWorker2 refuses to start a second worker until overrun or
	 * releaseResources sets it back to null.
	 */
	private Thread workerThread;
	private Handler workerHandler = new GuessLoveRefreshHandler(this);

	/**
	 * onWorkListScroll does nothing unless this is true, and it clears the flag when the anchor
	 * has scrolled away.
	 */
	public boolean detailShowing = false;
	/**
	 * Offset computed in showWorkDetail from the detail height and the item position; -1 when no
	 * panel is open.
	 */
	int detailTop = -1;
	public ViewGroup detailContainer;
	public CompoundButton.OnCheckedChangeListener likeCheckListener = new LikeFlagCheckListener(
			this);
	View detailShownView;// 最近显示的那个图
	/**
	 * Window Y recorded when the panel opened, or -1 when none is open. onWorkListScroll compares
	 * the anchor's current Y with it, allowing 2 pixels of drift.
	 */
	int detailScrollY = -1;
	View.OnClickListener workClickListener = new DetailViewToggleClickListener(this);
	public BillingDao mBillingDao;

	private static boolean isPlay = false;
	private GuessLoveAdapter flowAdapter;
	private ImageLoader imageLoader;

	/**
	 * Inflated once in onCreate. It is added to detailContainer each time a panel opens and
	 * removed with removeAllViews when the panel closes.
	 */
	View detailView;
	ViewGroup detailSlot;
	public ViewFlow viewFlow;
	View detailDirView;
	public DetailDirBtnView.OnClickListener dirClickListener = new DetailDirectionClickListener(this);
	ImageView arrowImage;
	RadioGroup detailRadioGroup;//底部的
	ToggleButton likeToggle;
	View detailInfoView;
	TextView historyText;
	View detailFooterView;
	Button historyButton;
	/**
	 * Set by loadHistory. Null means no saved reading position, and both updateWorkHistory and
	 * onWorkContinue branch on that.
	 */
	RecentInfo recentHistory;

	/**
	 * These static accessors let code outside this class reach private views and state. Each
	 * returns the field itself, which is null until init() or the matching setter has run.
	 */
	public static Button getActionButton(GuessLoveGameActivity activity) {
		return activity.actionButton;
	}

	public static Button getRecomRetryButton(GuessLoveGameActivity activity) {
		return activity.recomRetryButton;
	}

	public static RelativeLayout getWelcomeLayout(GuessLoveGameActivity activity) {
		return activity.welcomeLayout;
	}

	public static RelativeLayout getLoadingLayout(GuessLoveGameActivity activity) {
		return activity.loadingLayout;
	}

	public static TextView getTitleText(GuessLoveGameActivity activity) {
		return activity.titleText;
	}

	public static ViewPager getCardPager(GuessLoveGameActivity activity) {
		return activity.cardPager;
	}

	public static ProgressBar getProgressBar(GuessLoveGameActivity activity) {
		return activity.progressBar;
	}

	public static ProgressBar getLoadingProgress(GuessLoveGameActivity activity) {
		return activity.loadingProgress;
	}

	public static RelativeLayout getResultLayout(GuessLoveGameActivity activity) {
		return activity.resultLayout;
	}

	public static ImageView getPreviewImage1(GuessLoveGameActivity activity) {
		return activity.previewImage1;
	}

	public static ImageView getPreviewImage2(GuessLoveGameActivity activity) {
		return activity.previewImage2;
	}

	public static ImageView getPreviewImage3(GuessLoveGameActivity activity) {
		return activity.previewImage3;
	}

	public static ImageView getPreviewImage4(GuessLoveGameActivity activity) {
		return activity.previewImage4;
	}

	public static ImageView getPreviewImage5(GuessLoveGameActivity activity) {
		return activity.previewImage5;
	}

	public static Button getResultButtonOne(GuessLoveGameActivity activity) {
		return activity.resultButtonOne;
	}

	public static Button getResultButtonTwo(GuessLoveGameActivity activity) {
		return activity.resultButtonTwo;
	}

	public static Button getResultButtonThree(GuessLoveGameActivity activity) {
		return activity.resultButtonThree;
	}

	public static LinearLayout getBottomBar(GuessLoveGameActivity activity) {
		return activity.bottomBar;
	}

	public static RelativeLayout getWorkLayout(GuessLoveGameActivity activity) {
		return activity.workLayout;
	}

	public static WorkImageView getWorkImage(GuessLoveGameActivity activity) {
		return activity.workImage;
	}

	public static TextView getWorkTitleText(GuessLoveGameActivity activity) {
		return activity.workTitleText;
	}

	public static RelativeLayout getRecomLayout(GuessLoveGameActivity activity) {
		return activity.recomLayout;
	}

	public static TextView getLeftNameText(GuessLoveGameActivity activity) {
		return activity.leftNameText;
	}

	public static TextView getRightNameText(GuessLoveGameActivity activity) {
		return activity.rightNameText;
	}

	public static List getPageViews(GuessLoveGameActivity activity) {
		return activity.pageViews;
	}

	/**
	 * Returns the shared map itself, so any entries added through it are what workerTupuRun later
	 * queries with.
	 */
	public static HashMap getTupuFilters() {
		return tupuFilters;
	}

	public static void setCurrentIndex(GuessLoveGameActivity activity,int i) {
		activity.currentIndex = i;
	}

	public static int getCurrentIndex(GuessLoveGameActivity activity) {
		return activity.currentIndex;
	}

	/**
	 * Reports the flag read from shared preferences in onCreate.
	 */
	public static boolean isPlaying() {
		return isPlay;
	}

	public static Handler getWorkerHandler(GuessLoveGameActivity activity) {
		return activity.workerHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guess_game);


		cardAdapter = new GuessLovePagerAdapter(this);
		guessLoveInfos = new ArrayList<GuessLoveInfo>();
		recomProducts = new ArrayList<Product>();

		dbManager = new DBManager(this);
		iapHandler = new IAPHandler(this);

		iapListener = new IAPListener(this, iapHandler);
		// 初始化
		purchase = Purchase.getInstance();
		// 设置 appid appkey
		try {
			purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// SDK初始化
		try {
			purchase.init(this, iapListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// URLManager's static client info is set up only when either value is still missing, so
		// later instances reuse it.
		if (URLManager.clientVersion == null || URLManager.clientResolution == null) {
			URLManager.initInfo(GuessLoveGameActivity.this);
		}
		// Read from the "WODM" preferences under "guesslovedetags", defaulting to false. The flag
		// is static, so the most recent read applies to every instance.
		isPlay = NormalUtil.ReadSharedPreferencesBoolean(this, "WODM",
				"guesslovedetags", false);

		init();

		detailContainer = (ViewGroup)findViewById(R.id.detail_container);
		// Inflated without a parent, which drops the layout's root size attributes; the explicit
		// LayoutParams restore a full width and a height of HomePage.VIEW_DETAIL_HEIGHT.
		detailView = getLayoutInflater().inflate(R.layout.popup_detail, null);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HomePage.VIEW_DETAIL_HEIGHT);
		detailView.setLayoutParams(lp);
		detailSlot = (ViewGroup)detailView.findViewById(R.id.detail_slot);
		//往detailSlot内动态加入arrowImage
		detailDirView = detailView.findViewById(R.id.detail_dir);

		viewFlow = (ViewFlow) detailView.findViewById(R.id.viewflow);
		detailInfoView = detailView.findViewById(R.id.detail_info);
		detailFooterView = detailView.findViewById(R.id.detail_footer);
		CircleFlowIndicator flowInd = (CircleFlowIndicator) detailView.findViewById(R.id.viewflowindic);
		// Links the circle indicator to viewFlow so it follows page changes in the detail panel.
		viewFlow.setFlowIndicator(flowInd);

		detailRadioGroup = (RadioGroup) detailView.findViewById(R.id.detail_footer_tabs);
		// Tab changes go to onWorkDetailCheckedChange through this listener.
		detailRadioGroup.setOnCheckedChangeListener(new WorkDetailCheckListener(this));

		//arrowImage 初始化的时候就创建好，要用再添加
		arrowImage = new ImageView(this);
		arrowImage.setBackgroundResource(R.drawable.detail_arrow);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		arrowImage.setLayoutParams(p);
		//用前addto，用完移除

		ToggleButton dirButton = (ToggleButton) detailView.findViewById(R.id.detail_footer_more);
		// The footer toggle switches the chapter list view on and off, through setDetailDirFlag.
		dirButton.setOnCheckedChangeListener(new DetailDirCheckListener(this));

		likeToggle = (ToggleButton) detailView.findViewById(R.id.detail_info_like);
		historyText = (TextView) detailView.findViewById(R.id.detail_info_history_text);

		historyButton = (Button) detailView.findViewById(R.id.detail_info_continue_btn);
		historyButton.setOnClickListener(new GuessLoveWorkContinueClickListener(this));
		// The cancel and download buttons live inside detailDirView, not directly inside
		// detailView.
		Button dirCancelBtn = (Button) detailDirView.findViewById(R.id.dir_cancel);
		dirCancelBtn.setOnClickListener(new EmptyClickListener(this));
		Button dirDownloadBtn = (Button) detailDirView.findViewById(R.id.dir_download);
		dirDownloadBtn.setOnClickListener(new GuessLoveDownloadClickListener(this));
	}

	protected void init() {
		// Finds the main views and builds the eight quiz pages. The page order is fixed and
		// setValues() depends on it: 0 is gender, 1 is area (its own layout), 2 is style, and 3 to
		// 7 are head-to-head pages.
		actionButton = (Button) findViewById(R.id.action_btn);
		secondButton = (Button) findViewById(R.id.second_action_btn);
		recomRetryButton = (Button) findViewById(R.id.recom_retry_btn);
		welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
		startPlayButton = (Button) findViewById(R.id.start_play_btn);
		startPlayButton.setOnClickListener(new PlayAgainClickListener(this));
		resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
		previewImage1 = (ImageView) findViewById(R.id.preview_image1);
		previewImage2 = (ImageView) findViewById(R.id.preview_image2);
		previewImage3 = (ImageView) findViewById(R.id.preview_image3);
		previewImage4 = (ImageView) findViewById(R.id.preview_image4);
		previewImage5 = (ImageView) findViewById(R.id.preview_image5);
		resultButtonOne = (Button) findViewById(R.id.result_button1);
		resultButtonTwo = (Button) findViewById(R.id.result_button2);
		resultButtonThree = (Button) findViewById(R.id.result_button3);

		bottomBar = (LinearLayout) findViewById(R.id.tupu_detail_layout);
		prevButton = (Button) findViewById(R.id.recom_get_prev);
		nextPageButton = (Button) findViewById(R.id.recom_get_next);
		prevButton.setOnClickListener(new DetagsClickListener(this));
		nextPageButton.setOnClickListener(new ReplayClickListener(this));
		workLayout = (RelativeLayout) findViewById(R.id.work_layout);
		workTitleText = (TextView) findViewById(R.id.work_title_text);
		recomLayout = (RelativeLayout) findViewById(R.id.recom_layout);
		leftNameText = (TextView) findViewById(R.id.left_text);
		rightNameText = (TextView) findViewById(R.id.right_text);
		moreButton = (Button) findViewById(R.id.get_more);
		moreButton.setOnClickListener(new NextPageClickListener(this));
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		cardPager = (ViewPager) findViewById(R.id.vp_contains);
		titleText = (TextView)findViewById(R.id.title_text);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

		LayoutInflater inflater = getLayoutInflater();

		// Holds the eight quiz pages in pager order.
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.simple_item_guess_love, null));
		pageViews.add(inflater.inflate(R.layout.item_guesslove_area, null));
		pageViews.add(inflater.inflate(R.layout.simple_item_guess_love, null));
		pageViews.add(inflater.inflate(R.layout.simple_item_guess_love, null));
		pageViews.add(inflater.inflate(R.layout.simple_item_guess_love, null));
		pageViews.add(inflater.inflate(R.layout.simple_item_guess_love, null));
		pageViews.add(inflater.inflate(R.layout.simple_item_guess_love, null));
		pageViews.add(inflater.inflate(R.layout.simple_item_guess_love, null));

		actionButton.setOnClickListener(new GuessLoveBackClickListener(this));

		secondButton.setOnClickListener(new OpenMenuClickListener(this));

		recomRetryButton.setOnClickListener(new GuessLoveRetryClickListener(this));

		// Page changes and touches on the pager go to separate listener objects built with this
		// activity.
		cardPager.setOnPageChangeListener(new PageChangeListener(this));

		cardPager.setOnTouchListener(new ConsumeTouchListener(this));
	}

	@Override
	protected void onStart() {
		if (imageLoader == null) imageLoader = new ImageLoader(this);
		if (guessLoveDao == null) guessLoveDao = new GuessLoveGameDao();
		if (mBillingDao == null) mBillingDao = new BillingDao();

		flowAdapter = new GuessLoveAdapter(this);
		viewFlow.setAdapter(flowAdapter);

		PrintLog.e("GuessLoveGameActivity", "start----->isPlay="+isPlay);
		// When not playing, the welcome-state visibility is applied again only if the welcome
		// layout is already visible.
		if (!isPlay) {
			PrintLog.e("GuessLoveGameActivity", "start----->isPlay="+isPlay);
			if (welcomeLayout.getVisibility() == View.VISIBLE) {
				titleText.setVisibility(View.GONE);
				welcomeLayout.setVisibility(View.VISIBLE);
				recomRetryButton.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				cardPager.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
				actionButton.setVisibility(View.GONE);
			}
		} else {
			// When playing but no quiz data is loaded, only the retry button stays visible.
			// Recommendations are then either fetched or, if already present, shown again at
			// currentIndex.
			if (guessLoveInfos.size() == 0) {
				actionButton.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				welcomeLayout.setVisibility(View.GONE);
				cardPager.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
				recomRetryButton.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				if (recomProducts.size() == 0) {
					PrintLog.e("GuessLoveGameActivity", "workerRecomentRun().....");
					getRecomLove();
				} else if (recomProducts.size() > 0) {
					workLayout.setVisibility(View.VISIBLE);
					recomLayout.setVisibility(View.VISIBLE);
					showWorkCard(currentIndex);
				}
			}
		}
		super.onStart();
	}

	/**
	 * Hands a quiz-list worker to startWorker2, so the call is ignored while another worker is
	 * still running.
	 */
	public void getValues() {
		startWorker2(new WorkerRunnable(this));
	}

	/**
	 * Hands a recommendation worker to startWorker2, with the same one-worker rule.
	 */
	public void getRecomLove() {
		startWorker2(new RecommendWorkerRunnable(this));
	}

	/**
	 * Fills the eight quiz pages from guessLoveInfos and fixed resources, then attaches the
	 * adapter.
	 */
	public void setValues() {
		progressBar.setProgress(12);
		progressBar.setProgress((int) (12.5 * (lastposition + 1)));
		// k walks guessLoveInfos two at a time. Pages 3 to 7 use entries 0 to 9, so fewer than ten
		// entries makes get throw IndexOutOfBoundsException.
		int k = 0;
		for (int i = 0; i < pageViews.size(); i++) {
			if (i > 2) {
				View v = pageViews.get(i);
				ImageView image1 = (ImageView) v.findViewById(R.id.image1);
				ImageView image2 = (ImageView) v.findViewById(R.id.image2);
				TextView text1 = (TextView) v.findViewById(R.id.image1_text);
				TextView text2 = (TextView) v.findViewById(R.id.image2_text);
				TextView textCenter = (TextView) v.findViewById(R.id.center_text);
				GuessLoveInfo tag1 = guessLoveInfos.get(k);
				PrintLog.e("GuessLoveGameActivity", "setValues()......"+tag1.getProName());
				text1.setText(tag1.getProName());
				// asyncLoadDraBitmap returns a bitmap when one is ready at once, and that bitmap
				// is posted here. Otherwise the callback sets the image when it loads.
				Bitmap bitmap = imageLoader.asyncLoadDraBitmap(tag1.getImagePath(), new GuessLoveLeftImageLoadedCallback(this,image1));
				if (bitmap != null) {
				    BitmapDrawable drawable = new BitmapDrawable(bitmap);
					uiHandler.post(new ImageUpdateRunnable(this, image1, drawable));
				}
				k++;
				GuessLoveInfo tag2 = guessLoveInfos.get(k);
				text2.setText(tag2.getProName());
				bitmap = imageLoader.asyncLoadDraBitmap(tag2.getImagePath(), new GuessLoveRightImageLoadedCallback(this,image2));
				if (bitmap != null) {
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					uiHandler.post(new GuessLoveRightCachedImageUpdateRunnable(this, image2, drawable));
				}
				textCenter.setText("VS");
				k++;
				// The left and right images get different listener classes, each bound to its own
				// GuessLoveInfo.
				image1.setOnClickListener(new GuessLoveAnswerClickListener(this,tag1));
				image2.setOnClickListener(new GuessLoveItemClickListener(this,tag2));
			}

			// The first page also sets the screen title.
			if (i == 0) {
				titleText.setText(getResources().getString(R.string.guess_love));
				View v = pageViews.get(i);

				ImageView image1 = (ImageView) v.findViewById(R.id.image1);
				ImageView image2 = (ImageView) v.findViewById(R.id.image2);
				TextView text1 = (TextView) v.findViewById(R.id.image1_text);
				TextView text2 = (TextView) v.findViewById(R.id.image2_text);
				TextView textCenter = (TextView) v.findViewById(R.id.center_text);

				image1.setBackgroundResource(R.drawable.male);
				image2.setBackgroundResource(R.drawable.female);
				text1.setText("男");
				text2.setText("女");
				textCenter.setText("OR");
				image1.setOnClickListener(new GenderMaleClickListener(this));
				image2.setOnClickListener(new GenderFemaleClickListener(this));

			} else if (i == 1) {
				View v = pageViews.get(i);
				cardImageOne = (ImageView) v.findViewById(R.id.area_one);
				cardImageTwo = (ImageView) v.findViewById(R.id.area_two);
				cardImageThree = (ImageView) v.findViewById(R.id.area_three);
				cardImageFour = (ImageView) v.findViewById(R.id.area_four);
				// Only screens with density below 1.2 get resized area images of 108 × 138 dp; for
				// example, density 0.75 gives 81 × 103 pixels. One params object is shared by all
				// four images.
				final DisplayMetrics metrics = cardImageOne.getContext().getResources().getDisplayMetrics();
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cardImageOne.getLayoutParams();
				PrintLog.e("GuessLoveGameActivity", "========================"+metrics.density);
				if(1.2 > metrics.density){
					param.height = (int)(138*metrics.density);
					param.width = (int)(108*metrics.density);
					cardImageOne.setLayoutParams(param);
					cardImageTwo.setLayoutParams(param);
					cardImageThree.setLayoutParams(param);
					cardImageFour.setLayoutParams(param);
				}
				cardImageOne.setOnClickListener(new AreaTwoClickListener(this));
				cardImageTwo.setOnClickListener(new AreaFourClickListener(this));
				cardImageThree.setOnClickListener(new AreaThreeClickListener(this));
				cardImageFour.setOnClickListener(new AreaOneClickListener(this));



			} else if (i == 2) {
				View v = pageViews.get(i);
				ImageView image1 = (ImageView) v.findViewById(R.id.image1);
				ImageView image2 = (ImageView) v.findViewById(R.id.image2);
				TextView text1 = (TextView) v.findViewById(R.id.image1_text);
				TextView text2 = (TextView) v.findViewById(R.id.image2_text);
				TextView textCenter = (TextView) v.findViewById(R.id.center_text);
				image1.setBackgroundResource(R.drawable.caricaturelove);
				image2.setBackgroundResource(R.drawable.caricaturelike);
				text1.setText("四个漫画");
				text2.setText("多个漫画");
				textCenter.setText("OR");
				image1.setOnClickListener(new StyleOneClickListener(this));
				image2.setOnClickListener(new StyleTwoClickListener(this));
			}

		}
		// The adapter is attached after the pages are filled, so the pager shows them complete.
		cardPager.setAdapter(cardAdapter);
	}

	/**
	 * Called from workerTupuRun on the worker thread, which is why every view change is posted.
	 * info must hold at least five entries; entries 0 to 4 go to the top-left, top-right,
	 * bottom-left, bottom-right and centre images. Images that are ready at once are rounded with
	 * BitmapUtil.toRoundBitmap before being posted.
	 */
	public void setValues(final TupuInfo info) {
		uiHandler.post(new HideProgressViewTask(this));
		Bitmap bitmap = imageLoader.asyncLoadDraBitmap(info.getmGuessLoveInfos().get(0).getImagePath(), new TopLeftImageCallback(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.toRoundBitmap(bitmap));
			uiHandler.post(new SetTopLeftBackgroundRunnable(this, drawable));
		}
		bitmap = imageLoader.asyncLoadDraBitmap(info.getmGuessLoveInfos().get(1).getImagePath(), new TopRightImageCallback(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.toRoundBitmap(bitmap));
			uiHandler.post(new SetTopRightBackgroundRunnable(this, drawable));
		}
		bitmap = imageLoader.asyncLoadDraBitmap(info.getmGuessLoveInfos().get(2).getImagePath(), new BottomLeftImageCallback(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.toRoundBitmap(bitmap));
			uiHandler.post(new SetBottomLeftBackgroundRunnable(this, drawable));
		}
		bitmap = imageLoader.asyncLoadDraBitmap(info.getmGuessLoveInfos().get(3).getImagePath(), new BottomRightImageCallback(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.toRoundBitmap(bitmap));
			uiHandler.post(new SetBottomRightBackgroundRunnable(this, drawable));
		}
		bitmap = imageLoader.asyncLoadDraBitmap(info.getmGuessLoveInfos().get(4).getImagePath(), new CenterImageCallback(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.toRoundBitmap(bitmap));
			uiHandler.post(new SetCenterBackgroundRunnable(this, drawable));
		}
		// Posted last on the same handler, so it runs after the hide-progress and image runnables
		// queued above.
		uiHandler.post(new WorkInfoUpdater(this, info));
	}

	/**
	 * Shows one section of the open detail panel for the chosen tab. The info tab shows the info
	 * section and hides the footer, the dir tab does the reverse, and any other id hides both.
	 * Does nothing when no panel is open.
	 */
	public void onWorkDetailCheckedChange(int checkId) {
		if (detailShownView != null) {
			final View detailInfo = detailShownView.findViewById(R.id.detail_info);
			final View detailFooter = detailShownView.findViewById(R.id.detail_footer);
			int infoVisibility = View.VISIBLE;
			int footerVisibility = View.INVISIBLE;
			switch (checkId) {
			case R.id.detail_footer_info:
				infoVisibility = View.VISIBLE;
				footerVisibility = View.INVISIBLE;
				break;
			case R.id.detail_footer_dir:
				infoVisibility = View.INVISIBLE;
				footerVisibility = View.VISIBLE;
				break;
			default:
				infoVisibility = View.INVISIBLE;
				break;
			}
			if (detailInfo != null)
				detailInfo.setVisibility(infoVisibility);
			if (detailFooter != null)
				detailFooter.setVisibility(footerVisibility);
			detailShownView.invalidate();
		}
	}

	/**
	 * true selects flag 2 and shows the chapter list; false selects flag 1 and hides it.
	 * DetailDirBtnView keeps this flag statically, and the adapter refresh redraws the pages with
	 * it.
	 */
	public void setDetailDirFlag(boolean flag) {
		int newFlag;
		if(flag){//显示文件夹
			newFlag = 2;
			detailDirView.setVisibility(View.VISIBLE);
		}else{
			newFlag = 1;
			detailDirView.setVisibility(View.INVISIBLE);
		}
		DetailDirBtnView.setFlag(newFlag);

		flowAdapter.refresh();
	}

	/**
	 * Keeps an open detail panel tied to its anchor view while the list scrolls, and forgets the
	 * panel once the anchor has moved away.
	 */
	protected void onWorkListScroll() {
		View item = currentWorkView;
		if (item == null || !detailShowing) return;
		int top;
		int left = getWindowX(item);

		top = getWindowY(item);
		// A window Y of 0 that does not match the recorded position is treated as off-window, so
		// the summed parent offsets are used instead.
		if (top == 0) {
			if (Math.abs(top - detailScrollY) > 2) {
				//不在窗口内
				top = getAbsTop(item);
				left = getAbsLeft(item);
			}
		}
		// Within 2 pixels of the recorded position the panel is shown again at the new left. On
		// Ice Cream Sandwich and later, moving further away clears the open-panel state.
		if (Math.abs(top - detailScrollY) < 2) {
			showDetailView(left);
		} else if (Utils.hasIceCream()) {
			if (detailShowing) {
				detailShowing = false;
				currentWorkView = null;
				detailScrollY = -1;
			}
		}
	}

	/**
	 * Puts the arrow under the anchor, syncs the like state, fills the info section and attaches
	 * detailView. It expects currentWorkView's tag to be a Product, as showWorkCard sets on the
	 * work image.
	 */
	private void showDetailView(int left) {
		View item = currentWorkView;
		if (item != null) {
			ImageView arrow1 = arrowImage;
			//靠中间
			int cWidth = (item.getWidth() / 2) + left - arrow1.getBackground().getIntrinsicWidth() / 2;

			android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) arrow1.getLayoutParams();
			lp.leftMargin = cWidth;
			// Inserted at index 0; removeDetailView removes index 0, so the arrow must stay first
			// while the panel is open.
			detailSlot.addView(arrow1, 0);

			Product curStorey = getCurProduct();
			ProductInfo Info = curStorey.getProductInfo();
			int listCount = curStorey.getProductContents().size();
			if (Info != null && listCount > 0) {
				// A pending like state for this same work overrides the loaded isLoved before it
				// is saved or shown.
				if(curStorey.getPid() == pendingPid && curStorey.getCtype() == pendingCtype && pendingLoved != 0){
					curStorey.getProductInfo().setIsLoved(pendingLoved);
				}
				// 判断当前漫画是否已经在漫画表,如果本来存在,更新喜欢属性
				if (dbManager.isExistComicOpus(curStorey.getPid(), curStorey.getCtype())) {
					dbManager.updateOpusLoved(curStorey.getPid(), curStorey.getCtype(), curStorey.getProductInfo().getIsLoved());
				}

				Product product = getCurProduct();
				if(product != null && product.getProductInfo() != null){
					ProductInfo pInfo = product.getProductInfo();
					View contentLayout = detailInfoView;
					TextView workName = (TextView) contentLayout.findViewById(R.id.detail_info_name);//漫画名
					workName.setText(product.getPname());

					TextView updateStatus = (TextView) contentLayout.findViewById(R.id.detail_info_status);
					int statusColor;
					String statusName;
					if (pInfo.getUpdateStatus() == 0) {
						statusColor = getResources().getColor(R.color.blue);
						statusName = getString(R.string.update);
					} else {
						statusName = getString(R.string.over);
						statusColor = getResources().getColor(R.color.green);
					}
					updateStatus.setTextColor(statusColor);
					updateStatus.setText(statusName);

					TextView autor = (TextView)contentLayout.findViewById(R.id.detail_info_author);
					autor.setText(String.format(getString(R.string.detail_author), pInfo.getAuthor()));

					TextView description = (TextView) contentLayout.findViewById(R.id.detail_info_content);
					description.setText(String.format(getString(R.string.detail_content), pInfo.getInfo()));

					// 喜欢状态
					if (pInfo.getIsLoved() == 1) {
						likeToggle.setChecked(true);
					} else {
						likeToggle.setChecked(false);
					}
					likeToggle.setClickable(true);
					likeToggle.setOnCheckedChangeListener(likeCheckListener);
					// The flow adapter shows one page per content entry of the product.
					flowAdapter.setTotalCount(product.getProductContents().size());
					// Product details are handled on a separate thread; any view updates come back
					// through uiHandler.
					new Thread(new ProductDisplayRunnable(this, pInfo)).start();
				}
			}
			// The pending like state is used once, then cleared.
			pendingPid = 0;
			pendingCtype = 0;
			pendingLoved = 0;
			detailContainer.addView(detailView);
			detailShownView = detailView;
		}
	}

	/**
	 * Reads the saved reading position for the work, off the UI thread, and posts
	 * updateWorkHistory.
	 */
	public static void loadHistory(GuessLoveGameActivity activity,final ProductInfo pinfo) {
		RecentInfo info = null;
		try {
			// A database error leaves info null, so the panel then offers "read now" as if there
			// were no history.
			info = activity.dbManager.getHistory(pinfo.getCtype(), pinfo.getPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.recentHistory = info;
		activity.uiHandler.post(new GuessLoveUpdateWorkHistoryRunnable(activity));
	}

	/**
	 * Sets the continue button and history text. A ctype of 1 uses the reading strings and any
	 * other ctype the video strings, and the history line shows only when recentHistory exists.
	 */
	public void updateWorkHistory() {
		RecentInfo recentInfo = recentHistory;
		Product bean = getCurProduct();
		if(null != getCurProduct()){
			int type = bean.getCtype();
			PrintLog.e("GuessLoveGameActivity", "xxxxx"+getCurProduct());
			if (recentInfo != null) {

				String name = recentInfo.getContentName();
				PrintLog.e("GuessLoveGameActivity", "显示按钮文字为：继续阅读/观看");
				String desc;
				if (type == 1) {//type为1的时候，显示继续阅读
					historyButton.setText(R.string.detail_history_text);
					desc = getString(R.string.detail_history_desc, name);
				} else {//否则，显示继续观看
					historyButton.setText(R.string.detail_history_text_video);
					desc = getString(R.string.detail_history_desc_video, name);
				}
				historyText.setText(desc);
				historyText.setVisibility(View.VISIBLE);
			} else {
				PrintLog.e("GuessLoveGameActivity", "显示按钮文字为：立即阅读/观看");
				if (type == 1) {
					historyButton.setText(R.string.detail_read_now);
				} else {
					historyButton.setText(R.string.detail_read_now_video);
				}
				historyText.setVisibility(View.INVISIBLE);
			}
			historyButton.setVisibility(View.VISIBLE);

			historyText.invalidate();
			historyButton.invalidate();
		}else{
			showToast("作品详情信息获取失败！");
		}


	}

	/**
	 * Returns the Product tag of currentWorkView, or null when no view or tag is set. A tag of any
	 * other type throws ClassCastException.
	 */
	public Product getCurProduct() {
		if (currentWorkView != null) {
			Object tag = currentWorkView.getTag();
			if (tag != null)
				return (Product) tag;
		}
		return null;
	}

	/**
	 * Makes sure the work has a local row before starting the like request on its own thread. The
	 * toggle stays disabled until likeRun finishes.
	 */
	public void setLikeFlag(View checkBox, boolean checked) {
		ProductInfo pInfo=null;
		Product product = getCurProduct();
		if (product != null) {
			pInfo = product.getProductInfo();

			if (dbManager.isExistComicOpus(product.getPid(), product.getCtype())) {

			} else {
				dbManager.insertComicOpus(product);
			}
		}
		if (pInfo != null) {
			new Thread(new GuessLoveLikeRunnable(this, pInfo, checked)).start();
			likeToggle.setClickable(false);
		}
	}

	/**
	 * Sends the like request and saves the outcome. It does network and database work and posts
	 * view changes through uiHandler, so it is meant to run off the UI thread.
	 */
	public void likeRun(ProductInfo pInfo,boolean checked){
		boolean result = false;
		try {
			result = new LikeDao().sendLikeRequest(pInfo, checked);//接口返回成功失败信息
			if (result) {
				PrintLog.d("GuessLoveGameActivity", "likeRun result ==== " + result);
				// isLoved is stored as 1 for liked and 2 for not liked.
				pInfo.setIsLoved(checked ? 1 : 2);
				if (checked) {
					showToast(getString(R.string.collect_success));
				} else {
					showToast(getString(R.string.collect_none));
				}
			} else {
				if (checked) {
					showToast(getString(R.string.attention_no));
				} else {
					showToast(getString(R.string.no_attention_no));
				}
			}
		} catch (Exception e) {
			String error = e.getMessage() == null ? "" : e.getMessage();

			if (error.startsWith("46788761") || error.startsWith("46788760")) {

			} else if (error.startsWith("46788763")) {
			}
			// Any exception is reported the same way as a rejected request.
			if (checked) {
				showToast(getString(R.string.attention_no));
			} else {
				showToast(getString(R.string.no_attention_no));
			}
			e.printStackTrace();
		} finally {
			final ToggleButton checkBox2 = likeToggle;
			// When the request fails and the toggle is on screen, a reset runnable is posted for
			// the toggle.
			if (!result && checkBox2.isShown()) {
				uiHandler.post(new ToggleResetRunnable(this,checkBox2));

			} else if (result) {//如果添加数据的动作成功
				if (checkBox2.isChecked()) {
					try {
						dbManager.insertLikeInfo(pInfo.getPid(),pInfo.getCtype(),pInfo.getLastUpdate());
						dbManager.updateOpusLoved(pInfo.getPid(), pInfo.getCtype(), pInfo.getIsLoved());
					} catch (Exception e) {
						showToast(getString(R.string.system_error));
						e.printStackTrace();
					}
				} else {
					int ctypeTemp = pInfo.getCtype();
					int pidTemp = pInfo.getPid();

					try {
						dbManager.deleteLikeInfo(ctypeTemp, pidTemp);
						dbManager.updateOpusLoved(pInfo.getPid(), pInfo.getCtype(), pInfo.getIsLoved());
					} catch (Exception e) {
						showToast(getString(R.string.system_error));
						e.printStackTrace();
					}
				}
			}
			// Re-enables the toggle in every outcome, including after exceptions.
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					likeToggle.setClickable(true);
				}
			});

		}
	}

	/**
	 * Records where the detail panel belongs for the item, then opens it. For example, with a
	 * detail height of 400, the work image at top 100 and height 300 (bottom 400), and the item at
	 * top 150 and height 200 (bottom 350): scrollY = 150 − (400 − 11 − 50) = −189 and detailTop =
	 * −189 − 100 + 200 − 10 = −99.
	 */
	public static void showWorkDetail(GuessLoveGameActivity activity,View item) {
		WorkImageView workIv = activity.workImage;
		int detailHeight = HomePage.VIEW_DETAIL_HEIGHT;
		int top = getWindowY(workIv);
		int itemTop = getWindowY(item);
		int left = getWindowX(item);
		// An item whose window Y reads 0 is measured by summing its parents' offsets instead.
		if (itemTop == 0) {
			itemTop = getAbsTop(item);
			left = getAbsLeft(item);
		}
		int itemBottom = itemTop + item.getHeight();
		int bottom = top + workIv.getHeight();
		int scrollY = itemTop - (detailHeight - 11 - (bottom - itemBottom));
		activity.detailScrollY = scrollY;
		activity.detailTop = scrollY - top + item.getHeight() - 10;
		activity.currentWorkView = item;
		PrintLog.e("GuessLoveGameActivity", "------------showView-----------" + activity.currentWorkView);
		activity.showDetailView(left);
	}

	/**
	 * Closes the panel and resets the state that showDetailView set up. Does nothing when no panel
	 * is shown.
	 */
	public void removeDetailView() {
		View currentDetail = detailShownView;
		PrintLog.e("GuessLoveGameActivity", "--------------------------------remove----"+ currentWorkView);
		if (currentDetail != null) {
			PrintLog.e("GuessLoveGameActivity", "--------------------------------remove");
			detailShownView = null;
			currentWorkView = null;
			detailScrollY = -1;
			detailTop = -1;
			detailContainer.removeAllViews();
			// Removes the arrow that showDetailView inserted at index 0.
			detailSlot.removeViewAt(0);

			detailInfoView.setVisibility(View.VISIBLE);
			detailFooterView.setVisibility(View.GONE);
			// Resets the tabs to info and detaches the like listener, so the next panel's
			// setChecked sends no request.
			detailRadioGroup.check(R.id.detail_footer_info);
			likeToggle.setOnCheckedChangeListener(null);
		}
	}

	/**
	 * Position in window coordinates; index 0 of the returned array is x and index 1 is y.
	 */
	private static int getWindowY(View v) {
		int[] location = new int[2];
		v.getLocationInWindow(location);
		return location[1];
	}

	private static int getWindowX(View v) {
		int[] location = new int[2];
		v.getLocationInWindow(location);
		return location[0];
	}

	/**
	 * Adds the view's top offset to that of each View ancestor up to the root. For example, a view
	 * at 20 inside a parent at 100 inside a root at 0 gives 120.
	 */
	private static int getAbsTop(View v) {
		float px=v.getTop();
		ViewParent parent=v.getParent();
		while (parent instanceof View) {
			View view=(View)parent;
			px+=view.getTop();
			parent=view.getParent();
		}
		return (int)(0.5f+px);
	}

	private static int getAbsLeft(View v) {
		float px=v.getLeft();
		ViewParent parent=v.getParent();
		while (parent instanceof View) {
			View view=(View)parent;
			px+=view.getLeft();
			parent=view.getParent();
		}
		return (int)(0.5f+px);
	}

	/**
	 * Hides the loading view if it is shown, then shows the no-data view.
	 */
	protected void showNoneDataView() {
		View vLoading = findViewById(R.id.wd_loading);
		if (vLoading.isShown()) vLoading.setVisibility(View.GONE);
		View vNoData=findViewById(R.id.wd_no_data);
		vNoData.setVisibility(View.VISIBLE);
	}

	protected void hideNoneDataView() {
		View vNoData=findViewById(R.id.wd_no_data);
		vNoData.setVisibility(View.GONE);
	}

	/**
	 * Closes the panel by replaying a click on the anchor, so the anchor's own click listener
	 * decides what happens.
	 */
	public void forceCloseWorkDetailView() {
		if (currentWorkView != null) {
			currentWorkView.performClick();
		}
	}

	public boolean isShowingWorkInfo() {
		return currentWorkView != null;
	}

	public ViewFlow getViewFlow() {
		return viewFlow;
	}

	public boolean isShowingViewFlow() {
		return viewFlow != null && viewFlow.isShown();
	}


	/**
	 * Fetches play information through ChangePlayDao with the fixed values "1" and "0". The DAO
	 * receives chapterNumber before chapterId. Returns null when the request throws.
	 */
	public ProContent getPlayUrl(String storeyId, String ctype, String chapterId, String chapterNumber,
			String sourceId, String sourceType) {
		ProContent proContent = null;
		ChangePlayDao cpDao = new ChangePlayDao();
		try {
			proContent=  cpDao.getChangePlay(storeyId,ctype,chapterNumber,chapterId,sourceId,"1","0",sourceType);
		} catch (Exception e) {
			PrintLog.e("GuessLoveGameActivity", "" + e);
			// 发送请求失败
		}
		return proContent;
	}
	/**
	 * The payment progress dialog is held statically and shared by every instance.
	 */
	public static void setProgressDialog(ProgressDialog progress) {
		progressDialog = progress;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static void setBusy(GuessLoveGameActivity activity,boolean busy) {
		activity.busy = busy;
	}

	public static boolean isBusy(GuessLoveGameActivity activity) {
		return activity.busy;
	}

	/**
	 * Starts a separate download thread for each chapter index selected in DetailDirBtnView, after
	 * making sure the work has a local row. With nothing selected it only shows a toast.
	 */
	public void onDownload() {
		PrintLog.d("GuessLoveGameActivity", "onDownload");
		PrintLog.d("GuessLoveGameActivity", "" + DetailDirBtnView.mSelectList);
		if (null != DetailDirBtnView.mSelectList && DetailDirBtnView.mSelectList.size() > 0) {
			final ArrayList<String> task_finished = new ArrayList<String>();

			final Product product = getCurProduct();
			if (!dbManager.isExistComicOpus(product.getPid(), product.getCtype())) {
				dbManager.insertComicOpus(product);
			}
			final List<ProductContent> contents = product.getProductContents();

			// The last selected index is passed to every task along with the shared task_finished
			// list.
			int lastContentIndex = DetailDirBtnView.mSelectList.size() - 1;
			final int lastIntention = DetailDirBtnView.mSelectList.get(lastContentIndex);

			// The progress dialog is posted before any download thread starts.
			uiHandler.post(new GuessLoveProgressDialogRunnable(this));
			ProductContent content = null;
			for (final Integer curIntention : DetailDirBtnView.mSelectList) {
				if (product != null) {
					content = contents.get(curIntention);
					// Each content entry copies the work's image path, with "imgSize" replaced by
					// "204255", plus its id, its name with commas turned into spaces, its author
					// and its ctype.
					content.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
					content.setPid(product.getPid());
					content.setPname(product.getPname().replace(",", " "));//替换到数据中的逗号
					content.setAutorName(product.getProductInfo().getAuthor());
					content.setCtype(product.getCtype());
				}
				String sourceType = null;
				// A ctype of 2 sends sourceType "1"; every other ctype sends null.
				if (product.getCtype() == 2) {
					sourceType = "1";
				}
				String sourceId = "0";
				// A positive isFree becomes a whole-number string of isFree × 100, so 0.5 gives
				// "50"; otherwise the id stays "0".
				if (content.getIsFree() > 0.f) {
					sourceId = String.valueOf((int)(content.getIsFree() * 100));
				}
				final int lastPos = lastIntention;
				final int currentPos = curIntention;
				Thread dload = new Thread(new DownloadTaskRunnable(this,content,sourceId,sourceType,task_finished,currentPos,lastPos));
				dload.start();
			}
		} else {

			showToast("少年，您尚未选择需要下载的内容哦！");

		}

		// Refreshes the selection images and redraws the pages after the downloads are started.
		DetailDirBtnView.changeSelectDrawable(this);//刷新选中的情况
		flowAdapter.refresh();
	}

	/**
	 * Plays from the saved chapter and page when there is history. Otherwise it plays from page 0
	 * of the content entry whose id matches the product's startId, saving the work and that
	 * chapter locally first.
	 */
	public void onWorkContinue() {
		RecentInfo historyInfo = recentHistory;
		if (historyInfo != null) {
			PrintLog.d("GuessLoveGameActivity", "" + historyInfo);
			int chapterId = historyInfo.getChapterId();
			int ctype = historyInfo.getCtype();
			// The chapter record and last page come from the local database, keyed by the
			// history's chapter id and ctype.
			ProductContent content = dbManager.createOneReadContentDes(chapterId);
			int LastPage = dbManager.getContLastReadPage(ctype, chapterId);
			PrintLog.e("GuessLoveGameActivity", "content="+content.toString()+"page="+LastPage);
			NormalUtil.play(this,ctype,content,LastPage);
		} else {
			Product product = getCurProduct();
			ProductContent oneec = null;
			if (product != null && product.getProductInfo() != null && product.getProductContents().size() > 0) {
				List<ProductContent> contents = product.getProductContents();
				// Looks for the first content entry whose contentId equals startId.
				int startContentId = product.getProductInfo().getStartId();
				int N = contents != null ? contents.size() : 0;
				if (N > 0) {
					for (int i = 0; i < N; i++) {
						if (startContentId == contents.get(i).getContentId()) {
							oneec = contents.get(i);
							break;
						}
					}
				}
			}
			// When no entry matches, or there is no product, it returns without playing.
			if (oneec != null) {
				oneec.setImageUrl(product.getImagePath().replace("imgSize", "204255"));
				oneec.setPid(product.getPid());
				if(product.getPname().contains(",")){
					oneec.setPname(product.getPname().replace(",", " "));//替换到数据中的逗号
				}else{
					oneec.setPname(product.getPname());
				}

				oneec.setAutorName(product.getProductInfo().getAuthor());
				oneec.setCtype(product.getCtype());
				oneec.setIsloved(product.getProductInfo().getIsLoved());
				if (dbManager.isExistComicOpus(product.getPid(), product.getCtype())) {

				} else {
					dbManager.insertComicOpus(product);
				}

				// The chapter row is inserted only if it is not already stored.
				if (!dbManager.isExistComicCont(oneec.getContentId(),oneec.getCtype())) {
					PrintLog.e("GuessLoveGameActivity", "立即播放时候插入数据-----onlien="+oneec.getViewUrl());
					dbManager.insertComicCont(oneec);
				}
			} else {
				return;

			}
			NormalUtil.play(this,product.getCtype(), oneec,0);
		}

	}

	/**
	 * Starts a billing order for feeCode on the static purchase object set up in onCreate. Any
	 * exception is printed and swallowed.
	 */
	public static void order(Context context, String feeCode, OnPurchaseListener listener) {
		try {
			PrintLog.e("GuessLoveGameActivity", "==============" + feeCode);
			PrintLog.e("GuessLoveGameActivity", "==============" + purchase.order(context, feeCode, listener));
			purchase.order(context, feeCode, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    @Override
    protected Dialog onCreateDialog(int id) {
    	AlertDialog.Builder builder = null;
        switch (id) {
        case 2:
         builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.is_process));
                break;
            case 1:
                builder = new AlertDialog.Builder(this);
                builder.setTitle("小提醒")
                        .setMessage("朋友，推荐库让您爆了哟!");
                builder.setPositiveButton("好的", new ConfirmDeleteClickListener(this));
                break;
        }
        return (builder != null) ? builder.create() : null;
    }
    /**
     * Runs on the worker thread. Queries the result for the current choices, preloads its images,
     * then hands it to setValues(TupuInfo).
     */
    public void workerTupuRun(){
    	uiHandler.post(new ShowPlayerViewsRunnable(this));
    	if (workerCancelled) {
    		return;
    	}
			GetGuessLovedTupuDao getGuessLovedTupuDao = new GetGuessLovedTupuDao();
			TupuInfo tupuInfo = null;
			// Lists each quiz entry whose product id is a key in tupuFilters as "ctype:proId",
			// separated by commas.
			StringBuffer keywords = new StringBuffer();
			for (GuessLoveInfo info : guessLoveInfos) {
				if (tupuFilters.containsKey(String.valueOf(info.getProId()))) {
					keywords.append(String.valueOf(info.getCtype()));
					keywords.append(":");
					keywords.append(String.valueOf(info.getProId()));
					keywords.append(",");
				}
			}
			// Removes the trailing comma. For example, entries (1, 5) and (2, 9) give "1:5,2:9".
			// When nothing matched, the string stays empty.
			if (keywords.length() != 0)
				keywords.setLength(keywords.length() - 1);
			try {
				tupuInfo = getGuessLovedTupuDao.getTupu(keywords.toString(), tupuFilters.get("areas"), tupuFilters.get("style"), tupuFilters.get("sex"));
			} catch (Exception e) {
				showToast(getString(R.string.net_error));
			}
			// A cancel during the request drops the result.
			if (workerCancelled)
			    return;
			// A failed or empty response shows a toast and leaves the views as they are.
			if (tupuInfo == null) {
				showToast("");
				return;
			}
			if (tupuInfo.getmGuessLoveInfos() != null) {
				ImageLoader iLoader = imageLoader;
				if (iLoader==null) {
					iLoader=new ImageLoader(GuessLoveGameActivity.this);
					imageLoader=iLoader;
				}
				for(GuessLoveInfo info: tupuInfo.getmGuessLoveInfos()){
					if (workerCancelled)
	                       return;

					String path = info.getImagePath();
					if (TextUtils.isEmpty(path)) {
						PrintLog.d("GuessLoveGameActivity", "image path is null");
						continue;
					}
					// Result image paths replace "imgSize" with "204255"; the changed path is
					// saved back before loading.
					path = path.replace("imgSize", "204255");
					PrintLog.d("GuessLoveGameActivity", path);
					info.setImagePath(path);
					iLoader.syncLoadDrawable(path);

				}
				// setValues is reached only when the result carries an entry list.
				setValues(tupuInfo);
				return;
			}

    }
    /**
     * Runs on the worker thread. Fetches the quiz list, preloads every image, then appends the
     * entries to guessLoveInfos.
     */
    public void workerRun() {
    	uiHandler.post(new GuessLoveShowLoadingRunnable(this));
    	PrintLog.e("GuessLoveGameActivity", "workerRun().....");
    	if (workerCancelled) {
    		return;
    	}
    	List<GuessLoveInfo> list = null;
		GuessLoveGameDao guessLoveDao = this.guessLoveDao;
		try {
			list = guessLoveDao.getGuessLoveList();
		} catch (Exception e) {
			showToast(getString(R.string.net_error));
			list = null;
		}
    	if (workerCancelled) {
    		return;
    	}
		int size = list != null ? list.size() : 0;
		if (size != 0) {
			ImageLoader iLoader = imageLoader;
			if (iLoader==null) {
				iLoader=new ImageLoader(GuessLoveGameActivity.this);
				imageLoader=iLoader;
			}
			for(GuessLoveInfo info: list){
				if (workerCancelled) {
					return;
				}
				String path = info.getImagePath();
				if (TextUtils.isEmpty(path)) {
					PrintLog.d("GuessLoveGameActivity", "image path is null");
					continue;
				}
				// Quiz image paths replace "imgSize" with "316395", and the new path is saved in
				// the entry.
				path = path.replace("imgSize", "316395");
				PrintLog.d("GuessLoveGameActivity", path);
				info.setImagePath(path);
				iLoader.syncLoadDrawable(path);
			}
			// Entries are appended only after the whole preload loop finishes, so a cancel part
			// way through adds nothing.
			for (GuessLoveInfo info : list) {
				guessLoveInfos.add(info);
			}
		}
    }

    /**
     * Runs on the worker thread. Fetches the recommended works, preloads their images and appends
     * them to recomProducts.
     */
    public void workerRecomentRun() {
        uiHandler.post(new ShowRecommendLoadingRunnable(this));
        if (workerCancelled) return;
        List<Product> list = null;
        GuessLovedResultDao tupuDao = new GuessLovedResultDao();
        try {
            PrintLog.e("GuessLoveGameActivity", "workerRecomentRun------getdata");
            list = tupuDao.getLovedProList();
        } catch (final Exception e) {
            PrintLog.e("GuessLoveGameActivity", "workerRecomentRun------error" + e);
            showToast(getString(R.string.net_error));
            list = null;
        }
    	if (workerCancelled)
            return;
    	int size = list != null ? list.size() : 0;
    	if (size != 0) {
    		ImageLoader iLoader = imageLoader;
			if (iLoader==null) {
				iLoader=new ImageLoader(GuessLoveGameActivity.this);
				imageLoader=iLoader;
			}
			for(Product info: list){
				if (workerCancelled)
					return;
				String path = info.getImagePath();
				if (TextUtils.isEmpty(path)) {
					PrintLog.d("GuessLoveGameActivity", "image path is null");
					continue;
				}
				path = path.replace("imgSize", "316395");
				PrintLog.d("GuessLoveGameActivity", path);
				info.setImagePath(path);
				iLoader.syncLoadDrawable(path);
			}
			for (Product info : list) {
				recomProducts.add(info);
			}
			// The hide-loading runnable is posted only when the list is non-empty; an empty or
			// failed result posts nothing.
			uiHandler.post(new HideRecommendLoadingRunnable(this));
    	}
    }

    public static void showWorkAt(GuessLoveGameActivity activity,int position) {
    	activity.showWorkCard(position);
    }

    /**
     * Shows recomProducts[index] on the work image. Past the end of the list it raises dialog 1.
     */
    private void showWorkCard(int index) {
    	if (index < recomProducts.size()) {
    		if (workImage == null) {
    			workImage = (WorkImageView) findViewById(R.id.work_image);
    			final DisplayMetrics metrics = workImage.getContext().getResources().getDisplayMetrics();
    			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) workImage.getLayoutParams();
    			// The work image is sized once, by density: between 1 and 2 it is 140 × 175 dp,
    			// from 2 up it is 159 × 200 dp, and otherwise 116 × 150 dp. For example, density
    			// 1.5 gives 210 × 262 pixels.
    			if(1.0 < metrics.density && metrics.density < 2){
    				param.height = (int)(175*metrics.density);
    				param.width = (int)(140*metrics.density);
    			}else if(2 <= metrics.density ){
    				param.height = (int)(200*metrics.density);
    				param.width = (int)(159*metrics.density);
    			}else{
    				param.height = (int)(150*metrics.density);
    				param.width = (int)(116*metrics.density);
    			}
    			workImage.setLayoutParams(param);
    		}
    		Product product = recomProducts.get(index);
			workImage.setOnClickListener(workClickListener);
			String tempName = product.getLovePname();
			String workName = product.getPname();
			// Both the work's name and its linked name go to the title runnable.
			uiHandler.post(new SetTitleRunnable(this, workName, tempName));
			Bitmap bitmap = imageLoader.asyncLoadDraBitmap(product.getImagePath(), new GuessLoveCoverImageCallback(this));
			if (bitmap != null) {
				uiHandler.post(new CoverImageSetRunnable(this, bitmap));
			}
			final WorkImageView ie = workImage;
			// Works with a ctype of 2 get the centre mark.
			boolean flag = product.getCtype() == 2;
			ie.setCenterMark(flag);
			ie.setVisibility(View.VISIBLE);
			// The tag is what getCurProduct reads once the image is clicked and becomes
			// currentWorkView.
			ie.setTag(product);
    	} else {
    		showDialog(1);

		}
	}

	/**
	 * Starts r, wrapped by GuessLoveWrappedRunnable, on a thread named "Loading Worker" unless
	 * another worker is already running.
	 */
	private void startWorker2(Runnable r) {
		PrintLog.e("GuessLoveGameActivity", "startWorker()......");
		if (toast != null) {
			toast.show();
			return;
		}
		// The flag is cleared before the running-worker check, so a request that is turned away
		// still clears the cancel flag for the worker that is running.
		workerCancelled = false;
		if (workerThread != null) {
			PrintLog.i("GuessLoveGameActivity",
					"WorkerThread has already been started!");
			return;
		}
		Runnable wr = new GuessLoveWrappedRunnable(this,r);
		workerThread = new Thread(wr, "Loading Worker");
		workerThread.start();
	}
	public void beforun() {
		PrintLog.e("GuessLoveGameActivity", "beforun().......");

	}
	/**
	 * Posts the view refresh and clears workerThread, which is what allows startWorker2 to start
	 * the next worker.
	 */
	public void overrun() {
		PrintLog.e("GuessLoveGameActivity", "overrun().......");
		uiHandler.post(new RefreshViewsRunnable(this));
		workerThread = null;


	}

	/**
	 * Resets the quiz position and filters, shows the quiz views and hides the work views. It
	 * fetches the quiz list if none is loaded, otherwise it rebuilds the pages from the loaded
	 * data.
	 */
	public void playAgin() {
		if (resultLayout.getVisibility() == View.VISIBLE) {
			resultLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
		}
		lastposition = 0;
		tupuFilters.clear();
		recomRetryButton.setVisibility(View.GONE);
		welcomeLayout.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		welcomeLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		cardPager.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.VISIBLE);
		workLayout.setVisibility(View.GONE);
		recomLayout.setVisibility(View.GONE);
		if (guessLoveInfos.size() == 0) {
			getValues();
		} else {
			cardPager.setCurrentItem(lastposition);
			setValues();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
        PrintLog.e("GuessLoveGameActivity", "onResume()....");
        if(flowAdapter != null && getCurProduct() != null){
            flowAdapter.setTotalCount(getCurProduct().getProductContents().size());
            flowAdapter.refresh();
        }
		super.onResume();
		StatService.onPageStart(this, "GuessLoveGameActivity");
	}

	@Override
	protected void onPause() {
        PrintLog.e("GuessLoveGameActivity", "onPause()....");
		super.onPause();
		StatService.onPageEnd(this, "GuessLoveGameActivity");
	}
	@Override
	protected void onStop() {
        PrintLog.e("GuessLoveGameActivity", "onStop()....");
		super.onStop();
	}
	/**
	 * Drops the worker reference without stopping the thread, then flushes the loader and clears
	 * its cache.
	 */
	private void releaseResources() {
		workerThread = null;
		if (imageLoader!=null) {
			imageLoader.flush();
			imageLoader.clearCache(false);
		}
	}



	@Override
	protected void onDestroy() {
		// 释放其他的一些资源
		releaseResources();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					releaseResources();
					finish();
					handled = false;//false时将自动产生BACK键的响应事件
					break;
				default:
					handled = super.onKeyDown(keyCode, event);
					break;
			}
		return handled;
	}
	//***** 提示工具 [START] *****

	public void OpenMenuActivity() {
    	Intent menu;
    	menu = new Intent(GuessLoveGameActivity.this, Menu.class);
    	menu.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	menu.putExtra("flag", 8);
    	startActivity(menu);
    }

	/**
	 * Posts the toast through uiHandler, so the worker and like threads can call this too.
	 */
	public void showToast(String message) {
		uiHandler.post(new GuessLoveToastRunnable(this,message));
	}

	//***** 提示工具 [END] *****
}

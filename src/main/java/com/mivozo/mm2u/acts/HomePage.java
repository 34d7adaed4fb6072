/*
 * Runs the home screen: a product list, an inline detail panel that opens under a tapped row, a
 * bar for the most recent reading, and first-launch guide pages. Network and database work runs on
 * a background worker thread started by startWorker. Results reach the UI through Runnables posted
 * to the static mHandler. workerRun re-checks workerStop and whether workerThread is still the
 * running thread, so a stopped or replaced worker drops its result; overrun clears the field
 * afterwards. Opening a detail goes showDetailView, then onWorkListScroll, then showDetailAt, and
 * removeDetailView undoes it. onStart registers the receiver and starts loading; onStop undoes
 * this and, unless only the screen turned off, empties the list.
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
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.mobstat.StatService;
import com.mivozo.Data.RecentInfo;
import com.mivozo.DownloadThread.DownloadService;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.MM.IAPHandler;
import com.mivozo.mm2u.MM.IAPListener;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.MivozoApp;
import com.mivozo.mm2u.net.dao.BillingDao;
import com.mivozo.mm2u.net.dao.ChangePlayDao;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.dao.ProductDao;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.utils.Utils;
import com.mivozo.mm2u.views.flowview.CircleFlowIndicator;
import com.mivozo.mm2u.views.flowview.ViewFlow;
import com.mivozo.mm2u.views.homepage.DetailDirBtnView;
import com.mivozo.mm2u.views.homepage.FakeView;
import com.mivozo.mm2u.views.homepage.GestureInterceptLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import unnamed.HomePageCheckedListener;
import unnamed.HomePageContinueAndCloseListener;
import unnamed.HomePageCloseHistoryListener;
import unnamed.HomePageScrollListener;
import unnamed.HomePageReceiver;
import unnamed.HomePageDetailClickListener;
import unnamed.HomePageFooterScrollListener;
import unnamed.HomePageInitRunnable;
import unnamed.SoftUpdateRunnable;
import unnamed.HomePageWorkDetailCheckedListener;
import unnamed.HomePageDetailDirCheckedListener;
import unnamed.HomePageInvalidateHandler;
import unnamed.HomePageWorkContinueListener;
import unnamed.HomePageSelectAllListener;
import unnamed.HomePageDownloadListener;
import unnamed.HomePageReadSaveRunnable;
import unnamed.HomePageWorkerRunnable;
import unnamed.HomePageProductInfoRunnable;
import unnamed.HomePageProductInfoShowRunnable;
import unnamed.HomePageWorkHistoryRunnable;
import unnamed.HomePageLikeRunnable;
import unnamed.HomePageToggleResetRunnable;
import unnamed.HomePageItemClickListener;
import unnamed.HomePageWorkRunnable;
import unnamed.HomePageLastReadRunnable;
import unnamed.HomePageWrapRunnable;
import unnamed.HomePageHistoryBarRunnable;
import unnamed.HomePageListUpdateRunnable;
import unnamed.HomePageProductUpdateRunnable;
import unnamed.HomePageScrollToFirstRunnable;
import unnamed.HomePageRefreshRunnable;
import unnamed.HomePageListRefreshRunnable;
import unnamed.HomePageWaitDialogRunnable;
import unnamed.HomePageLongClickListener;
import unnamed.DownloadTask;
import unnamed.WorkerRunTask;
import unnamed.ExitConfirmListener;
import unnamed.DismissDialogListener;
import unnamed.HomeToastTask;
import unnamed.DetailDirClickListener;
import unnamed.ScrollingOverListener;
import unnamed.MenuClickListener;
import unnamed.CancelClickListener;
import unnamed.LabelClickListener;
import unnamed.ImageIdAdapter;
import unnamed.DetailDirAdapter;
import unnamed.ProductGridAdapter;

/**
 * 首页 
 */
public class HomePage extends Activity {
	/**
	 * Passed with APPKEY to purchase.setAppInfo in onCreate before purchase.init; if either call
	 * throws, the stack trace is printed and startup goes on.
	 */
	public static final String APPID = "YOUR_MM_APP_ID";// MM基地AppID的值
	public static final String APPKEY = "YOUR_MM_APP_KEY";
	/**
	 * Starts at 674 but is replaced by initDetailHeight before any view uses it. It sets the
	 * height of the inflated detail panel and of the transparent list footer, so even the last row
	 * can scroll up far enough for the panel to fit beneath it.
	 */
	public static int VIEW_DETAIL_HEIGHT = 674;
	public static int viewID = 0;
	/**
	 * Broadcast action registered in onStart. onReceiveBroadcast stores its pid, ctype and loved
	 * extras in updatedPid, updatedCtype and updatedLoved. showDetailAt applies them once and then
	 * resets them.
	 */
	public final static String UPDATELOVED = "com.wodm.update.loved";
	/**
	 * Set in onCreate and returned by getActivity(); onDestroy clears it only while it still
	 * points at this instance, so a newer instance that is already registered is kept.
	 */
	private static Activity activeInstance = null;
	public static  ProgressDialog  waitDialog;
	public static int sucess = 0;
	
	/**
	  *  作品列表显示适配器 
	  *  */
	private ProductGridAdapter listAdapter;
	
	/** 
	  * 作品详情适配器 
	 */
	private DetailDirAdapter flowAdapter;
	
	/**
	 * 标签按钮 
	 * */
	ImageButton allButton = null;
	
	/** 
	 * 是否显示logo 
	 * */
	private boolean logoShown;
	/**
	 * Shared by every instance and by static helpers. Worker threads, the like thread and
	 * showToast post their UI work through it, and onStop calls removeMessages(0) on it.
	 */
	public static Handler mHandler = new Handler();

	/**
	 * 作品列表 
	 * */
	public ListView workList;

	/** 
	 * 查看更多 
	 * */
	ImageView headerImage;

	/**
	 * 作品上边标签 
	 * */
	TextView titleText;

	/**
	 * 筛选键 
	 * */
	Button filterButton;

	/**
	 * 最近阅读提示 
	 * */
	RelativeLayout historyBar;

	/**
	 * 最近阅读文字按钮 
	 * */
	TextView historyText;

	/**
	 *  广播接收器和数据库 
	 * */
	private BroadcastReceiver receiver;
	/**
	 * Created in onCreate and used on both the UI thread and worker threads for opus, like,
	 * history and content rows.
	 */
	private DBManager dbManager = null;

	/**
	 *  工作后台线程 
	 * */
	private volatile Thread workerThread;

	/**
	 * 工作后台结束开关 
	 **/
	private volatile boolean workerStop;
	
	public int selectedIndex = -1;
	public int loadCount = 0;

	/**
	 *  详情是否正在显示 
	 * */
	public boolean detailShown = false;
	/**
	 * Window Y that the selected row must reach before the panel is attached; -1 means no panel is
	 * pending or shown. showDetailView sets it, and removeDetailView and the cancel paths reset
	 * it.
	 */
	int detailTop = -1;
	/**
	 * Height from the list top to just above the bottom of the selected row once it has scrolled
	 * into place. onWorkListScroll leaves that strip out of the list snapshot; -1 makes the
	 * snapshot step log an error and skip.
	 */
	int clipHeight = -1;

	/**
	 * 当前正在显示详情的作品项 
	 **/
	public View currentItemView;

	/*** 
	 * 记录当前显示视图 
	 * **/
	View shownDetailView;

	/**
	 * 详情容器 
	 **/
	ViewGroup detailContainer;

	/** 
	 * 详情视图 
	 * */
	View detailView;

	/**
	 *  作品信息图 
	 * */
	View productInfoView;

	/**
	 * 作品章节目录 
	 * */
	View dirPanel;

	/**
	 * 章节目录按钮 
	 **/
	View dirButtons;

	/**
	 * 最近阅读或立即阅读 
	 * */
	Button continueButton;

	/** 
	 * 最近阅读说明 
	 * */
	TextView historyLabel;

	/**
	 * 首次启动引导的动画帧图 
	 * */
	private AnimationDrawable loadingAnim;
	private AnimationDrawable refreshAnim;

	/**
	 * 首次启动引导的动画图片 
	 * */
	private ImageView loadingImage = null;
	private ImageView refreshImage = null;

	/**
	 * 详情尖角指示图 
	 * */
	ImageView arrowImage;

	/**
	 * 作品信息与目录列表切换按钮组 
	 **/
	RadioGroup tabGroup;

	/**
	 *章节目录显示控件
	 *viewFlow_container 作品章节容器
	 *viewFlow 目录显示View 
	 **/
	public ViewFlow viewFlow;
	/**
	 * showDetailAt inserts arrowImage at index 0 of this container and removeDetailView removes
	 * index 0, so the two calls must stay paired.
	 */
	ViewGroup flowContainer;

	/** 
	 * 喜欢 
	 * */
	ToggleButton likeToggle;
	/**
	 * Recreated in onStart when null, set to null in onStop unless only the screen went off, and
	 * swapped for a fresh instance when the filter changes while a worker runs.
	 */
	public ProductDao productDao;
	public BillingDao mBillingDao;
	
	/**
	 * 列表截图覆盖层 
	 * */
	public FakeView fakeView;

	/**
	 * 作品列表容器 
	 **/
	GestureInterceptLayout interceptLayout;
	 /**
	  * Written by lastReadRun only when the database returns a record, so an older record stays if
	  * a later lookup finds nothing or fails.
	  */
	 RecentInfo lastReadInfo;
	/**
	 * 启动封面 
	 * **/
	private int[] coverIds = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4 };

	/**
	 *  作品详情是否加载完毕 
	 **/
	private boolean detailLoaded = false;
	/**
	 * A value of 0 in all three fields means no loved-state update is pending for showDetailAt to
	 * apply.
	 */
	private int updatedPid = 0;
	private int updatedCtype = 0;
	private int updatedLoved = 0;

	/**
	 *章节目录按钮点击监听
	 **/
	public DetailDirBtnView.OnClickListener dirClickListener = new DetailDirClickListener(
			this);
	/**
	 * Logo added straight to the WindowManager rather than to the content view. It therefore stays
	 * on screen until removeBootOverlay removes it from the window manager, which happens on
	 * onRestart, onDestroy or dismissBootOverlay.
	 */
	ImageView bootOverlay;

	/**
	 * Static accessors such as this one let the listener, runnable and handler classes created
	 * with this activity read its private fields, including the HomePageInvalidateHandler assigned
	 * to workHandler.
	 */
	public static Handler getWorkHandler(HomePage homePage){
		return homePage.workHandler;
	}
	
	public static DBManager getDbManager(HomePage homePage){
		return homePage.dbManager;
	}
	
	public static ProductGridAdapter getListAdapter(HomePage homePage){
		return homePage.listAdapter;
	}
	public static int getUpdatedPid(HomePage homePage){
		return homePage.updatedPid;
	}
	public static int getUpdatedCtype(HomePage homePage){
		return homePage.updatedCtype;
	}
	public static int getUpdatedLoved(HomePage homePage){
		return homePage.updatedLoved;
	}
	
	/**
	 * iapHandler is built first in onCreate because the IAPListener passed to purchase.init needs
	 * it.
	 */
	IAPHandler iapHandler = null;
	private IAPListener purchaseListener;
	/**
	 * Static, so the static order method can reach the instance fetched with Purchase.getInstance
	 * in onCreate.
	 */
	public static Purchase purchase;
	
	public static Activity getActivity() {
		return activeInstance;
	}
	
	/** 
	 * 第一次启动程序 用来判断是否第一次加载程序 
	 * */
	private boolean isFirstBoot() {
		// Mode 0 is MODE_PRIVATE, the same file onCreate writes. The default of true makes a fresh
		// install count as a first boot until onCreate stores false.
		SharedPreferences sp = getSharedPreferences("mivozo", 0);
		return sp.getBoolean("first_boot", true);
	}
	
	/**
	 * Builds the views once, sets up purchase and the download service, and on a first launch
	 * shows the logo overlay and the guide pages. Work that needs the adapters or the receiver
	 * waits for onStart.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrintLog.d("HomePageActivity", "onCreate~~~~~~~~~~~~~~~~~");
		NormalUtil.activity = this;
		iapHandler = new IAPHandler(this);
		activeInstance = HomePage.this;
		setContentView(R.layout.act_homepage);
		// Must run before the footer view and detailView read VIEW_DETAIL_HEIGHT below; otherwise
		// they would use the 674 default.
		initDetailHeight(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		NormalUtil.activity = this;
		URLManager.initInfo(this);
		dbManager = new DBManager(HomePage.this);
		purchaseListener = new IAPListener(HomePage.this,iapHandler);
		purchase = Purchase.getInstance();
		// setAppInfo and init are wrapped separately, so a failure in one does not skip the other.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(this, purchaseListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The download service is bound only when it is not already running; onDestroy unbinds it
		// under the same check.
		if(!DownServiceManager.isServiceRunning(this, DownloadService.class.getName())){
			PrintLog.e("HomePage", "启动下载服务");
			DownServiceManager.bindDownloadService();
		}
		titleText = (TextView) findViewById(R.id.title_name);

		workList = (ListView) findViewById(R.id.work_list);
		View listEmpty = findViewById(R.id.list_empty);
		/*
		 判断无数据 
		 */
		workList.setEmptyView(listEmpty);
		// Adds a clickable header image, which onWorkListScroll hides once the list scrolls past
		// it, and a footer 1 px wide and VIEW_DETAIL_HEIGHT tall that gives the last rows room to
		// scroll up under an open panel.
		if (workList != null) {
			ImageView imgView = headerImage = new ImageView(this);
			imgView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgView.setImageResource(R.drawable.work_more);
			imgView.setClickable(true);
			workList.addHeaderView(imgView);

			imgView = new ImageView(this);
			imgView.setLayoutParams(new AbsListView.LayoutParams(1,
					VIEW_DETAIL_HEIGHT));
			imgView.setBackgroundColor(Color.TRANSPARENT);
			workList.addFooterView(imgView);
		}

		interceptLayout = (GestureInterceptLayout) findViewById(R.id.work_list_container);

		fakeView = (FakeView) findViewById(R.id.fakeview);
		fakeView.setOnScrollingOverListener(new ScrollingOverListener(this));
		/**
		 *菜单 
		 * */
		ImageButton menu = (ImageButton) findViewById(R.id.title_menu);
		menu.setOnClickListener(new MenuClickListener(this));

		/**
		 * 取消
		 * */
		Button cancel = filterButton = (Button) findViewById(R.id.cancel_filter);
		cancel.setOnClickListener(new CancelClickListener(this));

		/**
		 * 标签
		 * */
		allButton = (ImageButton) findViewById(R.id.title_tag);
		allButton.setOnClickListener(new LabelClickListener(this));

		historyBar = (RelativeLayout) findViewById(R.id.last_read);
		historyText = (TextView) findViewById(R.id.last_read_text);
		historyText
				.setOnClickListener(new HomePageContinueAndCloseListener(this));

		ImageButton close = (ImageButton) findViewById(R.id.close_last_read);
		close.setOnClickListener(new HomePageCloseHistoryListener(this));

		workList.setOnScrollListener(new HomePageScrollListener(this));

		receiver = new HomePageReceiver(this);

		
		/**
		 *显示作品详情 
		 * */
		detailContainer = (ViewGroup) findViewById(R.id.detail_container);
		// Inflated once and reused for every product. Each opening adds it to detailContainer and
		// removeDetailView takes it out again.
		detailView = getLayoutInflater().inflate(R.layout.work_detail, null);
		LayoutParams detailViewParams = new LayoutParams(-1,
				VIEW_DETAIL_HEIGHT);
		detailView.setLayoutParams(detailViewParams);

		flowContainer = (ViewGroup) detailView
				.findViewById(R.id.viewFlow_container);
		dirButtons = detailView.findViewById(R.id.viewFlow_select_btn);

		viewFlow = (ViewFlow) detailView.findViewById(R.id.viewFlow);
		productInfoView = detailView.findViewById(R.id.work_info_content);
		dirPanel = detailView.findViewById(R.id.dirPanel);

		CircleFlowIndicator indicator = (CircleFlowIndicator) detailView
				.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indicator);
		
		/**
		 * 界面切换 
		 * */
		RadioGroup tabGroup = this.tabGroup = (RadioGroup) detailView
				.findViewById(R.id.work_label);
		tabGroup.setOnCheckedChangeListener(new HomePageWorkDetailCheckedListener(this));

		// Arrow built in code; showDetailAt sets its left margin so it points at the centre of the
		// tapped row.
		arrowImage = new ImageView(this);
		arrowImage.setBackgroundResource(R.drawable.user_tips);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowImage.setLayoutParams(params);

		ToggleButton flipToggle = (ToggleButton) detailView
				.findViewById(R.id.dir_btn);
		flipToggle
				.setOnCheckedChangeListener(new HomePageDetailDirCheckedListener(this));
		
		
		likeToggle = (ToggleButton) detailView.findViewById(R.id.like);
		historyLabel = (TextView) detailView.findViewById(R.id.history);

		Button button = continueButton = (Button) detailView.findViewById(R.id.view_history);
		button.setOnClickListener(new HomePageWorkContinueListener(this));

		button = (Button) dirButtons.findViewById(R.id.select_all);
		button.setOnClickListener(new HomePageSelectAllListener(this));
		/**
		 * 点击下载按钮
		 * */
		button = (Button) dirButtons.findViewById(R.id.download);		
		button.setOnClickListener(new HomePageDownloadListener(this));

		 // Set only on a first boot; it then makes the app_splash view visible at the end of
		 // onCreate.
		 boolean initShown= false;//默认先不显示hint
		// Runs only while MivozoApp.mBooted is false, and the flag is set true below, so
		// recreating the activity skips the logo and updateSoft.
		if (!MivozoApp.mBooted) {
			PrintLog.e("HomePageActivity", "---------------");
			// 将启动logo显示出来
			 if(bootOverlay == null){ 
				ImageView overlay = new ImageView(HomePage.this);
				overlay.setBackgroundResource(R.drawable.app_logo);
				overlay.setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				// A TYPE_PHONE window covering the whole screen. FLAG_NOT_TOUCHABLE and
				// FLAG_NOT_FOCUSABLE let touches and key focus pass to the activity underneath
				// while the logo shows.
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				layoutParams.x = 0;
				layoutParams.y = 0;

				layoutParams.width = LayoutParams.FILL_PARENT;
				layoutParams.height = LayoutParams.FILL_PARENT;
				WindowManager wm = getWindowManager();
				wm.addView(overlay, layoutParams);
				 bootOverlay = overlay;
				
				// Posted with a 6000 ms delay on the static handler.
				mHandler.postDelayed(new HomePageInitRunnable(HomePage.this),
						6000);
			} 
			updateSoft();
			MivozoApp.mBooted = true;
		}
		
		//新手引导页
		if(isFirstBoot()){
			
			// First-launch guide: the loading animation is shown, the refresh image stays hidden
			// until its listener is used, and the guide covers are listed. The preference is then
			// committed synchronously, so the next launch takes the else branch.
			initShown =true;
			
			loadingImage = (ImageView)findViewById(R.id.loading_animation);
			loadingImage.setVisibility(View.VISIBLE);
			loadingAnim = (AnimationDrawable)loadingImage.getDrawable();
			refreshImage = (ImageView)findViewById(R.id.refresh_animation);
			refreshImage.setVisibility(View.GONE);
			refreshImage.setOnClickListener(new HomePageDetailClickListener(this));
			refreshAnim = (AnimationDrawable)refreshImage.getDrawable();
			ListView coverGallery = (ListView)findViewById(R.id.cover_container);
			
			coverGallery.setAdapter(new ImageIdAdapter(HomePage.this,this,coverIds));
			coverGallery.setOnScrollListener(new HomePageFooterScrollListener(HomePage.this));
			
			SharedPreferences prefs = getSharedPreferences("mivozo",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first_boot", false);
			editor.commit();
		}else{
			// On later launches the new-user hint view is hidden at once.
			hideSplashHint();
		}
		if (initShown) {
			
			View splash = findViewById(R.id.app_splash);
			splash.setVisibility(View.VISIBLE);
		}
	}
	
	
	public static void hideSplashHintFor( HomePage homePage){
		homePage.hideSplashHint();
	}
	
	/**
	 * Hides the hint view; hideSplashHintFor is the static entry point used by helper classes.
	 */
	private void hideSplashHint(){
		View hintView = findViewById(R.id.appnew_splash);
		hintView.setVisibility(View.GONE);
	}
	
	public static AnimationDrawable getRefreshAnim(HomePage homePage){
		return homePage.refreshAnim;
		
	}
	public static AnimationDrawable getLoadingAnim(HomePage homePage){
		return homePage.loadingAnim;
		
	}
	
	public static ImageView getLoadingImage(HomePage homePage){
		return homePage.loadingImage;
	}
	public static ImageView getRefreshImage(HomePage homePage){
		return homePage.refreshImage;
	}
	
	/**
	 * The panel height scales with the screen height, taking 674 of every 1280 pixels. For
	 * example, 800 px gives 800*674/1280 = 421 after integer division, and 1280 px gives 674.
	 */
	public static void initDetailHeight(Activity act){
		int screenHeight = act.getWindowManager().getDefaultDisplay()
				.getHeight();
		VIEW_DETAIL_HEIGHT = screenHeight * 674 / 1280;
	}
	
	/**
	 * Posts SoftUpdateRunnable to the UI handler rather than running it inline, so it runs after
	 * onCreate returns.
	 */
	public static void updateSoft(){
		mHandler.post(new SoftUpdateRunnable());
	}

	public static void dismissBootOverlay(HomePage homePage){
		homePage.removeBootOverlay();
	}

	/**
	 * Removes a boot overlay that is still showing when the activity comes back from the stopped
	 * state.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		removeBootOverlay();
	}

    /**
     * Pairs with onStop. The list adapter is kept across restarts, but a new DetailDirAdapter is
     * made each time, and the receiver is registered here because onStop unregisters it.
     */
    @Override
	protected void onStart() {
		super.onStart();

		if (listAdapter == null) {
			listAdapter = new ProductGridAdapter(this);
		}

		workList.setScrollingCacheEnabled(false);
		workList.setAnimationCacheEnabled(false);
		workList.setAlwaysDrawnWithCacheEnabled(false);
		workList.setAdapter(listAdapter);

		flowAdapter = new DetailDirAdapter(this);
		viewFlow.setAdapter(flowAdapter);
		// Flag 1 is the state setDetailDirFlag(false) sets, matching the directory buttons being
		// hidden.
		DetailDirBtnView.setFlag(1);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(UPDATELOVED);
		registerReceiver(receiver, filter);

		if (productDao == null) {
			productDao = new ProductDao();
		}

		if(mBillingDao  == null){
			mBillingDao = new BillingDao();
		}
		if (imageLoader == null) {
			imageLoader = new ImageLoader(this);
		}
		
		
		// A list that survived only because the screen went off is not reloaded; the flag is
		// cleared so the next full stop behaves normally.
		int count = workList.getCount();
		if (!screenOff || count == 0) {
			startWorker(new HomePageLastReadRunnable(this));
		}else{
			screenOff = false;
		}
	}
	/**
	 * While networkToast is non-null, meaning the last connectivity broadcast reported no
	 * connection, the toast is shown again and nothing starts. If a worker is already registered,
	 * the proxy passed in is not run; only a log line is written.
	 */
	public void startWorker(Runnable proxy) {
		if (networkToast != null) {
			networkToast.show();
			return;
		}
		// Cleared even when a worker exists, so a stop requested earlier does not end the running
		// worker.
		workerStop = false;
		if (workerThread != null) {
			PrintLog.i("HomePageActivity", "WorkerThread has already been started!");
		} else {
			PrintLog.d("HomePageActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			workerThread = new Thread(new HomePageWrapRunnable(this, proxy),
					"Loading Worker");
			workerThread.start();
		}
	}

	/**
	 * onResume and onPause report the page to the statistics service in pairs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Closes any open detail panel so it is not left attached while the activity is in the
	 * background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		removeDetailView();
	}

	/**
	 * True after an onStop caused by the screen turning off. onStart reads it to skip reloading,
	 * and onStop uses it to keep the list and image cache.
	 */
	boolean screenOff = false;

    /**
     * The screen state is read first, because every later step depends on whether this stop came
     * from the screen turning off.
     */
    @Override
	protected void onStop() {
		super.onStop();
		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (manager != null) {
			screenOff = !manager.isScreenOn();
		}
		unregisterReceiver(receiver);
		removeDetailView();
		// A running worker is told to stop and its DAO is stopped. Clearing workerThread below
		// makes the worker's identity checks in workerRun fail, so it returns null instead of
		// posting.
		if (workerThread != null) {
			workerStop = true;
			
			if (productDao != null) {
				productDao.stop();
			}
		}
		workerThread = null;
		mHandler.removeMessages(0);

		// Only a real leave of the page empties the list, drops the DAO and flushes and clears the
		// image cache. A screen-off stop keeps them for a quick resume.
		if (!screenOff) {
			listAdapter.clearProducts();
			listAdapter.updateCount();
			productDao = null;
			if (imageLoader != null) {
				imageLoader.flush();
				imageLoader.clearCache(false);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		removeBootOverlay();
		super.onDestroy();
		if(DownServiceManager.isServiceRunning(NormalUtil.activity, DownloadService.class.getName())){
			PrintLog.v("HomePage", "需要关闭下载服务！");
			DownServiceManager.unbindDownloadService();
		}else{
			PrintLog.v("HomePage", "没有开启下载服务！");
		}
		// NormalUtil.activity falls back to the application context only while it still references
		// this instance, so a newer activity's reference is left alone.
		if (NormalUtil.activity == this) {
			NormalUtil.activity = getApplicationContext();
		}
		if (activeInstance == this) {
			activeInstance = null;
		}
	}

	/**
	 * Closes the panel by simulating a click on the row that owns it, so the row's own click
	 * handling does the work.
	 */
	public void forceCloseWorkDetailView() {
		if (currentItemView != null) {
			currentItemView.performClick();
		}
	}

	public boolean isShowingWorkInfo() {
		return currentItemView != null;
	}

	/**
	 * Gestures are allowed only while the list snapshot in fakeView is not on screen.
	 */
	public boolean ifOpenGesture() {
		return !fakeView.isShown();
	}

	public ViewFlow getViewFlow() {
		return viewFlow;
	}

	public boolean isShowingViewFlow() {
		return viewFlow != null && viewFlow.isShown();
	}

	/**
	 * The flow flag is fixed at "1" and the zip flag at "0", and the DAO receives proId before
	 * contentId. Any exception is logged and null is returned.
	 */
	public ProContent getPlayUrl(String mac, String imei, String contentId,
			String proId, String authKey, String downFlag) {
		ChangePlayDao playDao = new ChangePlayDao();
		String soFlow = "1";
		String zipFlag = "0";
		ProContent content = null;
		try {
			content = playDao.getChangePlay(mac, imei, proId, contentId,
					authKey, soFlow, zipFlag, downFlag);
		} catch (Exception e) {
			PrintLog.e("HomePageActivity", "" + e);
		}
		return content;
	}

	/**
	  * 设置作品详情是否加载完毕 
	  */
	public static void setDetailLoaded(HomePage homePage,boolean result){
		// Written and read through these static helpers by the classes that load the product
		// detail.
		homePage.detailLoaded = result;
	}
	
	/**
	 * 判断作品详情是否加载完毕
	 */
	public static boolean isDetailLoaded(HomePage homePage) {
		return homePage.detailLoaded;
	}

	/**
	 * Runs the history lookup on the calling thread and then posts HomePageWorkHistoryRunnable. A
	 * failed lookup leaves workHistory null, so updateWorkHistory shows the read-now or watch-now
	 * text.
	 */
	public static void loadHistoryFor(HomePage homePage,ProductInfo info) {
		PrintLog.e("HomePageActivity", "workLastRun。。");
		RecentInfo recinfo = null;
		try {
			recinfo = homePage.dbManager.getHistory(info.getCtype(), info.getPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		homePage.workHistory = recinfo;
		mHandler.post(new HomePageWorkHistoryRunnable(homePage));
	}

	/**
	 * The open row's tag is cast to Product; the result is null when no row is open or the row has
	 * no tag.
	 */
	public Product getCurProduct() {
		View selectView = currentItemView;
		Product curPro = null;

		if (selectView != null) {
			Object obj = selectView.getTag();
			if (obj != null) {
				curPro = (Product) obj;
			}
		}
		return curPro;
	}

	/**
	 * Adds the opus row to the database if it is missing, then sends the like request on a new
	 * thread. The toggle stays unclickable until likeRun re-enables it; without product info
	 * nothing is sent and the toggle is left as it was.
	 */
	public void setLikeFlag(View buttonView, boolean isChecked) {
		ProductInfo info = null;
		Product curPro = getCurProduct();
		if (curPro != null) {
			info = curPro.getProductInfo();
			boolean isExistOpus = dbManager.isExistComicOpus(curPro.getPid(),
					curPro.getCtype());
			if (!isExistOpus) {
				dbManager.insertComicOpus(curPro);
			}
		}
		if (info != null) {
			new Thread(new HomePageLikeRunnable(this,info, isChecked)).start();
			likeToggle.setClickable(false);
		}
	}

	/**
	 * Runs on the thread started by setLikeFlag. The finally block runs on every path, including
	 * the early return in the catch, so the toggle is always re-enabled through mHandler.
	 */
	public void likeRun(ProductInfo info, boolean isChecked) {
		LikeDao likeDao = new LikeDao();
		boolean success = false;
		try {
			success = likeDao.sendLikeRequest(info, isChecked);
			if (success) {
				PrintLog.e("HomePageActivity", "likeRun result ==== " + success);
				// 1 marks loved and 2 not loved. fillProductInfo checks only for 1, so 0 and 2
				// both show the toggle unchecked.
				info.setIsLoved(isChecked ? 1 : 2);
				if (isChecked) {
					showToast(getString(R.string.work_loved_success));
				} else {
					showToast(getString(R.string.work_unloved_success));
				}

			} else {
				if (isChecked) {
					showToast(getString(R.string.we_add_like_fail));
				} else {
					showToast(getString(R.string.we_del_like_fail));
				}
			}

		} catch (Exception e) {
			// 所有错误码都按请求失败提示
			if (isChecked) {
				showToast(getString(R.string.we_add_like_fail));
			} else {
				showToast(getString(R.string.we_del_like_fail));
			}
			e.printStackTrace();
			return;
		} finally {
			final ToggleButton likeT = likeToggle;
			// On failure a visible toggle is posted back to its previous state. On success the
			// database follows the toggle's current checked state, not the isChecked argument.
			if (!success && likeT.isShown()) {
				mHandler.post(new HomePageToggleResetRunnable(this, likeT));
			} else if (success) {
				boolean isLiked = likeT.isChecked();
				if (isLiked) {
					try {
						dbManager.insertLikeInfo(info.getPid(), info.getCtype(),
								info.getLastUpdate());
						dbManager.updateOpusLoved(info.getPid(), info.getCtype(),
								info.getIsLoved());

					} catch (Exception e) {
						showToast(getString(R.string.we_internet_fail));
						e.printStackTrace();
					}

				} else {
					int ctype = info.getCtype();
					int pid = info.getPid();
					try {
						dbManager.deleteLikeInfo(ctype, pid);
						dbManager.updateOpusLoved(info.getPid(), info.getCtype(),
								info.getIsLoved());

					} catch (Exception e) {
						showToast(getString(R.string.we_internet_fail));
						e.printStackTrace();
					}
				}

			}
			mHandler.post(new Runnable() {
				public void run() {
					likeToggle.setClickable(true);
				}
			});
		}
	}

	/** 
	 * 显示作品详情 
	 * */
	public static void showDetailView(HomePage homePage,View selectView) {
		// Decides how far the list must scroll for the panel to fit under the tapped row, then
		// shows the panel at once or starts the scroll.
		ListView listView = homePage.workList;
		int listTop = getWindowY(listView);
		int viewTop = getWindowY(selectView);
		int fakeLeft = getWindowX(selectView);

		// getLocationInWindow can report 0 for a row that is not laid out in the window yet; the
		// position is then rebuilt by summing the parents' offsets.
		if (viewTop == 0) {
			viewTop = getAbsoluteTop(selectView);
			fakeLeft = getAbsoluteLeft(selectView);
		}

		int viewBottom = viewTop + selectView.getHeight();
		int listBottom = listTop + listView.getHeight();
		int bottomPadding = listBottom - viewBottom;
		// Example: list top 100 and height 1000 give a bottom of 1100; a row at 700 that is 200
		// tall ends at 900, leaving 200 px. The value becomes 674-11-200 = 463 px to scroll up.
		bottomPadding = VIEW_DETAIL_HEIGHT - 11 - bottomPadding;
		// A negative value means there is already room. Near the top of the list it becomes 0 and
		// the panel shows at once; further down, the list scrolls down by that amount instead.
		if (bottomPadding < 0 && listView.getFirstVisiblePosition() <= listView.getHeaderViewsCount()) bottomPadding = 0;

		// With the example above, detailTop = 700-463 = 237 and clipHeight = 237-100+200-10 = 327.
		homePage.detailTop = viewTop - bottomPadding;
		homePage.clipHeight = homePage.detailTop - listTop + selectView.getHeight() - 10;
		homePage.currentItemView = selectView;

		// When no scroll is needed the panel is attached now. Otherwise it is attached by
		// onWorkListScroll once the row reaches detailTop, which requires detailShown to be true
		// at that point.
		if (bottomPadding == 0) {
			homePage.showDetailAt(fakeLeft);
		} else {
			listView.smoothScrollBy(bottomPadding, 100);
		}
	}

	/**
	 * 显示列表截图
	 */
	public static void revealFakeView(HomePage homePage) {
		// Both fakeView calls are skipped when no row is open.
		View selectView = homePage.currentItemView;
		if (selectView != null) {
			homePage.fakeView.showFakeInOuter();
			homePage.fakeView.hideWidthScrollingIn();
		}
	}

	/**
	 * Attaches the arrow and the detail panel for currentItemView. Cached info is used when the
	 * product already has info and contents; otherwise the info is fetched on a new thread.
	 */
	private void showDetailAt(int fakeLeft) {
		View selectView = currentItemView;
		if (selectView == null) {
			return;
		}

		ImageView arrow = arrowImage;
		Drawable dw = arrow.getBackground();
		// The arrow is centred on the row: for a 300 px row at x 20 and a 40 px arrow, the margin
		// is 150+20-20 = 150.
		int offset = selectView.getWidth() / 2 + fakeLeft - dw.getIntrinsicWidth() / 2;
		((LinearLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = offset;// 尖角图标
		flowContainer.addView(arrow, 0);

		Product product = getCurProduct();
		ProductInfo proInfo = product.getProductInfo();
		List<ProductContent> content = product.getProductContents();
		int contentSize = content.size();
		if (proInfo != null && contentSize > 0) {
			PrintLog.e("HomePageActivity", "直接展示。。" + product.getProductInfo());
			// A loved change received by broadcast applies only when pid and ctype match, and a
			// value of 0 leaves the product's own flag unchanged.
			if(product.getPid() == updatedPid && product.getCtype() == updatedCtype){
				if(updatedLoved!=0){
					product.getProductInfo().setIsLoved(updatedLoved);
				}
			}
			boolean isExist = dbManager.isExistComicOpus(product.getPid(), product.getCtype());
			if(isExist){
				dbManager.updateOpusLoved(product.getPid(), product.getCtype(), product.getProductInfo().getIsLoved());
			}
			fillProductInfo();
		} else {
			new Thread(new HomePageProductInfoRunnable(this,product)).start();
		}
		// The pending update is cleared whether or not it matched, so it affects at most the next
		// product opened.
		updatedPid  = 0;
		updatedCtype = 0;
		updatedLoved = 0;
		detailContainer.addView(detailView);
		shownDetailView = detailView;
		fakeView.hideWidthScrollingOut();
		// Cleared so that later scroll-idle events do not attach the panel a second time.
		detailShown = false;

	}
	
	/**
	  * 刷新作品详情 
	  */
	public static void refreshProductInfo(HomePage homePage){
		homePage.fillProductInfo(); 
	}

	/**
	 *填充作品信息到作品详情view 
	 * */
	private void fillProductInfo() {
		// Returns without change while the product or its info is missing, leaving the panel text
		// from the previous product.
		Product curPro = getCurProduct();
		PrintLog.e("HomePageActivity", "fillProductInfo。。");
		if (curPro == null || curPro.getProductInfo() == null) {
			return;
		}
		ProductInfo info = curPro.getProductInfo();
		View infoView = productInfoView;
		TextView view = (TextView) infoView
				.findViewById(R.id.work_detail_title_text);
		view.setText(curPro.getPname());

		view = (TextView) infoView.findViewById(R.id.work_detail_status_text);
		int textColor;
		String text;
		// An update status of 0 shows the finished text and colour; any other value shows the
		// still-updating text and colour.
		if (info.getUpdateStatus() == 0) {
			textColor = getResources().getColor(R.color.work_detail_end_text);
			text = getString(R.string.work_detail_end);
		} else {
			textColor = getResources().getColor(R.color.work_detail_update_text);
			text = getString(R.string.work_detail_update);
		}
		view.setTextColor(textColor);
		view.setText(text);

		view = (TextView) infoView.findViewById(R.id.work_detail_author_info);
		text = getString(R.string.work_detail_with_author);
		text = String.format(text, info.getAuthor());
		view.setText(text);

		view = (TextView) infoView.findViewById(R.id.work_detail_brief_text);
		text = getString(R.string.work_detail_with_brief);
		text = String.format(text, info.getInfo());
		view.setText(text);

		/**
		 * UI thread loved flag
		 * */
		if (info.getIsLoved() == 1) {

			// setChecked runs while the panel's like listener is not attached, because
			// removeDetailView detaches it. Setting the state therefore sends no like request.
			likeToggle.setChecked(true);
		} else {

			likeToggle.setChecked(false);

		}

		likeToggle.setClickable(true);
		// Attached only after the state is set; removeDetailView detaches it again.
		likeToggle.setOnCheckedChangeListener(likeCheckListener);

		// The directory adapter's count must match the product's contents before the info runnable
		// runs.
		flowAdapter.setTotalCount(curPro.getProductContents().size());
		new Thread(new HomePageProductInfoShowRunnable(this,info)).start();
	}

	/**
	 *选择作品详情界面信息按钮或目录按钮 
	 * */
	 public void onWorkDetailCheckedChange(int checkedId) {
		View detailView = shownDetailView;
		if (detailView != null) {
			View infoView = detailView.findViewById(R.id.work_info_content);
			View dirView = detailView.findViewById(R.id.dirPanel);
			int infoVisibility;
			int dirVisibility;
			switch (checkedId) {
			case R.id.work_info:
				infoVisibility = View.VISIBLE;
				dirVisibility = View.INVISIBLE;
				break;

			case R.id.dirs:
				infoVisibility = View.INVISIBLE;
				dirVisibility = View.VISIBLE;
				break;

			default:
				infoVisibility = View.INVISIBLE;
				dirVisibility = View.INVISIBLE;
				break;
			}
			if (infoView != null) {
				infoView.setVisibility(infoVisibility);
			}
			if (dirView != null) {
				dirView.setVisibility(dirVisibility);
			}
			detailView.invalidate();
		}
	}

	/**
	 * Flag 2 goes with visible directory buttons and 1 with hidden ones. The adapter is refreshed
	 * so every cell redraws for the new flag.
	 */
	public void setDetailDirFlag(boolean visible) {
		int flag;
		if (visible) {
			flag = 2;
			dirButtons.setVisibility(View.VISIBLE);
		} else {
			flag = 1;
			dirButtons.setVisibility(View.INVISIBLE);
		}
		DetailDirBtnView.setFlag(flag);
		flowAdapter.refresh();
	}

	 /**
	  * Leaves filter mode: the title image comes back, tagIds becomes null so workerRun loads the
	  * default list, and pageType returns to 1.
	  */
	 public void onCancel(View cancelView) {
		TextView title = titleText;
		title.setText(null);
		title.setBackgroundResource(R.drawable.work);

		cancelView.setVisibility(View.GONE);
		allButton.setVisibility(View.VISIBLE);
		tagIds = null;
		pageType = 1;
		listAdapter.clearProducts();
		listAdapter.updateCount();
		// The running worker is not waited for: it is no longer the worker and ends without posting.
		// Its DAO is stopped so that its page does not move the new list's.
		if (workerThread != null) {
			workerStop = true;
			productDao.stop();
			productDao = new ProductDao();
			workerThread = null;
		}
		workerStop = false;
		startWorker(new HomePageReadSaveRunnable(this));
	}

	/**
	 * Set by loadHistoryFor; onWorkContinue resumes from it when non-null and starts from the
	 * product's start content otherwise.
	 */
	RecentInfo workHistory;
	

	 /**
	  * ctype 1 uses the reading texts and any other ctype the watching texts; with no history the
	  * chapter label is hidden but keeps its space.
	  */
	 public void updateWorkHistory() {
		final RecentInfo history = workHistory;
		if (getCurProduct() != null) {
			final int ctype = getCurProduct().getCtype();
			if (history != null) {
				String chapter = history.getContentName();
				PrintLog.e("HomePageActivity", "显示按钮文字为：继续阅读/观看");
				if (ctype == 1) {
					continueButton.setText(getResources().getString(
							R.string.view_history));
					chapter = getString(R.string.last_read_chapter, chapter);
				} else {
					continueButton.setText(getResources().getString(
							R.string.watch_history));
					chapter = getString(R.string.last_watch_chapter, chapter);
				}
				historyLabel.setText(chapter);
				historyLabel.setVisibility(View.VISIBLE);
			} else {
				PrintLog.e("HomePageActivity", "显示按钮文字为：立即阅读/观看");
				if (ctype == 1) {
					continueButton.setText(getResources().getString(
							R.string.view_now));
				} else {
					continueButton.setText(getResources().getString(
							R.string.watch_now));
				}
				historyLabel.setVisibility(View.INVISIBLE);
			}

			continueButton.setVisibility(View.VISIBLE);
			historyLabel.invalidate();
			continueButton.invalidate();
		} else {
			showToast("作品详情信息获取失败！");
		}
	}
	
	/**
	  *  读取最近阅读记录 
	  */
	public void lastReadRun() {
		// Runs on the worker thread. The history bar update is posted even when nothing was found,
		// so updateHistoryBar can hide the bar.
		RecentInfo info = null;
		try {
			info = dbManager.getLastReadHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info != null) {
			lastReadInfo = info;
		}else{
			PrintLog.d("HomePageActivity", "recinfo is null!");
		}
		mHandler.post(new HomePageHistoryBarRunnable(HomePage.this));
	}

	/**
	  * 继续最近阅读 
	  * @param cancelView
	  */
	 public void onContinue(View cancelView) {
		PrintLog.d("HomePageActivity", "onContinue");
		if(lastReadInfo != null){
			PrintLog.d("HomePageActivity", ""+lastReadInfo);
			int opusId = lastReadInfo.getChapterId();
			int ctype = lastReadInfo.getCtype();
			ProductContent content = dbManager.createOneReadContentDes(opusId);
			int page =dbManager.getContLastReadPage(ctype, opusId);
			NormalUtil.play(this, ctype, content,
					page);
			
		}
	}
	
	/**
	 * Hides both the historyBar field and the clicked view's parent. updateHistoryBar calls this
	 * with historyText, so that text's parent is hidden too.
	 */
	public void onCloseHistoryBar(View closeView) {
		ViewGroup historyBar = (ViewGroup) closeView.getParent();
		this.historyBar.setVisibility(View.GONE);
		if (historyBar.isShown()) {
			historyBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Acts only when scrolling stops. Before Ice Cream Sandwich any pending panel is dropped and
	 * removed; on later versions an idle list removes a panel not pending and otherwise checks
	 * whether the row has arrived.
	 */
	public void onWorkListScrollStateChanged(int scrollState){
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!Utils.hasIceCream()) {
				if (detailShown) {
					detailShown = false;
					currentItemView = null;
					detailTop = -1;
				}
				removeDetailView();
			} else if (!detailShown) {
				removeDetailView();
			} else {
				onWorkListScroll();
			}

			// Reaching the last position, which with the footer attached is the footer row, starts
			// loading the next page; startWorker ignores this while a worker is running.
			if (workList.getLastVisiblePosition() == workList.getCount() - 1) {
				startWorker(new HomePageWorkerRunnable(HomePage.this));
			}
		}
	}
	
	/**
	 * Attaches the pending panel once the selected row sits within 2 px of detailTop. If the row
	 * ends elsewhere on Ice Cream Sandwich or later, the pending panel is cancelled.
	 */
	public void onWorkListScroll(){
		View selectView = currentItemView;
		if (selectView != null && detailShown) {
			int top = getWindowY(selectView);
			int left = getWindowX(selectView);

			// The absolute fallback is used only when the window Y is 0 and that 0 is not already
			// within the tolerance.
			if (top == 0
					&& (Math.abs(top - detailTop) > 2)) {
				top = getAbsoluteTop(selectView);
				left = getAbsoluteLeft(selectView);
			}

			if (Math.abs(top - detailTop) < 2) {// 到顶了
				View source = interceptLayout;
				FakeView fakeView = this.fakeView;
				if (fakeView == null) {
					PrintLog.e("HomePageActivity", "FakeView is null!");
				} else if (clipHeight == -1) {
					PrintLog.e("HomePageActivity",
							"ClipHeight is invalid!");
				} else {
					// A bitmap the size of the list container is drawn with the top clipHeight
					// pixels left out. With clipHeight 327 and a 1000 px container, only rows 327
					// to 1000 appear, and fakeView shows them over the list.
					Rect rect = new Rect();
					source.getDrawingRect(rect);
					Bitmap bitmap = Bitmap.createBitmap(rect.width(),
							rect.height(), Bitmap.Config.ARGB_8888);
					Canvas sourceCanvas = new Canvas(bitmap);

					sourceCanvas.clipRect(rect);
					rect.bottom = rect.top + clipHeight;
					sourceCanvas.clipRect(rect, Region.Op.DIFFERENCE);

					source.draw(sourceCanvas);

					fakeView.recycleImage();
					fakeView.setImageBitmap(bitmap);
					fakeView.showFakeInInner();
				}
				showDetailAt(left);
			} else {
				if (Utils.hasIceCream() && detailShown) {
					detailShown = false;
					currentItemView = null;
					detailTop = -1;
				}
			}
		}
		// The header is hidden once scrolled away, with a negative top padding, so it does not
		// reappear at the top.
		if (workList.getFirstVisiblePosition() > 0 && headerImage.isShown()) {
			headerImage.setPadding(0, -100, 0, 0);
			headerImage.setVisibility(View.GONE);
			headerImage.invalidate();
		}		
	}

	/**
	 * Does nothing unless a panel is both shown and tied to a row. It resets the fields
	 * showDetailView set, removes the arrow added at index 0, returns to the info tab, and
	 * detaches the like listener.
	 */
	public void removeDetailView(){
		if (shownDetailView != null && currentItemView != null) {
			shownDetailView = null;
			currentItemView = null;
			detailTop = -1;
			clipHeight = -1;
			detailContainer.removeAllViews();
			
			flowContainer.removeViewAt(0);

			productInfoView.setVisibility(View.VISIBLE);
			dirPanel.setVisibility(View.GONE);
			tabGroup.check(R.id.work_info);

			likeToggle.setOnCheckedChangeListener(null);
		}
	}
	
	/**
	 * getWindowY and getWindowX read the position relative to the activity window from
	 * getLocationInWindow.
	 */
	private static int getWindowY(View view) {
		int result[] = new int[2];
		view.getLocationInWindow(result);
		return result[1];
	}

	private static int getWindowX(View view) {
		int result[] = new int[2];
		view.getLocationInWindow(result);
		return result[0];
	}

	/**
	 * Adds getTop of the view and each View parent until the parent is not a View. For example, a
	 * view at 40 inside a row at 300 inside a list at 100 gives 440, plus any higher offsets.
	 */
	private static int getAbsoluteTop(View myView) {
		float topExtra = myView.getTop();
		ViewParent myParent = myView.getParent();
		while (myParent instanceof View) {
			View tempParent = (View) myParent;
			topExtra += tempParent.getTop();
			myParent = tempParent.getParent();
		}
		return (int) (0.5f + topExtra);
	}

	private static int getAbsoluteLeft(View myView) {
		float leftExtra = myView.getLeft();
		ViewParent myParent = myView.getParent();
		while (myParent instanceof View) {
			View tempParent = (View) myParent;
			leftExtra += tempParent.getLeft();
			myParent = tempParent.getParent();
		}
		return (int) (0.5f + leftExtra);
	}
	
	/**
	 * Mount events are ignored and unmount events show a toast. Connectivity changes set or clear
	 * networkToast, and when the connection is back the worker is started again. UPDATELOVED
	 * stores a pending loved change.
	 */
	public void onReceiveBroadcast(Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			// SD卡挂载时不做处理
		} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			//sdcard has been removed.
			showToast(getString(R.string.we_sdcard_removed));
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// The platform's noConnectivity extra is true when no connection is left; a missing
			// extra counts as connected.
			boolean borken = intent.getBooleanExtra("noConnectivity", false);
			PrintLog.d("HomePageActivity", "====net state is borken " + borken + "====");
			Toast toast = null;
			if (borken) {
				toast = Toast.makeText(this,
						getString(R.string.we_network_disabled),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
			} else {
				toast = null;
			}
			networkToast = toast;
			if (toast == null) {
				startWorker(new HomePageWorkRunnable(HomePage.this));
			}
		}else if(action.equals(UPDATELOVED)){// 更新爱看状态
			// The opusid and ctype extras must be decimal strings, because Integer.parseInt throws
			// on null or non-numeric text. isloved is read as an int with 0 as the default.
			updatedPid = Integer.parseInt(intent.getStringExtra("opusid"));
			updatedCtype = Integer.parseInt(intent.getStringExtra("ctype"));
			updatedLoved =  intent.getIntExtra("isloved", 0);
		}
	}

	public void beforun() {

	}
	/**
	 * Shows the disk cache only when the list is still empty and the cache holds products, so
	 * cached data never replaces live rows.
	 */
	public void readProductRun() {
		List<Product> cacheProducts = loadProductCache();
		int count = listAdapter.getCount();
		if (cacheProducts == null || cacheProducts.size() <= 0 || count != 0) {
			PrintLog.d("HomePageActivity", "readProduct---none");
			return;
		}
		mHandler.post(new HomePageListUpdateRunnable(this,cacheProducts));
	}
	/**
	 * Returns null when the file is missing, unreadable or holds a rejected class; every failure
	 * is printed and swallowed. resolveClass lets through only the names isProductCacheClass
	 * accepts.
	 */
	@SuppressWarnings("unchecked")
	private List<Product> loadProductCache() {
		List<Product> cacheProducts = null;
		ObjectInputStream inputObj = null;
		FileInputStream inputSteam = null;
		try {
			File cacheFile = getProCacheFile();

			inputSteam = new FileInputStream(cacheFile);
			inputObj = new ObjectInputStream(inputSteam) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!isProductCacheClass(desc.getName())) {
						throw new InvalidClassException(desc.getName());
					}
					return super.resolveClass(desc);
				}
			};
			cacheProducts = (List<Product>) inputObj.readObject();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the ObjectInputStream also closes the file stream beneath it; the file
			// stream is closed directly only when the object stream was never created.
			if (null != inputObj) {
				try {
					inputObj.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (null != inputSteam) {
				try {
					inputSteam.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return cacheProducts;
	}

	/**
	 * Array names lose their brackets first: "[I" leaves "I" and is accepted, and
	 * "[Ljava.util.ArrayList;" becomes java.util.ArrayList. Names under com.mivozo. are accepted,
	 * and otherwise only classes directly in java.lang or java.util pass, so java.util.concurrent
	 * classes and classes with no package are refused.
	 */
	private static boolean isProductCacheClass(String name) {
		String type = name;
		if (type.startsWith("[")) {
			while (type.startsWith("[")) {
				type = type.substring(1);
			}
			if (type.length() == 1) {
				return true;
			}
			if (type.startsWith("L") && type.endsWith(";")) {
				type = type.substring(1, type.length() - 1);
			}
		}
		if (type.startsWith("com.mivozo.")) {
			return true;
		}
		int dot = type.lastIndexOf('.');
		String pkg = (dot < 0) ? "" : type.substring(0, dot);
		return pkg.equals("java.lang") || pkg.equals("java.util");
	}
	
	public  void saveProductRun(List<Product> products) {
		// The cache is written only when the DAO's page index is 2, the value workerRun treats as
		// a refresh, and only for a non-empty list; an existing pros.dat is overwritten.
		if (productDao != null && productDao.getPageIndex() == 2) {
			if (products != null && products.size() > 0) {
				PrintLog.d("HomePageActivity", "saveProductToDisk");
				ObjectOutputStream oos = null;
				try {
					File cacheFile = getProCacheFile();

					// 保存到文件
					FileOutputStream outputStream = new FileOutputStream(
							cacheFile);
					oos = new ObjectOutputStream(outputStream);
					oos.writeObject(products);
					oos.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (oos != null) {
						try {
							oos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * The folder is created when missing; readProductRun and saveProductRun both use this same
	 * pros.dat path.
	 */
	protected File getProCacheFile() {
		String path = FileManager.getImgtempFolderPath();
		File targetPath = new File(path);
		if (!targetPath.exists()) {
			targetPath.mkdirs();
		}

		File cacheDir = new File(targetPath, "pros.dat");
		return cacheDir;
	}
	
	
	/**
	 * Fills the bar from lastReadInfo, using the reading title for ctype 1 and the watching title
	 * otherwise; without a record the bar is closed.
	 */
	public void updateHistoryBar(){
		RecentInfo info = lastReadInfo;
		if (info != null) {
			historyBar.setVisibility(View.VISIBLE);
			String contTitle = info.getProName();
			String chapter = info.getContentName();
			if (info.getCtype() == 1) {
				contTitle = getString(R.string.last_read_title, contTitle,
						chapter);
			} else {
				contTitle = getString(R.string.last_watch_title, contTitle,
						chapter);
			}
			findViewById(R.id.close_last_read).setVisibility(View.VISIBLE);
			historyText.setText(contTitle);
			historyText.invalidate();
		} else {
			onCloseHistoryBar(historyText);
		}
	}
	
	/**
	  * 联网更新 
	  * @return
	  */
	 public List<Product> workerRun() {
			// Checked before the request, after it and for each product, because onStop, onCancel
			// and onActivityResult can stop or replace the worker at any time.
			if (workerStop || workerThread != Thread.currentThread()) {
				return null;
			}
			ProductDao dao = productDao;
			List<Product> products = null;
			boolean tagsEmpty = TextUtils.isEmpty(tagIds);
			try {
				String tagId = tagIds;
				products = (tagsEmpty) ? dao.getDefaultsProducts() : dao
						.getTagProducts(tagId);
			} catch (Exception e) {
				String error = HomePage.this.getString(R.string.we_poor_network);
				showToast(error);
			}
			if (workerStop || workerThread != Thread.currentThread()) {
				return null;
			}
			int datalen = (products != null) ? products.size() : 0;
			if (datalen == 0) {
				return null;
			}

			if (imageLoader == null) {
				imageLoader = new ImageLoader(this);
			}

			ProductGridAdapter adapter = listAdapter;
			// Image size tags follow the list position: the index starts at the adapter's current
			// size and grows only for products that have an image path, so skipped products do not
			// use up a position.
			int index = adapter.products.size();
			for (Product product : products) {
				if (workerStop || workerThread != Thread.currentThread()) {
					return null;
				}

				String imgPath = product.getImagePath();
				if (TextUtils.isEmpty(imgPath)) {
					PrintLog.d("HomePageActivity", "image path is null");
					continue;
				}

				String tag = adapter.getProductTag(index);
				imgPath = imgPath.replace("imgSize", tag);
				PrintLog.d("HomePageActivity", imgPath);
				product.setImagePathReal(imgPath);
				index++;
				if (!tagsEmpty) {
					mHandler.post(new HomePageProductUpdateRunnable(this, product));
				}

			}

			// In filter mode each product was already posted one at a time; the list scrolls back
			// to the first row and null is returned, so the caller receives no list.
			if (!tagsEmpty) {
				mHandler.post(new HomePageScrollToFirstRunnable(HomePage.this));
				return null;
			}

			List<Product> oldPros = adapter.products;
			int pageType = dao.getPageIndex();

			int oldSize = oldPros.size();

			// For page index 2 a refresh is posted before the new products; comparing the first
			// pids only produces log lines.
			if (pageType == 2) {
				if (datalen == oldSize) {
					int id1 = oldPros.get(0).getPid();
					int id2 = products.get(0).getPid();
					if (id1 == id2) {
						PrintLog.d("HomePageActivity", "id1 == id2");
					} else {
						PrintLog.d("HomePageActivity", "id1 != id2");
					}
				}
				mHandler.post(new HomePageRefreshRunnable(this));
			}
			mHandler.post(new HomePageListRefreshRunnable(this,products));

			return products;
	}
	
	 public void overrun() {
		// Clears the field only when this thread is still the registered worker, so a replaced
		// worker cannot clear its successor.
		if (workerThread == Thread.currentThread())
			workerThread = null;
	}
	
	public void onSelectAll(){
		// Each cell whose mDrawableDict entry is null receives dirClickListener.down with the
		// selected background, and the adapter is then refreshed once.
		for (int i = 0; i < DetailDirBtnView.mDrawableDict.length; i++) {
			if (DetailDirBtnView.mDrawableDict[i] == null) {
				dirClickListener.down(i, DetailDirBtnView.getBGSelDrawable(this));
			}
		}
		flowAdapter.refresh();
	}
	
	/**
	 * These listeners are created as fields, so every row and the like toggle share one instance
	 * tied to this activity.
	 */
	public View.OnClickListener clickListener = new HomePageItemClickListener(this);

	public View.OnLongClickListener longClickListener = new HomePageLongClickListener(this);
	
	public ImageLoader  imageLoader;

	public CompoundButton.OnCheckedChangeListener likeCheckListener = new HomePageCheckedListener(this);

	
	
	 /**
	  * mSelectList holds indexes into the product's contents. Each selected entry gets a
	  * DownloadTask on its own thread, and all tasks share ProContList and lastContId, the last
	  * index in the list. With no selection only a toast is shown.
	  */
	 public void onDownload() {
		PrintLog.d("HomePageActivity", "onDownload");
		PrintLog.d("HomePageActivity", ""+DetailDirBtnView.mSelectList);
		if(DetailDirBtnView.mSelectList != null && DetailDirBtnView.mSelectList.size() > 0){
			ArrayList<ProductContent> ProContList = new ArrayList<ProductContent>();
			Product product = getCurProduct();
			boolean isExist = dbManager.isExistComicOpus(product.getPid(), product.getCtype());
			if(!isExist){
				dbManager.insertComicOpus(product);
			}
			int lastNum = DetailDirBtnView.mSelectList.size()-1;
			int lastContId = DetailDirBtnView.mSelectList.get(lastNum);
			// The wait dialog is posted once before all the tasks start.
			mHandler.post(new HomePageWaitDialogRunnable(this));
			ProductContent pc = null;
			for (int num : DetailDirBtnView.mSelectList) {
					if (product != null) {
						pc = product.getProductContents().get(num);
						pc.setImageUrl(product.getImagePath().replace(
								"imgSize", "204255"));
						pc.setPid(product.getPid());
						pc.setPname(product.getPname().replace(",", " "));
						pc.setAutorName(product.getProductInfo().getAuthor());
						pc.setCtype(product.getCtype());
					}
					final String iAmountType;
					String watchPrice;
					// ctype 2 passes "1" as the amount type; other ctypes pass null.
					if (product.getCtype() == 2) {
						iAmountType = "1";
					} else {
						iAmountType = null;
					}
					
					// A positive isFree value is turned into a whole number of hundredths, so 2.0
					// becomes "200"; zero or less becomes "0".
					if(pc.getIsFree()>0.0F ){
						watchPrice=String.valueOf((int)(pc.getIsFree()*100));
					}else{
						watchPrice="0";
					}
				
					new Thread(new DownloadTask(HomePage.this,pc, watchPrice, iAmountType,ProContList,num,lastContId)).start();
			}
		}else{
			showToast("少年，您尚未选择需要下载的内容哦！");
		}
		// The selection drawables are reset and the directory redrawn whether or not anything was
		// downloaded.
		DetailDirBtnView.changeSelectDrawable(this);
		flowAdapter.refresh();
	}

	 /**
	  * With a history record, playback resumes at the stored page. Otherwise the content whose id
	  * equals the product's startId is found and filled, its opus and content rows are inserted if
	  * missing, and playback starts at page 0.
	  */
	 public void onWorkContinue() {
		RecentInfo recinfo = workHistory;
		Product product = null;
		if (recinfo != null) {
			int id = recinfo.getChapterId();
			int ctype = recinfo.getCtype();
			ProductContent content = dbManager.createOneReadContentDes(id);
			int page =dbManager.getContLastReadPage(ctype, id);
			PrintLog.e("HomePageActivity", "content="+content.toString()+"page="+page);
			NormalUtil.play(this, ctype, content, page);
		} else {
			product = getCurProduct();
			if(product==null||product.getProductInfo() == null || product.getProductContents().size() <= 0){
				showToast("该作品内容信息不全，无法播放该作品！");
				return;
			}
			List<ProductContent> conts = product.getProductContents();
			int startId = product.getProductInfo().getStartId();
			int size = (conts != null) ? conts.size() : 0;

			ProductContent content = null;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (startId == conts.get(i).getContentId()) {
						content = conts.get(i);
						break;
					}
				}
			}
			if (content != null) {
				content.setImageUrl(product.getImagePath().replace("imgSize",
						"204255"));
				content.setPid(product.getPid());
				content.setPname(product.getPname().replace(",", " "));
				content.setAutorName(product.getProductInfo().getAuthor());
				content.setCtype(product.getCtype());
				content.setIsloved(product.getProductInfo().getIsLoved());
				
				boolean isExistOpus = dbManager.isExistComicOpus(
						product.getPid(), product.getCtype());
				if (!isExistOpus) {
					dbManager.insertComicOpus(product);
				}
	
				boolean isExist = dbManager.isExistComicCont(
						content.getContentId(), content.getCtype());
				if (!isExist) {
					PrintLog.e("HomePageActivity", "立即播放时候插入数据-----onlien="+content.getViewUrl());
					dbManager.insertComicCont(content);
				}
				NormalUtil.play(this, product.getCtype(), content, 0);
			}else{
				showToast("该作品内容信息不全，无法播放该作品！");
				return;
			}
		}

	}
	
	/**
	 * 进行计费处理
	 */
	public static void order(Context context, String paycode,OnPurchaseListener listener){
		// Hands the pay code and listener to the static purchase set up in onCreate; any exception
		// is printed and not passed on.
		try {
			PrintLog.e("HomePageActivity", "=============="+paycode);
			PrintLog.e("HomePageActivity", "=============="+purchase.order(context,paycode,listener));
			purchase.order(context,paycode,listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void OpenMenuActivity() {
		Intent intent = new Intent(this, Menu.class);
		// SINGLE_TOP reuses a menu activity already at the top of the stack; the extra flag is 1.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("flag", 1);
		startActivity(intent);
		}

    /**
     * Request code 10, matched in onActivityResult to recognise the label page's result.
     */
    private static final int REQUEST_LABEL_PAGE = 0xa;
	/**
	  * 打开标签页 
	  */
	public void OpenLabelActivity() {
		// The first-launch splash is hidden before leaving, so it is not shown again on return.
		View layout = findViewById(R.id.app_splash);
		if(layout.isShown()){
			layout.setVisibility(View.GONE);
		}

		Intent intent = new Intent(this, Label.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("type", pageType);
		intent.putExtra("tagids", tagIds);
		intent.putExtra("marks", titleText.getText());
		// The label page gets the current filter type, tag ids and title text, plus whether this
		// still counts as a first boot.
		intent.putExtra("com.helpinfo.show", isFirstBoot());
		
		startActivityForResult(intent, REQUEST_LABEL_PAGE);
	}
	
	/**
	 * 标签ID
	 * */
	public String tagIds = null;
	
	/**
	 * 页面状态类型
	 */
	int pageType = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only result code 1 from the label page is handled. An empty tag id string leaves the
		// list and the filter unchanged.
		if (requestCode == REQUEST_LABEL_PAGE
				&& resultCode == 1) {
			PrintLog.e("HomePageActivity", "从Label回来的......");
			if (data != null) {
				String ids = data.getStringExtra("tagids");
				String markName = data.getStringExtra("marks");
				int pType = data.getIntExtra("type",pageType);
				if (TextUtils.isEmpty(ids)) {
					PrintLog.d("HomePageActivity", "tagsId is null~~~~!");
				} else {
					PrintLog.e("HomePageActivity", ids);
					// The title switches from the image to the tag name, and the cancel button
					// replaces the tag button, only when a name came back.
					if (!TextUtils.isEmpty(markName)) {
						TextView text = titleText;
						Button cancel = filterButton;
						text.setBackgroundResource(0);
						text.setText(markName);
						cancel.setVisibility(View.VISIBLE);
						allButton.setVisibility(View.GONE);
					}
					pageType = pType;
					tagIds = ids;
					listAdapter.clearProducts();
					listAdapter.updateCount();
					
					// As in onCancel, the running worker is left to end without posting.
					if (workerThread != null) {
						workerStop = true;
						productDao.stop();
						productDao = new ProductDao();
						workerThread = null;
					}
					workerStop = false;
					// Once the old worker is stopped and its DAO replaced, the filtered list loads
					// through WorkerRunTask.
					startWorker(new WorkerRunTask(HomePage.this));
					
				}
			}
		}
	}
	
	/**
	 * Non-null only while the last connectivity broadcast reported no connection; startWorker
	 * refuses to start while it is set.
	 */
	Toast networkToast;
	
	/**
	 * 重写返回键----------------------------------------------------------------
	 */

	private static final int DIALOG_BACK = 1;
	/**
	 * Ids passed to showDialog and handled by onCreateDialog.
	 */
	private static final int DIALOG_NETWORK_BROKEN = 2;

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		PrintLog.d("HomePageActivity", "onRestoreInstanceState");
		// Restores the logo flag that onSaveInstanceState stores under the same key.
		logoShown = state.getBoolean("logoshown");
		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		PrintLog.d("HomePageActivity", "onSaveInstanceState");
		outState.putBoolean("logoshown", logoShown);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder confirmDialogBuilder = null;

		// The back dialog has confirm and cancel buttons; the network dialog has a message only;
		// any other id returns null.
		switch (id) {
		case DIALOG_BACK:
			
			String confirm = getString(R.string.confirm);
			String cancel = getString(R.string.cancel);
			confirmDialogBuilder = new AlertDialog.Builder(this);
			confirmDialogBuilder.setMessage(getString(R.string.we_back));
			confirmDialogBuilder.setPositiveButton(confirm,
					new ExitConfirmListener(this));
			confirmDialogBuilder.setNegativeButton(cancel,
					new DismissDialogListener(this));
			break;

		case DIALOG_NETWORK_BROKEN:
			confirmDialogBuilder = new AlertDialog.Builder(this);
			confirmDialogBuilder
					.setMessage(getString(R.string.we_network_disabled));
		}

		if (confirmDialogBuilder != null) {
			dialog = confirmDialogBuilder.create();
		}

		return dialog;
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Back first closes an open detail panel and asks to exit only when none is open; the key
		// is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(currentItemView!=null){
				removeDetailView();
			}else{
				showDialog(DIALOG_BACK);
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 *自定义Toast 
	 **/
	
	
	public void showToast(String txt) {
		// Posting to mHandler makes this callable from worker threads as well as from the UI
		// thread.
		mHandler.post(new HomeToastTask(HomePage.this,txt));
	}
	
	private void removeBootOverlay(){
		// Safe to call repeatedly: the field is cleared after removal, so later calls do nothing.
		if(bootOverlay!=null){
			WindowManager windowManager = getWindowManager();
			windowManager.removeView(bootOverlay);
			bootOverlay = null;	
		}
	}
	
	/**
	 * 界面刷新Handler
	 */
	private Handler workHandler = new HomePageInvalidateHandler(
			this);
}

/*
 * Plays a video full screen and manages its controls, chapter list, likes and sharing. onCreate
 * reads the item to play from the launching intent and builds the controls in init. It then starts
 * worker threads that fetch the play URL and the chapter list, while the SurfaceHolder callback
 * creates the MediaPlayer and begins preparation once the surface exists. The worker code here
 * reaches the UI by posting runnables or sending messages to messageHandler, which runs on the
 * main thread. Playback state (mediaPlayer, playerStarted, savedPosition, playUrl) is shared by
 * the lifecycle callbacks, the listener and runnable classes, and the static accessors that expose
 * private fields to them. When getPlayUrl runs with action "2", it calls exitSave to store the
 * position and like state in the local database, then finishes.
 */
package com.mivozo.VideoPlayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.mivozo.R;
import com.mivozo.Adapter.ShowChapterListAdapter;
import com.mivozo.Config.Configs;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.PointUIUtil;
import com.mivozo.mm2u.MM.IAPHandler;
import com.mivozo.mm2u.MM.IAPListener;
import com.mivozo.mm2u.net.dao.BillingDao;
import com.mivozo.mm2u.net.dao.ChangePlayDao;
import com.mivozo.mm2u.net.dao.GetShareOpusInfoDao;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.dao.ProductContentDao;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.net.model.ShareInfo;
import com.mivozo.mm2u.utils.HttpManager;
import com.mivozo.mm2u.utils.ImageLoader;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import unnamed.PlayerHandler;
import unnamed.PlayerDialogClickListener;
import unnamed.LikeRunnable;
import unnamed.LovedStateUpdater;
import unnamed.WrappedRunnable;
import unnamed.ToastRunnable;
import unnamed.VideoPlayerChapterItemClickListener;
import unnamed.VideoPlayerBrightnessSeekListener;
import unnamed.VolumeSeekListener;
import unnamed.ScreenToggleListener;
import unnamed.ChapterListClickListener;
import unnamed.TimeUpdater;
import unnamed.FullScreenClickListener;
import unnamed.QualityClickListener;
import unnamed.ClickWhilePlayingListener;
import unnamed.ClickWhilePlayingAltListener;
import unnamed.PauseClickListener;
import unnamed.NextChapterClickListener;
import unnamed.VideoPlayerProgressSeekBarListener;
import unnamed.SimpleClickListener;
import unnamed.HideControlsClickListener;
import unnamed.LikeCheckClickListener;
import unnamed.VideoPlayerMessageHandler;
import unnamed.VolumeToggleClickListener;
import unnamed.PanelToggleClickListener;
import unnamed.PlayerTouchListener;
import unnamed.ProgressUpdateTask;
import unnamed.CoverImageCallback;
import unnamed.WeiboBindClickListener;
import unnamed.VideoPlayerShareClickListener;
import unnamed.RetryClickListener;
import unnamed.VideoPlayerShareInfoRunnable;
import unnamed.ChapterListUpdateRunnable;
import unnamed.VideoPlayerBatteryReceiver;
import unnamed.PlayerPreparedListener;
import unnamed.PlayerErrorListener;
import unnamed.BufferingUpdateListener;
import unnamed.SeekCompleteListener;
import unnamed.PlaybackCompletionListener;
import unnamed.PauseThread;
import unnamed.ReleaseThread;
import unnamed.StartThread;
import unnamed.ShowLoadingRunnable;
import unnamed.PlayUrlRunnable;
import unnamed.PlayUrlByIdRunnable;
import unnamed.PrepareThread;
import unnamed.ContentListRefreshRunnable;
import unnamed.WirelessSettingsClickListener;
import unnamed.RestartActivityClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.ProgressUpdater;
import unnamed.TickSender;

public class Activity_VideoPlayer extends Activity implements SurfaceHolder.Callback {
	/**
	 * Static, so one dialog reference is shared by every instance and reachable through
	 * setProgressDialog and getProgressDialog without an activity.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * Public result codes kept as constants; no code shown in this class reads them.
	 */
	public static final int SUCCESS = 1208112322;
	public static final int FAILED = 1208112323;
	public static final int SETCOVER = 0x102;

	/**
	 * Purchase SDK singleton, set in onCreate and used by the static order method, so order only
	 * works after an onCreate has run.
	 */
	public static Purchase purchase;
	/**
	 * Id of the chapter now playing, kept as a string. It is static so helper code can read it
	 * without an instance, and the chapter lookups compare it case-insensitively against each
	 * ProductContent id.
	 */
	public static String c_id = null;
	/**
	 * Local file path of the downloaded copy, if any. getPlayUrl prefers it over the server URL
	 * whenever the file exists.
	 */
	public static String downPath = null;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ImageButton playImageButton;
	private Button backButton, qualityButton, nextChapterButton,
	pauseButton, playButton, shareButton, volumeButton, lockButton;
	private ToggleButton likeToggle;
	private ImageButton leftArrowButton, rightArrowButton;
	private Button downloadButton;
	private SeekBar progressSeekBar;
	SeekBar brightnessSeekBar;
	public SeekBar volumeSeekBar;
	public TextView timeTextView, tipTextView;
	TextView seriesTextView;
	public TextView titleTextView;
	private RelativeLayout operaLayout;
	private LinearLayout seekLayout;
	private Button sharePopupButton;
	private Oauth2AccessToken oauthToken;
	private TextView currentTimeTextView, durationTextView;
	public LinearLayout brightnessLayout, volumeLayout;
	//右侧列表
	private LinearLayout chapterLayout = null;
	private ListView chapterListView = null;
	/**
	 * Chapter list shared across instances. contentListRun replaces it only when a non-empty
	 * result arrives, so an empty or failed load keeps the previous list.
	 */
	private static ArrayList<ProductContent> chapterList;
	private ShowChapterListAdapter chapterAdapter;
	private ProgressBar chapterProgressBar = null;
	private TextView chapterEmptyTextView = null;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private MediaPlayer mediaPlayer;
	/**
	 * Static so a monitor created by one onResume survives until onPause stops it. onResume
	 * creates a new one only when none exists or the current one is not running.
	 */
	private static ProgressUpdater batteryMonitor;
	/**
	 * True once preparation of playUrl has been requested for the current player. Clearing it
	 * makes the next startPlayback or surfaceCreated prepare from playUrl again instead of
	 * resuming.
	 */
	private boolean playerStarted = false;
	private boolean seeking = false;
	private boolean playerReleased = false;
	/**
	 * Set in onStop and cleared in onResume. surfaceCreated checks it so a surface recreated while
	 * stopped does not start playback.
	 */
	boolean activityStopped = false;
	private AudioManager audioManager;
	/**
	 * Time of the last control interaction, in System.currentTimeMillis units, updated by the
	 * volume and menu keys and exposed through the static accessors.
	 */
	private long lastInteractionTime;
	private int maxVolume;
	/**
	 * Index of c_id in chapterList, or -1 when the list is empty or the id is not found;
	 * updateChapterIndex recomputes it.
	 */
	public int count = -1;
	/**
	 * Playback position in milliseconds. It is seeded from the intent's "position" extra and
	 * overwritten from the player on pause, quality switch and exit, and it is sent to the server
	 * when no live position exists.
	 */
	private int savedPosition = 0;
	private String productId = null;
	private DBManager database;
	/**
	 * Single loading worker. startLoadingThread refuses a new task while this is non-null, and
	 * overrun clears it.
	 */
	private Thread loadingThread;

	private String contentTitle = null, seriesName = "";
	private int contentType = -1;
	private String coverUrl = null, authorName = null;
	private String playUrl = "";
	public String lastChapterId = null, nextChapterId = null;
	private String nextActivityClass = null;
	/**
	 * Lock flag: while true, showOperaLayout shows only the arrow buttons, and the Back and Menu
	 * keys show a "screen locked" toast instead of acting.
	 */
	public boolean iscloseScreen = false;
	public double lastX = 0f;
	public double lastY = 0f;
	public double touchDelta = 0f;// 滑动距离

	//网络
	private HttpManager httpManager;
	public ImageLoader mImageLoader;
	PopupWindow sharePopup;
	public ImageView shareCoverView;
	public EditText shareCommentEdit;
	public ImageView shareLikeView;
	public ProcessDialog netDialog;
	public String provision;

	// 分享微博
	private Weibo weibo;
	private boolean shareLoaded = false;

	private IAPHandler iapHandler = null;
	private IAPListener iapListener;
	private ProductInfo productInfo = null;
	private ProductContent productContent = null;
	public ShareInfo shareInfo = null;
	public boolean shareFlag = false;

	public int index;
	/**
	 * Handlers built during field initialisation bind to the thread that constructs the activity,
	 * the main thread. Runnables posted to them therefore run on the UI thread.
	 */
	public Handler mainHandler = new Handler();
	public Handler loadHandler = new PlayerHandler(Activity_VideoPlayer.this);
	public Handler uiHandler;
	/**
	 * Posted once to uiHandler at the end of init.
	 */
	public Runnable loadChaptersTask = new TimeUpdater(Activity_VideoPlayer.this);
	public BillingDao mBillingDao;
	/**
	 * Target for the wait, play and toast messages sent by worker code such as getPlayUrl,
	 * contentListRun and likeRun.
	 */
	public Handler messageHandler = new VideoPlayerMessageHandler(Activity_VideoPlayer.this);
	//电池信息广播接口
	BroadcastReceiver batteryReceiver = new VideoPlayerBatteryReceiver(Activity_VideoPlayer.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title-bar request must come before setContentView further down, or the window
		// feature cannot be applied.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Keeps the display on for the whole activity, independently of the wake lock and
		// setScreenOnWhilePlaying used during playback.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		httpManager = HttpManager.getManager();
		// NormalUtil and URLManager are configured statically here, so they must be set before any
		// network DAO below runs.
		NormalUtil.activity=Activity_VideoPlayer.this;
		//获取登录用户使用
		String userinfo = NormalUtil.ReadSharedPreferencesString(this, Configs.APPSHARE_NAME, Configs.USERINFO, null);
		URLManager.userId = userinfo;
		URLManager.initInfo(this);
		// The listener is built around the handler, and purchase.init below receives that
		// listener. Failures of setAppInfo or init are only printed, and the activity continues
		// without billing.
		iapHandler=new IAPHandler(Activity_VideoPlayer.this);
		iapListener=new IAPListener(Activity_VideoPlayer.this, iapHandler);
		purchase = Purchase.getInstance();
		try
		 { 
		     purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY"); 
		 }
		 catch(Exception e)
		 { 
		     e.printStackTrace(); 
		 } 
		// 初始化购买计费
		try {
			purchase.init(Activity_VideoPlayer.this, iapListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		weibo=Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://player.example");
		productInfo=new ProductInfo();
		productContent=new ProductContent();
		//获取其他页面传过来的资源
		Bundle getInfoBundle = getIntent().getExtras();
		// If reading the "info" extra throws this error, the empty ProductContent built just above
		// stays in place and the failure dialog is requested; the field copies below then read
		// that empty object.
		try {
			productContent = (ProductContent) getInfoBundle.getSerializable("info");
		} catch (ExceptionInInitializerError err) {
			PrintLog.i("Activity_VideoPlayer", "资源获取失败");
			showDialog(120812001);
		}
		//得到资源之后为当前页面的属性赋值
		productId = ""+productContent.getPid();
		// The static c_id and downPath are overwritten by every launch, so they always describe
		// the latest item opened.
		c_id = ""+productContent.getContentId();
		contentTitle = productContent.getContentTitle();
		seriesName = productContent.getPname();
		downPath = productContent.getPath();                      
		authorName = productContent.getAutorName();
		coverUrl = productContent.getImageUrl();
		contentType = productContent.getCtype();
		// Bundle.getInt returns 0 when the extra is absent, so playback then starts from the
		// beginning.
		savedPosition = getInfoBundle.getInt("position");
		
		productInfo.setAuthor(authorName);
		// productId is the string form of an int, so parseInt here and in init and exitSave does
		// not fail on it.
		productInfo.setPid(Integer.parseInt(productId));
		productInfo.setCtype(contentType);
		productInfo.setPname(seriesName);
		productInfo.setCoverPath(coverUrl);
		// The database must exist before init, which reads the stored loved state to set
		// likeToggle.
		database = new DBManager(this);
		
		setContentView(R.layout.video_player);
		
		// init needs the layout from setContentView, because every control is looked up by id
		// there.
		init();
		// isFee is getIsFree scaled by 100 and truncated, for example 0.5 becomes 50; the trailing
		// division by 1 changes nothing.
		final int isFee = (int)(productContent.getIsFree()*100)/1;
		// Fetches the play URL on a plain thread. The chapter list loads through
		// startLoadingThread, so both requests run at the same time.
		new Thread(new PlayUrlByIdRunnable(this, isFee)).start();
		startLoadingThread(new ContentListRefreshRunnable(this));
	}

	@Override
	protected void onStart() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(Activity_VideoPlayer.this);
		}
		if (mBillingDao == null) {
			mBillingDao = new BillingDao();
		}
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		// Only a playing player's position is saved. A paused player keeps whatever savedPosition
		// already held.
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					savedPosition = mediaPlayer.getCurrentPosition();
					savePositionTime(savedPosition);
				}
				hideLoading();
				// release runs on its own thread, and the field is cleared at once. playerStarted
				// is reset so the next surfaceCreated or startPlayback builds a new player and
				// prepares playUrl from the start.
				release(mediaPlayer);
				mediaPlayer = null;
				playerStarted = false;
				Button playBtn = (Button) findViewById(R.id.play);
				Button pauseBtn = (Button) findViewById(R.id.pause);
				if (playBtn != null && pauseBtn != null) {
					playBtn.setVisibility(View.VISIBLE);
					pauseBtn.setVisibility(View.GONE);
				}
			}
			if (batteryMonitor != null) {
				batteryMonitor.stop();
				batteryMonitor = null;
			}
			// The wake lock is not reference counted (see startPlayback), so one release undoes
			// any number of acquires.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "");
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		activityStopped = false;
		super.onResume();
		// A fresh monitor is created only if none is running, so returning from a pause that
		// stopped it restarts it.
		if (batteryMonitor == null || !ProgressUpdater.isRunning(batteryMonitor)) {
			batteryMonitor = new ProgressUpdater(Activity_VideoPlayer.this);
		}
		// Battery broadcasts are registered only after init has found the views.
		if (timeTextView != null) {
			registerReceiver(batteryReceiver, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
		}
	}

	@Override
	protected void onStop() {
		// Marked before the image cache is flushed so surface callbacks arriving during stop do
		// not restart playback.
		activityStopped = true;
		//注销电池广播
		unregisterReceiver(batteryReceiver);
		//清理缓存
		if (mImageLoader != null) {
			mImageLoader.flush();
			//清除缓存
			mImageLoader.clearCache(false);
		}
		super.onStop();
	}

	/**
	 * Static accessors below take the activity as an argument and read or write its private fields
	 * directly, without side effects.
	 */
	public static void setProgressDialog(ProgressDialog dialog) {
		progressDialog = dialog;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static void setSavedPosition(Activity_VideoPlayer activity, int position) {
		activity.savedPosition = position;
	}

	public static int getSavedPosition(Activity_VideoPlayer activity) {
		return activity.savedPosition;
	}

	public static String getContentTitle(Activity_VideoPlayer activity) {
		return activity.contentTitle;
	}

	public static void setContentTitle(Activity_VideoPlayer activity, String title) {
		activity.contentTitle = title;
	}

	public static String getSeriesName(Activity_VideoPlayer activity) {
		return activity.seriesName;
	}

	public static int getContentType(Activity_VideoPlayer activity) {
		return activity.contentType;
	}

	public static void setPlayUrl(Activity_VideoPlayer activity, String url) {
		activity.playUrl = url;
	}

	public static String getPlayUrl2(Activity_VideoPlayer activity) {
		return activity.playUrl;
	}

	public static String getNextActivityClass(Activity_VideoPlayer activity) {
		return activity.nextActivityClass;
	}

	public static SurfaceView getSurfaceView(Activity_VideoPlayer activity) {
		return activity.surfaceView;
	}

	public static ImageButton getPlayImageButton(Activity_VideoPlayer activity) {
		return activity.playImageButton;
	}

	public static Button getBackButton(Activity_VideoPlayer activity) {
		return activity.backButton;
	}

	public static Button getQualityButton(Activity_VideoPlayer activity) {
		return activity.qualityButton;
	}

	public static Button getPauseButton(Activity_VideoPlayer activity) {
		return activity.pauseButton;
	}

	public static Button getPlayButton(Activity_VideoPlayer activity) {
		return activity.playButton;
	}

	public static ToggleButton getLikeToggle(Activity_VideoPlayer activity) {
		return activity.likeToggle;
	}

	public static Button getVolumeButton(Activity_VideoPlayer activity) {
		return activity.volumeButton;
	}

	public static ImageButton getLeftArrowButton(Activity_VideoPlayer activity) {
		return activity.leftArrowButton;
	}

	public static ImageButton getRightArrowButton(Activity_VideoPlayer activity) {
		return activity.rightArrowButton;
	}

	public static SeekBar getProgressSeekBar(Activity_VideoPlayer activity) {
		return activity.progressSeekBar;
	}

	public static RelativeLayout getOperaLayout(Activity_VideoPlayer activity) {
		return activity.operaLayout;
	}

	public static TextView getCurrentTimeTextView(Activity_VideoPlayer activity) {
		return activity.currentTimeTextView;
	}

	public static TextView getDurationTextView(Activity_VideoPlayer activity) {
		return activity.durationTextView;
	}

	public static LinearLayout getChapterLayout(Activity_VideoPlayer activity) {
		return activity.chapterLayout;
	}

	public static ListView getChapterListView(Activity_VideoPlayer activity) {
		return activity.chapterListView;
	}

	public static ProgressBar getChapterProgressBar(Activity_VideoPlayer activity) {
		return activity.chapterProgressBar;
	}

	public static TextView getChapterEmptyTextView(Activity_VideoPlayer activity) {
		return activity.chapterEmptyTextView;
	}

	public static ShowChapterListAdapter getChapterAdapter(Activity_VideoPlayer activity) {
		return activity.chapterAdapter;
	}

	public static void setChapterAdapter(Activity_VideoPlayer activity, ShowChapterListAdapter adapter) {
		activity.chapterAdapter = adapter;
	}

	public static ArrayList<ProductContent> getChapterList() {
		return chapterList;
	}

	@Override
	protected void onDestroy() {
		PrintLog.d("Activity_VideoPlayer", "onDestroy>>>");
		// The player is stopped and handed to release's background thread. Any exception is logged
		// and ignored so shutdown continues.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				release(mediaPlayer);
				mediaPlayer = null;
			}
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "onDestroy >>" + e);
		}
		// System.exit ends the process, so every static field in this class (chapterList, c_id,
		// purchase, batteryMonitor) is discarded with it.
		System.gc();
		System.exit(0);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each known id maps to one alert dialog; any other id yields null, which creates no
		// dialog.
		switch (id) {
		case 1208301113:
			return new ErdoBuilder(this)
					.setTitle(R.string.title_tip)
					.setMessage("对不起，该动画资源不存在>_<")
					.setPositiveButton("确定", new DismissDialogClickListener(this))
					.create();
		case 120812001:
			return new ErdoBuilder(this)
					.setTitle(R.string.title_tip)
					.setMessage("很抱歉，该动画暂时无法播放。")
					.setNegativeButton("退出", new PlayerDialogClickListener(this))
					.create();
		case 1208310942:
			return new ErdoBuilder(this)
					.setTitle("网络失败")
					.setMessage("请检查WLAN或手机设置，选择正确的方式连接互联网，确认手机网络正常")
					.setPositiveButton("设置", new WirelessSettingsClickListener(this))
					.setNegativeButton("返回",new RestartActivityClickListener(this))
					.create();
		default:
		}
		return null;
	}

	// 点赞
	public void setLikeFlag(boolean setLike) {
		// The request runs off the main thread. The toggle stays unclickable until likeRun's final
		// post re-enables it, so further taps are ignored meanwhile.
		if (productInfo != null) {
			ProductInfo opusInfo = productInfo;
			new Thread(new LikeRunnable(this, opusInfo, setLike)).start();
			likeToggle.setClickable(false);
		}
	}

	/**
	 * Runs on its own worker thread. Toasts, the loved-state update and re-enabling the toggle are
	 * posted to the main thread.
	 * The local database changes only when the server accepted the request, storing 1 for liked
	 * and 2 for not liked.
	 */
	public void likeRun(ProductInfo opusInfo, boolean setLike) {
		LikeDao putLikeManager = new LikeDao();	
		boolean result = false;
		// errorShown records that the catch block already showed a failure toast, so the finally
		// block does not show a second one.
		boolean errorShown = false;
		try {
			result = putLikeManager.sendLikeRequest(opusInfo, setLike);
			
			if (result) {
				PrintLog.e("Activity_VideoPlayer", "likeRun result ==== " + result);
				opusInfo.setIsLoved(setLike ? 1 : 2);
			}
		} catch (Exception e) {
			String erroStr = String.valueOf(e.getMessage());
			if (erroStr.startsWith("46788761") || erroStr.startsWith("46788760")) {
			} else if (erroStr.startsWith("46788763")) {
			}
			if (setLike) {
				showToast(getString(R.string.like_error));
			} else {
				showToast(getString(R.string.like_cancle_error));
			}
			errorShown = true;
			e.printStackTrace();
		} finally {
			// The finally block runs after both success and exception, so the loved-state update
			// and the re-enabling of the toggle are always posted.
			if (result) {
				if (setLike) {
					try {
						// A like adds a like row and marks the opus loved with 1; an unlike
						// deletes the row and marks it 2. A database error shows its own toast,
						// and the success toast still follows.
						database.insertLikeInfo(opusInfo.getPid(),
								opusInfo.getCtype(), opusInfo.getLastUpdate());
						database.updateOpusLoved(opusInfo.getPid(),
								opusInfo.getCtype(), 1);
					} catch (Exception e) {
						showToast(getString(R.string.datebase_add_like));
						e.printStackTrace();
					}
				} else {
					try {
						int ctype = opusInfo.getCtype();
						int pid = opusInfo.getPid();
						database.deleteLikeInfo(ctype, pid);
						database.updateOpusLoved(opusInfo.getPid(),
								opusInfo.getCtype(), 2);
					} catch (Exception e) {
						showToast(getString(R.string.datebase_add_like));
						e.printStackTrace();
					}
				}
				if (setLike) {
					showToast(getString(R.string.like_success));
				} else {
					showToast(getString(R.string.like_cancle_success));
				}
			} else if (!errorShown) {
				if (setLike) {
					showToast(getString(R.string.like_error));
				} else {
					showToast(getString(R.string.like_cancle_error));
				}
			}
			// Both runnables go through messageHandler because likeRun runs on a worker thread and
			// these touch views.
			messageHandler.post(new LovedStateUpdater(Activity_VideoPlayer.this, opusInfo));
			messageHandler.post(new Runnable() {
				public void run() {
					likeToggle.setClickable(true);
				}
			});
		}
	}

	/**
	 * Only one loading task runs at a time. A task passed while loadingThread is set is dropped
	 * with a log line, not queued.
	 */
	private void startLoadingThread(Runnable threadTask) {
		if (loadingThread != null) {
			Log.i("Activity_VideoPlayer", "WorkerThread has already been started!");
		} else {
			PrintLog.d("Activity_VideoPlayer", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			loadingThread = new Thread(new WrappedRunnable(this, threadTask),
					"Loading Worker");
			loadingThread.start();
		}
	}

	public static void startLoadingThreadFor(Activity_VideoPlayer activity, Runnable threadTask) {
		activity.startLoadingThread(threadTask);
	}

	public void beforun() {

	}

	/**
	 * Clearing the field lets the next startLoadingThread call start a new worker.
	 */
	public void overrun() {
		loadingThread = null;
	}

	/**
	 * Safe to call from any thread, because the toast is shown by a runnable posted to the
	 * main-thread handler.
	 */
	public void showToast(final String text) {
		messageHandler.post(new ToastRunnable(this, text));
	}

	public static PowerManager.WakeLock getWakeLock(
			Activity_VideoPlayer activity) {
		return activity.wakeLock;
	}

	public static MediaPlayer getMediaPlayer(Activity_VideoPlayer activity) {
		return activity.mediaPlayer;
	}

	public static boolean isPlayerStarted(Activity_VideoPlayer activity) {
		return activity.playerStarted;
	}

	public static void clearPlayerStarted(Activity_VideoPlayer activity) {
		activity.playerStarted = false;
	}

	public static void setSeeking(Activity_VideoPlayer activity, boolean state) {
		activity.seeking = state;
	}

	public static boolean isSeeking(Activity_VideoPlayer activity) {
		return activity.seeking;
	}

	public static void setLastInteractionTime(Activity_VideoPlayer activity,
			long time) {
		activity.lastInteractionTime = time;
	}

	public static long getLastInteractionTime(Activity_VideoPlayer activity) {
		return activity.lastInteractionTime;
	}

	public static void setPlayerReleased(Activity_VideoPlayer activity,
			boolean state) {
		activity.playerReleased = state;
	}

	public static boolean isPlayerReleased(Activity_VideoPlayer activity) {
		return activity.playerReleased;
	}

	public static void setBatteryMonitor(ProgressUpdater state) {
		batteryMonitor = state;
	}

	public static ProgressUpdater getBatteryMonitor() {
		return batteryMonitor;
	}

	public static AudioManager getAudioManager(Activity_VideoPlayer activity) {
		return activity.audioManager;
	}

	public static boolean isShareLoaded(Activity_VideoPlayer activity) {
		return activity.shareLoaded;
	}

	public static void setShareLoaded(Activity_VideoPlayer activity,
			boolean aShareLoaded) {
		activity.shareLoaded = aShareLoaded;
	}

	public static DBManager getDatabase(Activity_VideoPlayer activity) {
		return activity.database;
	}

	public static ProductContent getProductContent(Activity_VideoPlayer activity) {
		return activity.productContent;
	}

	public static Weibo getWeibo(Activity_VideoPlayer activity) {
		return activity.weibo;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single item is added; the menu's opening is intercepted in onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// 展示界面操作
		if (operaLayout.getVisibility() == View.GONE&&operaLayout != null) {
			// Toggles the control panel. Returning false keeps the system menu from being
			// displayed.
			showOperaLayout();
		} else {
			hideOperaLayout();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so any key outside the listed set is reported handled and never reaches
		// super.onKeyDown.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_POWER) {
			// When not locked, Back calls switchQuality, which requests a play URL for the other
			// quality on a worker thread.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!iscloseScreen) {
					switchQuality();
				} else {
					Toast.makeText(this, "屏幕已锁定", Toast.LENGTH_SHORT).show();
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				// The volume changes even while locked. Only the panel display is skipped when
				// locked, and the TickSender thread always starts.
				audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
				if (!iscloseScreen && operaLayout != null) {
					showOperaLayout();
					volumeLayout.setVisibility(View.VISIBLE);
					brightnessLayout.setVisibility(View.GONE);
					lastInteractionTime = System.currentTimeMillis();
				}
				new Thread(new TickSender(Activity_VideoPlayer.this)).start();
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);
				if (!iscloseScreen && operaLayout != null) {
					showOperaLayout();
					volumeLayout.setVisibility(View.VISIBLE);
					brightnessLayout.setVisibility(View.GONE);
					lastInteractionTime = System.currentTimeMillis();
				}
				new Thread(new TickSender(Activity_VideoPlayer.this)).start();
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				// When unlocked, Menu toggles the control panel and keeps the brightness and
				// volume sub-panels hidden in both directions.
				if (iscloseScreen) {
					Toast.makeText(this, "屏幕已锁定", Toast.LENGTH_SHORT).show();
				} else if (operaLayout.getVisibility() == View.GONE&&operaLayout != null&&iscloseScreen==false) {
					showOperaLayout();
					brightnessLayout.setVisibility(View.GONE);
					volumeLayout.setVisibility(View.GONE);
					lastInteractionTime = System.currentTimeMillis();
				} else {
					hideOperaLayout();
					brightnessLayout.setVisibility(View.GONE);
					volumeLayout.setVisibility(View.GONE);
				}
			} else {
				// Home and Power fall through here and get the default handling.
				handled = super.onKeyDown(keyCode, event);
			}
		}
		return handled;
	}
	
	public void init() {
		surfaceView = (SurfaceView) this.findViewById(R.id.main);
		// The holder is fetched once, and this activity registers as its callback, so
		// surfaceCreated drives player creation and start.
		if (surfaceHolder == null) {
			surfaceHolder = surfaceView.getHolder();
		}
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer at the display's full width and height, matching the
		// full-screen window set in onCreate.
		surfaceHolder.setFixedSize(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		
		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		//SCREEN_DIM_WAKE_LOCK保持cpu运转，允许保持屏幕显示但有可能是灰的，允许关闭键盘灯
		wakeLock = powerManager.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK, "Activity_VideoPlayer");
		// The wake lock created just above dims the screen rather than turning it off;
		// startPlayback and surfaceCreated acquire it, and onPause releases it.
		playImageButton = (ImageButton) this.findViewById(R.id.playImageButton);
		backButton = (Button) this.findViewById(R.id.backBtn);
		qualityButton = (Button) this.findViewById(R.id.qualityBtn);
		nextChapterButton = (Button) this.findViewById(R.id.next);
		pauseButton = (Button) this.findViewById(R.id.pause);
		playButton = (Button) this.findViewById(R.id.play);
		shareButton = (Button) this.findViewById(R.id.shareBtn);
		downloadButton = (Button) this.findViewById(R.id.downLoadBtn);
		likeToggle = (ToggleButton) this.findViewById(R.id.likeToggle);
		// A stored loved value of 1 means liked, matching the 1/2 values written by likeRun and
		// exitSave.
		if (database.isLovedComicOpus(Integer.parseInt(productId),
				contentType) == 1) {
			likeToggle.setChecked(true);
		} else {
			likeToggle.setChecked(false);
		}
		volumeButton = (Button) this.findViewById(R.id.surfaceVolumeBtn);
		lockButton = (Button) this.findViewById(R.id.surfaceLockBtn);

		leftArrowButton = (ImageButton) this.findViewById(R.id.left_arrow);
		rightArrowButton = (ImageButton) this.findViewById(R.id.right_arrow);

		chapterLayout = (LinearLayout) this.findViewById(R.id.surfaceList);
		chapterListView = (ListView) this.findViewById(R.id.lvShowChapterList);
		chapterProgressBar = (ProgressBar) this.findViewById(R.id.pbShowChapterList);
		chapterEmptyTextView = (TextView) this.findViewById(R.id.tvShowChapterListEmpty);
		// The chapter area starts in its loading state, with the spinner visible and both the list
		// and the empty text hidden, until the list is filled.
		chapterProgressBar.setVisibility(View.VISIBLE);
		chapterListView.setVisibility(View.GONE);
		chapterEmptyTextView.setVisibility(View.GONE);
		chapterListView.setOnItemClickListener(new VideoPlayerChapterItemClickListener(this));
		progressSeekBar = (SeekBar) this.findViewById(R.id.play_progress);
		currentTimeTextView = (TextView) this.findViewById(R.id.currentTime);
		durationTextView = (TextView) this.findViewById(R.id.time);

		timeTextView = (TextView) this.findViewById(R.id.time_info);
		tipTextView = (TextView) this.findViewById(R.id.tvShowToast);
		seriesTextView = (TextView) this.findViewById(R.id.seriesName);
		titleTextView = (TextView) this.findViewById(R.id.contentName);
		seriesTextView.setText(seriesName);
		titleTextView.setText(contentTitle);

		// 亮度调节
		brightnessLayout = (LinearLayout) this.findViewById(R.id.surfaceBrightnessLayout);
		brightnessSeekBar = (SeekBar) this.findViewById(R.id.trun_brightness_seekbar);
		// Brightness runs from 0 to 225, and the starting value is raised to at least 50; for
		// example a current brightness of 30 shows the slider at 50.
		brightnessSeekBar.setMax(225);
		//获取屏幕亮度
		int nowBrightnessValue = NormalUtil.getScreenBrightness(Activity_VideoPlayer.this);
		if (nowBrightnessValue < 50) {
			nowBrightnessValue = 50;
		}
		brightnessSeekBar.setProgress(nowBrightnessValue);
		brightnessSeekBar.setOnSeekBarChangeListener(new VideoPlayerBrightnessSeekListener(this));

		// 初始化声音管理器
		volumeLayout = (LinearLayout) this.findViewById(R.id.surfaceVolumeLayout);
		volumeSeekBar = (SeekBar) this.findViewById(R.id.trun_volume_seekbar);
		// 展示界面操作
		operaLayout = (RelativeLayout) this.findViewById(R.id.player_opera);
		seekLayout = (LinearLayout) this.findViewById(R.id.surfacebeLayout);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The volume slider runs from 0 to the music stream maximum, so one slider step equals one
		// system volume step.
		audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		int amStreamMusicMaxVol = maxVolume;
		PrintLog.e("最大音量", ""+amStreamMusicMaxVol);
		volumeSeekBar.setMax(amStreamMusicMaxVol);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(Activity_VideoPlayer.this));
		
		// Every control gets a listener object that receives this activity and works on it through
		// the public fields and static accessors.
		netDialog = new ProcessDialog(Activity_VideoPlayer.this);
		
		leftArrowButton.setOnClickListener(new ScreenToggleListener(Activity_VideoPlayer.this));
		rightArrowButton.setOnClickListener(new ChapterListClickListener(Activity_VideoPlayer.this));
		
		backButton.setOnClickListener(new FullScreenClickListener(Activity_VideoPlayer.this));
		qualityButton.setOnClickListener(new QualityClickListener(Activity_VideoPlayer.this));
		playImageButton.setOnClickListener(new ClickWhilePlayingListener(Activity_VideoPlayer.this));
		playButton.setOnClickListener(new ClickWhilePlayingAltListener(Activity_VideoPlayer.this));
		pauseButton.setOnClickListener(new PauseClickListener(Activity_VideoPlayer.this));
		nextChapterButton.setOnClickListener(new NextChapterClickListener(Activity_VideoPlayer.this));
		progressSeekBar.setOnSeekBarChangeListener(new VideoPlayerProgressSeekBarListener(Activity_VideoPlayer.this));
		shareButton.setOnClickListener(new SimpleClickListener(Activity_VideoPlayer.this));
		downloadButton.setOnClickListener(new HideControlsClickListener(Activity_VideoPlayer.this));
		likeToggle.setOnClickListener(new LikeCheckClickListener(Activity_VideoPlayer.this));
		volumeButton.setOnClickListener(new VolumeToggleClickListener(Activity_VideoPlayer.this));
		lockButton.setOnClickListener(new PanelToggleClickListener(Activity_VideoPlayer.this));
		surfaceView.setOnTouchListener(new PlayerTouchListener(Activity_VideoPlayer.this));
		uiHandler = new Handler();
		// Posted rather than run directly, so the task runs after init returns and the views have
		// been laid out.
		uiHandler.post(loadChaptersTask);
		// The centre play button starts hidden because playback is started automatically from
		// surfaceCreated.
		playImageButton.setVisibility(View.GONE);
	}
	
	/**
	 * Starts playback, records the chapter in the local database if no row exists for the static
	 * c_id and this contentType, and posts ProgressUpdateTask to the main thread. A null content
	 * does nothing.
	 */
	public static void saveChapterContent(Activity_VideoPlayer activity, ProductContent content) {
		if (content != null) {
			content.getIsFree();
			activity.startPlayback();
			if (!activity.database.isExistComicCont(Integer.parseInt(c_id), activity.contentType)) {
				PrintLog.e("Activity_VideoPlayer", "播放器中目录选集播放-----onlien=" + activity.playUrl);
				activity.database.insertComicCont(content);
			}
			activity.messageHandler.post(new ProgressUpdateTask(activity));
		}
	}
		
	/**
	 * Purchase errors are printed and swallowed, so the caller gets no failure signal from here.
	 */
	public static void order(Context ctx, String productId, OnPurchaseListener purchaseListener) {
		try {
			PrintLog.e("Activity_VideoPlayer", "=============="+purchase.order(ctx, productId, purchaseListener));
			purchase.order(ctx, productId, purchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static Button getShareButton(Activity_VideoPlayer activity) {
		return activity.sharePopupButton;
	}
	public static Oauth2AccessToken getOauthToken(Activity_VideoPlayer activity) {
		return activity.oauthToken;
	}
	public static void setOauthToken(Activity_VideoPlayer activity, Oauth2AccessToken oauthToken) {
		activity.oauthToken = oauthToken;
	}
	/**
	 * Starts fetching share info on the loading worker; if another loading task is running, that
	 * fetch is skipped. The popup view is built only on the first call and reused afterwards.
	 */
	public static void showSharePopup(final Activity_VideoPlayer activity) {
		// 获取分享信息
		activity.startLoadingThread(new VideoPlayerShareInfoRunnable(activity));
		if (activity.sharePopup == null && activity.sharePopup == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View portraitLayout = inflater.inflate(R.layout.share_layorut, null);
			activity.shareCoverView = (ImageView) portraitLayout.findViewById(R.id.shareCoverImage);
			activity.shareCommentEdit = (EditText) portraitLayout.findViewById(R.id.shareCommentEdit);
			TextView contentNameTV = (TextView) portraitLayout.findViewById(R.id.contentNameTV);
			TextView opusNameTV = (TextView) portraitLayout.findViewById(R.id.opusNameTV);
			contentNameTV.setText(activity.seriesName);
			opusNameTV.setText("(来自：“示例影视”——" + activity.authorName
					+ ")");
			// Replaces the token imgSize in the cover URL with a fixed value before loading it.
			String coverPath = activity.coverUrl.replace("imgSize", "204255");
			Bitmap cacheImage = activity.mImageLoader.asyncLoadDraBitmap(
					coverPath, new CoverImageCallback(activity));
			// A cached bitmap is shown and saved to a file named after the series right away.
			// Otherwise the image arrives later through CoverImageCallback.
			if (cacheImage != null) {
				activity.shareCoverView.setImageBitmap(cacheImage);
				FileManager.saveMyBitmap(activity.seriesName, cacheImage);
			}
			activity.shareLikeView = (ImageView) portraitLayout
					.findViewById(R.id.shareLikeView);
			// 微博分享
			activity.sharePopupButton = (Button) portraitLayout
					.findViewById(R.id.sharePopButton);
			// 关闭
			ImageButton closePopButton = (ImageButton) portraitLayout
					.findViewById(R.id.closePopButton);
			// day holds the gap in milliseconds between today and the date saved under "time", or
			// 0 when no date is saved or parsing fails; it is handed to both click listeners.
			long day = 0;
			String thisTimes = NormalUtil.getSysTime("yyyy-MM-dd");
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
			try {
				java.util.Date now = sd.parse(thisTimes);
				String times = NormalUtil.ReadSharedPreferencesString(
						activity, "wodm", "time", null);
				if (times != null) {
					java.util.Date date = sd.parse(times);
					long l = now.getTime() - date.getTime();
					day = l;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String expires_in = NormalUtil.ReadSharedPreferencesString(
					activity, "wodm", "expires_in", null);
			String token = NormalUtil.ReadSharedPreferencesString(activity,
					"wodm", "token", null);
			// Without a stored token and expiry, or when day exceeds 7, the popup shows the
			// unbound icon and the share button is unclickable.
			if (day > 7 || expires_in == null || token == null) {
				activity.shareLikeView.setImageResource(R.drawable.un_like);
				activity.sharePopupButton.setClickable(false);
			} else {
				activity.shareLikeView.setImageResource(R.drawable.like);
				activity.sharePopupButton.setClickable(true);
			}
			activity.shareLikeView.setOnClickListener(new WeiboBindClickListener(activity, day));
			activity.sharePopupButton.setOnClickListener(new VideoPlayerShareClickListener(activity, day));
			closePopButton.setOnClickListener(new RetryClickListener(activity));
			activity.sharePopup = new PopupWindow(portraitLayout,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Resizing the window for the keyboard and making the popup focusable let the comment
		// EditText receive input.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		activity.sharePopup.setFocusable(true);
		PrintLog.e("Activity_VideoPlayer","findViewById(R.id.main)===="+activity.findViewById(R.id.main)+"==============="+activity.sharePopup);
		// Anchored to the video surface and centred on it.
		activity.sharePopup.showAtLocation((View) activity.findViewById(R.id.main),
				Gravity.CENTER, 0, 0);
	}

	public static void dismissSharePopup(Activity_VideoPlayer activity) {
		// Requires that showSharePopup has run, since sharePopup is dereferenced directly. The
		// comment text is cleared only when a visible popup is closed.
		if (activity.sharePopup.isShowing()) {
			activity.sharePopup.dismiss();
			activity.shareCommentEdit.setText("");
		}
	}

	public static void updateVolumeUi(final Activity_VideoPlayer activity) {
		int volume = activity.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		activity.volumeSeekBar.setProgress(volume); // 让seekbar跟随系统音量变化
		// A volume of 0 switches the volume button to the mute drawable; any other value shows the
		// playing drawable.
		if (volume == 0) {
			activity.volumeButton.setBackgroundResource(R.drawable.mute_music_selector);
		} else {
			activity.volumeButton.setBackgroundResource(R.drawable.play_music_selector);
		}
	}

	public static String findViewUrl(String c_ttuid) {
		return findViewUrlOf(c_ttuid);
	}

	/**
	 * Scans chapterList for an id equal, ignoring case, to c_ttuid and returns that chapter's view
	 * URL. It returns null when the list is empty, no id matches, or any exception occurs,
	 * including a null argument.
	 */
	private static String findViewUrlOf(String c_ttuid) {
		try {
			if (chapterList != null && chapterList.size() > 0) {
				int counts = chapterList.size();
				for (int i = 0; i < counts; i++) {
					String cId = String.valueOf(chapterList.get(i)
							.getContentId());
					if (c_ttuid.equalsIgnoreCase(cId)) {
						return chapterList.get(i).getViewUrl();
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public void getShareInfoRun() {
		GetShareOpusInfoDao manager = new GetShareOpusInfoDao();
		// On failure shareInfo keeps its previous value, which may be null.
		try {
			shareInfo = manager.loadShareInfo(productId,
					String.valueOf(contentType));
		} catch (Exception e) {
			PrintLog.e("Activity_VideoPlayer", "获取内容数据失败!");
		}
	}

	/**
	 * Loads the chapter list for productId and contentType. It runs blocking network code and
	 * reaches the UI only through showToast and messageHandler.
	 */
	public void contentListRun(boolean isReflash) {
		int resize = 0;
		ProductContentDao manager = new ProductContentDao();
		boolean erro = false;
		ArrayList<ProductContent> cLs = null;
		try {
			cLs = manager.loadProductInfo(productId, String.valueOf(contentType));
		} catch (Exception e) {
			erro = true;
			showToast("获取内容数据失败!");
		}
		// A failed load gives size 0, but only an error-free empty result shows the "no content"
		// toast, so the user sees one message, not two.
		int size = (cLs != null) ? cLs.size() : resize;
		if (size == 0) {
			if (erro == false) {
				showToast("没有任何内容数据哦");
			}
		} else {
			// The old list is cleared before the new one replaces it; any adapter still holding
			// the old list sees it empty.
			if (chapterList != null && chapterList.size() > 0) {
				chapterList.clear();
			}
			chapterList = cLs;
			updateChapterIndex();
			// The list view is refreshed only when isReflash is true; otherwise only chapterList
			// and count change.
			if (isReflash) {
				messageHandler.post(new ChapterListUpdateRunnable(this));
			}
		}
	}

	/**
	 * For example, ids [11, 12, 13] with c_id "12" give count 1, and c_id "20" gives -1.
	 * Exceptions also leave -1.
	 */
	private void updateChapterIndex() {
		count = -1;
		try {
			if (chapterList != null && chapterList.size() > 0) {
				int counts = chapterList.size();
				for (int i = 0; i < counts; i++) {
					String cId = String.valueOf(chapterList.get(i)
							.getContentId());
					if (c_id.equalsIgnoreCase(cId)) {
						count = i;
						break;
					}
				}
			}
		} catch (Exception e) {
			count = -1;
		}
	}

	/**
	 * Returns the id after c_id in list order, for example "13" for c_id "12" in [11, 12, 13]. It
	 * returns null when c_id is the last entry, is absent, or the list is empty.
	 */
	public String getNextChapter() {
		try {
			if (chapterList != null && chapterList.size() > 0) {
				int counts = chapterList.size();
				for (int i = 0; i < counts; i++) {
					String cId = String.valueOf(chapterList.get(i).getContentId());
					if (c_id.equalsIgnoreCase(cId)) {
						if (i + 1 < counts) {
							String mId = String.valueOf(chapterList.get(i + 1).getContentId());
							return mId;
						} else {
							break;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same search as updateChapterIndex, but a missing id yields 0 instead of -1, so callers
	 * cannot tell "first chapter" from "not found".
	 */
	public int getChapterIdw() {
		try {
			if (chapterList != null && chapterList.size() > 0) {
				int counts = chapterList.size();
				for (int i = 0; i < counts; i++) {
					String cId = String.valueOf(chapterList.get(i)
							.getContentId());
					if (c_id.equalsIgnoreCase(cId)) {
						return i;
					}
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public void showOperaLayout() {
		// When locked, only the side arrows appear, so the lock can be undone while playback
		// controls stay hidden.
		if (iscloseScreen == true) {
			leftArrowButton.setVisibility(View.VISIBLE);
			rightArrowButton.setVisibility(View.VISIBLE);
			operaLayout.setVisibility(View.GONE);
			seekLayout.setVisibility(View.GONE);
		}else {
			leftArrowButton.setVisibility(View.VISIBLE);
			rightArrowButton.setVisibility(View.VISIBLE);
			operaLayout.setVisibility(View.VISIBLE); // 显示操作区域
			seekLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides every panel, including the brightness, volume and chapter panels, which
	 * showOperaLayout never shows.
	 */
	public void hideOperaLayout() {
		leftArrowButton.setVisibility(View.GONE);
		rightArrowButton.setVisibility(View.GONE);
		operaLayout.setVisibility(View.GONE);
		seekLayout.setVisibility(View.GONE);
		brightnessLayout.setVisibility(View.GONE);
		volumeLayout.setVisibility(View.GONE);
		chapterLayout.setVisibility(View.GONE);
	}

	public static void playFromMenu(Activity_VideoPlayer activity) {
		activity.startPlayback();
	}

	public static void refreshChapterIndex(Activity_VideoPlayer activity) {
		activity.updateChapterIndex();
	}


	private void startPlayback() {
		try {
			// With reference counting off, repeated acquires from here and surfaceCreated need
			// only the one release in onPause.
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire();
		} catch (Exception e) {
		}

		if (mediaPlayer == null) {
			createMediaPlayer();
		}

		if (mediaPlayer != null) {
			mediaPlayer.setScreenOnWhilePlaying(true);
			// A player not yet started prepares playUrl from scratch. One already started but
			// paused is resumed on a separate thread.
			if (!playerStarted) {
				playerStarted = true;
				PrintLog.e("Activity_VideoPlayer", "播放1。。。。。。。。。");
				startPlayer();
			} else if (!mediaPlayer.isPlaying()) {
				PrintLog.e("Activity_VideoPlayer", "播放2。。。。。。。。。");
				start(mediaPlayer);
			}
			// The button swap happens right away, before preparation or resume has finished.
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			playImageButton.setVisibility(View.INVISIBLE);
		}
	}

	public static void createPlayerFor(Activity_VideoPlayer activity) {
		activity.createMediaPlayer();
	}

	private void createMediaPlayer() {
		try {
			if (mediaPlayer == null) {
				// Waits in 200 ms steps until the holder exists; init sets it before any playback
				// path can run.
				while(surfaceHolder == null) {
					Thread.sleep(200L);
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.reset();
				// All five listeners are attached before any data source is set, so preparation,
				// errors, buffering, seeks and completion are all reported.
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
				mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
				mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
				mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
				mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
				mediaPlayer.setScreenOnWhilePlaying(true);
			}
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "播放器创建异常！！");
		}
	}

	/**
	 * Each of these helpers hands the player to a new thread and returns without waiting for the
	 * call to finish.
	 */
	public static void pause(MediaPlayer mPlayer) {
		new PauseThread(mPlayer).start();
	}

	public static void release(MediaPlayer mPlayer) {
		new ReleaseThread(mPlayer).start();
	}

	public static void start(MediaPlayer mPlayer) {
		new StartThread(mPlayer).start();
	}

	// 请求播放地址，action为"2"时表示退出播放
	public void getPlayUrl(String contentId, String quality, String priceType, String action, String extra) {
		// Blocks on the server request, so UI feedback goes out as messages: first a message
		// carrying the wait text, which differs when action is "2".
		ChangePlayDao dao = new ChangePlayDao();
		Message message = new Message();
		message.what = 1208111427;
		Bundle bundle = new Bundle();
		if (action.equals("2")) {
			bundle.putString("waitinfo", "请稍候，正在退出播放....");
		} else {
			bundle.putString("waitinfo", "请稍候，正在准备播放的资源....");
		}
		message.setData(bundle);
		messageHandler.sendMessage(message);
		ProContent content = null;
		try {
			// A live player position wins when it is above 0; otherwise savedPosition is sent,
			// clamped so a negative value becomes 0.
			if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0) {
				content = dao.getChangePlay(contentId, "" + contentType, productId, priceType, quality, action,
						"" + mediaPlayer.getCurrentPosition(), extra);
			} else {
				if (savedPosition < 0) {
					savedPosition = 0;
				}
				content = dao.getChangePlay(contentId, "" + contentType, productId, priceType, quality, action,
						"" + savedPosition, extra);
			}
		} catch (Exception e) {
		}
		// A non-null result sends a second empty message and takes the play URL from the response.
		// Any exception from the request leaves content null and takes the else branch.
		if (content != null) {
			messageHandler.sendEmptyMessage(1208111428);
			playUrl = content.getViewUrl();
			PrintLog.e("Activity_VideoPlayer", "====================" + playUrl);
			// 已下载到本地时优先播放本地文件
			if (!TextUtils.isEmpty(downPath) && FileManager.isFileExist(downPath)) {
				playUrl = downPath;
			}
			// The extra surfaceView test adds nothing; the condition is true exactly when the
			// player exists and its position is above 0. Only then is the new URL sent for
			// playback.
			if ((surfaceView != null || mediaPlayer != null) && mediaPlayer != null
					&& mediaPlayer.getCurrentPosition() > 0) {
				PrintLog.e("Activity_VideoPlayer", "=======================================");
				Message playMessage = new Message();
				playMessage.what = 1208111429;
				Bundle playBundle = new Bundle();
				playBundle.putString("playUrl", playUrl);
				playMessage.setData(playBundle);
				messageHandler.sendMessage(playMessage);
			}
			// Action "2" means leaving: the position and history are saved and the activity
			// finishes, but only when the request returned a result.
			if (action.equals("2")) {
				exitSave();
				finish();
			}
		} else {
			if (!TextUtils.isEmpty(downPath) && FileManager.isFileExist(downPath)) {
				playUrl = downPath;
			}
			// Without a response, a playing player is still re-pointed at playUrl, which holds the
			// previous URL or the local file.
			if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0) {
				PrintLog.e("Activity_VideoPlayer", "=======================================");
				Message playMessage = new Message();
				playMessage.what = 1208111429;
				Bundle playBundle = new Bundle();
				playBundle.putString("playUrl", playUrl);
				playMessage.setData(playBundle);
				messageHandler.sendMessage(playMessage);
			}
		}
	}

	/**
	 * Splits milliseconds into two-digit hours, minutes and seconds; for example 3725000 ms gives
	 * 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, so "01:02:05".
	 */
	public static String formatDuration(long duration) {
		return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}",
				duration / 1000 / 60 / 60, duration / 1000 / 60 % 60, duration
				/ 1000 % 60);
	}

	public void savePositionTime(int time) {
	}
	
	
	//显示加载界面
	public static void showLoadingFor(Activity_VideoPlayer activity) {
		activity.showLoading();
	}

	/**
	 * Touches views directly, so it must run on the main thread. The controls that would change
	 * the playing position stay disabled until hideLoading.
	 */
	private void showLoading() {
		messageHandler.post(new ShowLoadingRunnable(this));
		TextView tipMsgTextView = (TextView) findViewById(R.id.loadingTipMsgView);
		tipMsgTextView.setText("视频加载中");
		if (playButton != null) {
			playButton.setEnabled(false);
		}
		if (pauseButton != null) {
			pauseButton.setEnabled(false);
		}
		if (progressSeekBar != null) {
			progressSeekBar.setEnabled(false);
		}
		if (nextChapterButton != null) {
			nextChapterButton.setEnabled(false);
		}
	}

	//隐藏加载界面

	public static void hideLoadingFor(Activity_VideoPlayer activity) {
		activity.hideLoading();
	}

	/**
	 * Hides the loading layout and re-enables the same four controls that showLoading disables.
	 */
	private void hideLoading() {
		LinearLayout lay = (LinearLayout) findViewById(R.id.loadingLayout);
		if (lay != null) {
			lay.setVisibility(View.GONE);
		}
		
		if (playButton != null) {
			playButton.setEnabled(true);
		}
		if (pauseButton != null) {
			pauseButton.setEnabled(true);
		}
		if (progressSeekBar != null) {
			progressSeekBar.setEnabled(true);
		}
		if (nextChapterButton != null) {
			nextChapterButton.setEnabled(true);
		}
	}
	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) { 
		PrintLog.e("Activity_VideoPlayer", "******************************surfaceCreated created");
		if (mediaPlayer == null) {
			createMediaPlayer();
		}
		try {
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire();
		} catch (Exception e) {
		}

		// Same start logic as startPlayback, but skipped while the activity is stopped and without
		// hiding the centre play button.
		if (!activityStopped && mediaPlayer != null) {
			mediaPlayer.setScreenOnWhilePlaying(true);
			if (!playerStarted) {
				playerStarted = true;
				startPlayer();
			} else if (!mediaPlayer.isPlaying()) {
				start(mediaPlayer);
			}
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	//退出时保存收藏、阅读信息
	public void exitSave() {
		try {
			// Nothing is saved or released unless the player exists and reports a positive
			// duration and position.
			if (mediaPlayer != null && mediaPlayer.getDuration() > 0
					&& mediaPlayer.getCurrentPosition() > 0) {
				savedPosition = mediaPlayer.getCurrentPosition();
				// Both values are whole hours of the same position. Positions of 3 hours or more
				// reset to 0; shorter ones are adjusted below.
				int savetime = savedPosition / 1000 / 60 / 60;
				int playtime = mediaPlayer.getCurrentPosition() / 1000 / 60 / 60;
				PrintLog.d("Activity_VideoPlayer", "out time===" + savedPosition+ "&&&" + mediaPlayer);
				if (savetime < 3 && playtime < 3) {
					// A position past the duration resets to 0, which then becomes 1. A position
					// exactly at the end of a clip over 5 s steps back 5 s; for example 600000 of
					// 600000 becomes 595000. Any result of 0 or less is raised to 1.
					if (savedPosition > mediaPlayer.getDuration()) {
						savedPosition = 0;
						PrintLog.d("Activity_VideoPlayer", "out time===" + savedPosition);
					} else if (savedPosition == mediaPlayer.getDuration() && mediaPlayer.getDuration() > 5000) {
						savedPosition = savedPosition - 5000;
						PrintLog.d("Activity_VideoPlayer", "out time===" + savedPosition);
					}
					if (savedPosition <= 0) {
						savedPosition = 1;
						PrintLog.d("Activity_VideoPlayer", "out time===" + savedPosition);
					}
				} else {
					savedPosition = 0;
					PrintLog.d("Activity_VideoPlayer", "out time===" + savedPosition);
				}
				// A playUrl that is not an existing file is stored as the online path, and playUrl
				// is then cleared. After this, playUrl holds only a local file path or null.
				String onlinePath = null;
				if (!FileManager.isFileExist(playUrl)) {
					onlinePath = playUrl;
					playUrl = null;
				}
				// Broadcasts the toggle's liked state as 1 or 2 so other screens can update that
				// opus.
				Intent intent = new Intent();
				intent.setAction("com.wodm.update.loved");
				intent.putExtra("opusid", productId);
				intent.putExtra("ctype", "" + contentType);
				intent.putExtra("isloved", (likeToggle.isChecked()) ? 1 : 2);
				sendBroadcast(intent);
				if (database != null && c_id != null) {
					PrintLog.e("Activity_VideoPlayer", "存在否。。。。"
							+ database.isExistHistory(contentType,
									Integer.parseInt(productId))
							+ "--->c_id=" + c_id);
					// An existing product history row is updated; it gets position and paths alone
					// when a row for this chapter exists, or a full record otherwise. Without one,
					// a new history row is inserted.
					if (database.isExistHistory(contentType, Integer.parseInt(productId))) {
						if (database.isExistContHistory(contentType,
								Integer.parseInt(c_id))) {
							database.updateHistory(contentType,
									Integer.parseInt(c_id),
									savedPosition + "");
							if (onlinePath != null) {
								database.updateHistoryOnLinePath(
										contentType,
										Integer.parseInt(c_id),
										onlinePath);
							}
							if (playUrl != null) {
								database.updateHistoryDownPath(
										contentType,
										Integer.parseInt(c_id),
										playUrl);
							}
						} else {
							database.updateHistory(contentType,
									Integer.parseInt(c_id),
									Integer.parseInt(productId),
									contentTitle,
									savedPosition + "",
									onlinePath, playUrl);
						}
						PrintLog.e("Activity_VideoPlayer",
								"更新最近阅读了位置。。。。" + savedPosition);
					} else {
						PrintLog.e("Activity_VideoPlayer",
								"保存最近阅读了位置。。。。" + savedPosition);
						PrintLog.e("Activity_VideoPlayer",
								"保存最近阅读了的章节。。。。" + c_id);
						database.insertHistory(contentType,
								Integer.parseInt(productId),
								Integer.parseInt(c_id),
								seriesName, contentTitle,
								savedPosition + "", onlinePath,
								playUrl);
					}
					// The chapter's stored page field is updated only when that chapter row
					// already exists.
					if (database.isExistComicCont(
							Integer.parseInt(c_id),
							contentType)) {
						database.updateComicContPage(
								Integer.parseInt(c_id),
								savedPosition + "", contentType);
					}
				} else {
					PointUIUtil.displayToast(
							Activity_VideoPlayer.this, "最近阅读信息保存失败!");
				}
				// The player is released here, so any later call during the same exit sees
				// mediaPlayer as null.
				release(mediaPlayer);
				mediaPlayer = null;
			}
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "");
		}
		// Runs even when nothing was saved, launching the stored class name when one is set.
		if (nextActivityClass != null && !"".equals(nextActivityClass)) {
			PrintLog.d("ooooooooooooo", "...");
			Intent intent = new Intent();
			intent.setClassName(Activity_VideoPlayer.this, nextActivityClass);
			startActivity(intent);
		}
	}
	
	public static void switchQualityFor(Activity_VideoPlayer activity){
		activity.switchQuality();
	}
	
	//切换高标清
	private void switchQuality() {
		// Computed the same way as in onCreate; for example 0.5 becomes 50.
		final int isFee = (int) (productContent.getIsFree() * 100) / 1;
		String type = null;
		// Picks the other quality: "1" when the button reads 标清, otherwise "2". The request then
		// runs on a new thread.
		if (qualityButton.getText().equals("标清")) {
			type = "1";
		} else {
			type = "2";
		}
		new Thread(new PlayUrlRunnable(this, isFee, type)).start();
	}

	//video清晰度切换控制

	public void videoQ(String t) {
		if (mediaPlayer != null) {
			// Only a player that has already played switches: the new URL replaces playUrl, the
			// position is kept, and playerStarted is cleared so startPlayback prepares the new
			// URL.
			if (mediaPlayer.getCurrentPosition() > 0) {
				playUrl = t;
				savedPosition = mediaPlayer.getCurrentPosition();// 保存当前播放点，切换后从该位置继续播放
				savePositionTime(savedPosition);
				playerStarted = false;
				startPlayback();
			}
		}
	}
	
	public void startPlayer() {
		setVideoPath(playUrl);
	}

	/**
	 * The loading view always appears, but an empty URL starts no preparation, so the view stays
	 * until something else hides it.
	 */
	public void setVideoPath(String url) {
		showLoading();
		if (!TextUtils.isEmpty(url)) {
			new PrepareThread(this, url).start();
		}
	}

	/**
	 * Current wall-clock time as hours and minutes, for example "14:05".
	 */
	public static String currentTimeText() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		return formatter.format(curDate);
	}
}

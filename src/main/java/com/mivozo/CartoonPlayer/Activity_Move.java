/*
 * Hosts the cartoon player screen. It reads the chapter to play from the launching intent, copies
 * its ids, names and paths into static fields shared with CartoonView and helper classes, and
 * builds the player layout with its bottom menu, chapter list, page picker, share popup and
 * bookmark pull-down. When the chapter file is already on disk, initView starts the player at
 * once; otherwise the work goes to a single background worker slot, which workerThread guards and
 * overrun releases. Background results reach the views through postHandler runnables and through
 * the MainMessageHandler held in handler. It also saves reading history to DBManager, toggles
 * likes, sets up in-app purchase and Weibo sharing, and keeps brightness and slide-show state
 * across pause and resume.
 */
package com.mivozo.CartoonPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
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

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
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
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.playhttp.HttpListener;
import com.mivozo.playhttp.HttpRespones;
import com.mivozo.playhttp.NetTreat;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import unnamed.BatteryReceiver;
import unnamed.ShowChapterClickListener;
import unnamed.DelayedPlayRunnable;
import unnamed.PageSpinnerListener;
import unnamed.ChapterItemClickListener;
import unnamed.ProgressSeekBarListener;
import unnamed.ImageLoadedCallback;
import unnamed.BindWeiboClickListener;
import unnamed.ShareClickListener;
import unnamed.KeyboardHiddenClickListener;
import unnamed.ShareInfoRunnable;
import unnamed.TimeUpdateRunnable;
import unnamed.ChapterListRefreshRunnable;
import unnamed.ChapterListSlideRunnable;
import unnamed.ChapterListLoadRunnable;
import unnamed.MoveChapterListClickListener;
import unnamed.MainMessageHandler;
import unnamed.FavoriteClickListener;
import unnamed.OnlinePlayerUpdateRunnable;
import unnamed.OnlinePlayerResetRunnable;
import unnamed.OfflinePlayerUpdateRunnable;
import unnamed.OfflinePlayerResetRunnable;
import unnamed.MoveLikeRunnable;
import unnamed.LikeUiRunnable;
import unnamed.MoveWorkerRunnable;
import unnamed.ToastRunnable;
import unnamed.FreeCheckRunnable;
import unnamed.LoadDataRunnable;
import unnamed.FreeStatusRunnable;
import unnamed.FormatErrorOkListener;
import unnamed.FileMissingOkListener;
import unnamed.NetworkCancelListener;
import unnamed.NetworkOkListener;
import unnamed.ResourceCancelListener;
import unnamed.ResourceOkListener;
import unnamed.MessageSevenThread;
import unnamed.MessageSixThread;
import unnamed.BrightnessSeekListener;
import unnamed.MenuResetClickListener;
import unnamed.ExitClickListener;
import unnamed.BrightnessPanelClickListener;
import unnamed.DelegateClickListener;
import unnamed.BookmarkToastHandler;
import unnamed.ChapterGridAdapter;

/**
 * 进入播放的主界面，该界面包括了菜单，菜单左边目录列表，视图等界面的显示、切换等操作
 */
@SuppressLint({"HandlerLeak", "HandlerLeak", "HandlerLeak"})
public class Activity_Move extends Activity implements HttpListener {
    // Bottom bar of the player. It is static so it can be reached without an instance, and in this
    // class it is assigned in initView.
    static RelativeLayout bottomBar;
    public static long launchTime;
    // Progress dialog slot reached through setSharedProgressDialog and getSharedProgressDialog.
    // Because it is static, a value set through one instance is still visible to the next.
    private static ProgressDialog sharedProgressDialog;
    public static RelativeLayout menuMask;
    //当前页
    public static int current;
    public LinearLayout menuLayout;
    public LinearLayout settingsLayout;
    public LinearLayout maskLayout;
    //目录
    public Button chapterListButton;
    //返回
    Button backButton;
    Button backwardButton;
    //有图
    public Button pageButton;
    //评论------》分享
    public Button commentButton;
    //分集
    public Button menuButton;
    //编辑评论
    public EditText commentEdit;
    //分享到新浪微博的按钮
    public ImageView shareIcon;
    private String authorName;
    public static String coverImagePath;
    private Button shareButton;
    //判断是否自动播放
    public static boolean isAutoPlaying = false;
    // Sliding chapter list panel, where View.GONE means closed. showChapterList toggles it and the
    // back key closes it. The menu key does not open the menu while this panel is visible.
    public static LinearLayout show_chapter_list = null;
    //目录详请
    public static ListView listView = null;
    public static ProgressBar pLoading = null;
    public static TextView errorhint = null;
    // The player view, looked up in initView and started there with handler and the start page.
    public CartoonView cartoonView;
    //菜单
    public MenuItem addMenu;
    // Adapter for the chapter list, read and replaced through the static getter and setter below.
    private ShowChapterListAdapter chapterListAdapter;
    public static String postInfo;
    public static int playMode = 0;
    //返回视图的主要部分的上容器Layout
    public RelativeLayout cartoonContainer;
    // Pull-down bookmark popup. The first showMark call inflates it and later calls reuse it.
    // stopMark treats a showing popup as an active pull.
    public PopupWindow markPopup;
    PopupWindow commentPopup;

    // Chapter list of the current work, which contentListRun replaces as a whole. Null or empty
    // means nothing is loaded yet: showChapterList then starts a load, and the lookup helpers
    // return null.
    private ArrayList<ProductContent> productContents;
    public static Purchase purchase;
    private DBManager dbHelper;
    public static int provider;
    public Activity activity;
    // Message codes for handler; every loadIntentData call starts by sending DISMISS_WAIT. The
    // value 13 is also the dialog id that onCreateDialog maps to creatTuijianDialog, and
    // SetCoverImage is also the id of the wrong-format dialog.
    public static final int SHOW_WAIT = 11;
    public static final int DISMISS_WAIT = 12;
    public static final int DISMISS_END = 13;
    public static final int UPDATE_MENU = 14;
    public static final int SetCoverImage = 15;
    private static String logTag = "Activity_Move";
    // Ids of the current work and chapter, copied as text from the intent's content. The history,
    // favourite and content-table code passes them to Integer.parseInt, so they must hold decimal
    // integers by the time that code runs.
    public static String p_id;
    public static String c_id;

    public static boolean bOOM = false;
    public RelativeLayout RLLoadingProgress;
    public TextView progressbarTextView;
    public static boolean RLLoadingProgressIsVisible;
    public static String ctype;
    // Page count the page-picker gallery was last built for. showPagePicker compares it with
    // CartoonView.dtm.dataPositions.length and refreshes the adapter only when the two differ.
    static int chapterCount = 0;
    ChapterGridAdapter pageAdapter;
    // showLoading creates it on demand and hideLoading sets it back to null, so each show that
    // follows a hide builds a fresh dialog.
    private CustomProgressDialog loadingDialog = null;
    public static int indexId;
    public static String nextContentId;
    public static String c_name = null;
    public static String p_name;
    ProgressBar loadingBar;
    public TextView contName;
    /* 顶部栏显示当前网络状况 */
    TextView netTypeTextView;
    public TextView infoTextView;
    public TextView hintTextView;
    public static int isSuccess;
    public static int isCanPlay;
    /* 底部栏显示下载状况 */
    ProgressBar cacheProgressBar;
    // Local file path of the chapter, taken from the intent's content. Whenever this file exists
    // it takes the place of onlineUrl, both in loadIntentData and in either branch of getPlayUrl.
    public static String downPath = null;
    //标题
    TextView titleTextView;
    String[] urlHolder = new String[1];
    public boolean booleanFlag = true;
    // Default screen code. getScreenWidth replaces it with one of three fixed codes, chosen by the
    // screen width in pixels.
    public static String screenWidthStr = "4808000";
    //用户id
    public static String user_id = null;
    //是否是在线url
    public static boolean isOnline = false;
    // Source handed to the player through CartoonView.CartoonUrl; it holds either a server URL or
    // a local path. saveHistory, and the exit path of getPlayUrl, set it to null after moving a
    // local path into the history record.
    public static String onlineUrl = null;
    public static String rootURL = "";
    public static int Quick_Player_Time = 0;
    public static int pageOfTZ = 0;
    //阅读的活动时间
    public static long time = 0l;
    // While true, the menu key shows a toast instead of toggling the menu, just as it does while
    // the loading overlay is visible.
    public static boolean barNextIsLoadingSuccess = false;
    public int outOfPL = 0;
    // Failure budget for doHttpFailed. Each failure subtracts one, and MessageSevenThread starts
    // once the count is 0 or below. Starting from 3, the counts go 2, 1, 0: the third failure
    // starts the thread, and every later failure starts it again.
    public int times = 3;
    // Created in initView and used there to post initRunnable.
    public Handler uiHandler;
    String statusText = "";
    private String pendingText = "";
    private static String providerKey = "provider";
    public static int viewMode;
    public static final int Mode0 = 0;
    public static final int Mode_LT = 2;
    public static final int Mode_LT_NOCUT = 3;
    public static final int Mode1 = 1;

    public static int PROVIDER_HUAWEI = 1;
    public static int PROVIDER_ZHONGKE = 2;
    public static final int UPDATAUI = 6;
    public static final int HTTPERROR = 7;
    public static final int CLRTC = 5;
    public static final int END = 2;
    public static final int ShowPay = 3;
    public static final int ShowMenu = 4;

    public static final int NOFILE = 9;
    public static final int OUTLINE = 10;
    public static final int VERTIONRROR = 8;

    public static final int Handler_SHUQIAN = 20;//书签
    public static final int Handler_SHOUCHANG = 21;//收藏
    public static final int Handler_NEW_START_PLAYER = 24; //重启播放器
    public static final int Handler_ShowChapter = 23; //显示章节列表
    public static final int Handler_HaveNextWord = 25;
    public static final int Handler_UnHaveNextWord = 26;
    public static final int Handler_closeNextWordDialog = 27;
    public static final int Handler_ResourceError = 28;
    public static final int Handler_UpdateChapterTextInfo = 29;
    //开始显示markPopUp 并记录刷新高度
    public int markOffset = 0;
    //brightnessBar
    public SeekBar brightnessBar = null;
    // Favourite state of the current work. initView sets it from the database or from the content.
    // The exit path of getPlayUrl broadcasts it as 1 when loved and 2 otherwise.
    public boolean isLoved = false;

    // The brightness slider's range is maxPadding - minPadding, that is 255 - 30 = 225.
    final int minPadding = 30;
    final int maxPadding = 255;

    // One-based page that holds the bookmark, or 0 when there is none. stopMark toggles it for
    // page intSceneP + 1, and showMark picks its label by comparing with it.
    public int bookMarkNum = 0;
    // Records whether onResume turned off the system's automatic brightness. onPause turns it back
    // on only in that case.
    private boolean autoBrightnessOn = false;

    // Both start as empty objects in onCreate. loadIntentData then replaces currentContent with
    // the intent's content and fills productInfo from it; productInfo gets ctype 1 whatever the
    // content's own ctype is.
    private ProductInfo productInfo = null;
    private ProductContent currentContent = null;
    //用于在主线程执行界面更新
    private Handler postHandler = new Handler();
    IAPHandler iapHandler = null;
    private Weibo weibo;
    private Oauth2AccessToken oauthToken;
    private ImageView coverImageView;
    private IAPListener iapListener;
    public PopupWindow pagePopup;
    private SeekBar pageSeekBar;
    private Gallery pageGallery;

    //电池广播接收者
    BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    // Dialog for id CLRTC, built once from dialogView and then reused.
    private Dialog promptDialog;
    private View dialogView;

    // Single slot for the background worker. startWorkerThread refuses new work while this is set,
    // and overrun is what clears it.
    private Thread workerThread;
    private ProgressDialog progressDialog;
    // stopMark sends it message 2 whenever a bookmark pull is released.
    private BookmarkToastHandler menuHandler = new BookmarkToastHandler(this);

    // onStart creates it when it is missing. onStop flushes and clears its cache but keeps the
    // instance for the next start.
    public ImageLoader mImageLoader;

    // Filled by getShareInfoRun. When that request fails it keeps its previous value, which is
    // null at first.
    public ShareInfo shareInfo = null;

    public static String getLogTag() {
        return logTag;
    }

    // Static accessors like this one let code outside the class reach private members of a given
    // instance.
    public static ShowChapterListAdapter getChapterListAdapter(
            Activity_Move activity) {
        return activity.chapterListAdapter;
    }

    public static void setChapterListAdapter(Activity_Move activity,
                                             ShowChapterListAdapter adapter) {
        activity.chapterListAdapter = adapter;
    }

    public static void setSharedProgressDialog(ProgressDialog progressDialog) {
        sharedProgressDialog = progressDialog;
    }

    public static ProgressDialog getSharedProgressDialog() {
        return sharedProgressDialog;
    }

    public static SeekBar getSeekBar(Activity_Move activity) {
        return activity.pageSeekBar;
    }

    public static Gallery getPageGallery(Activity_Move activity) {
        return activity.pageGallery;
    }

    public static ArrayList getProductContents(Activity_Move activity) {
        return activity.productContents;
    }

    public static DBManager getDbHelper(Activity_Move activity) {
        return activity.dbHelper;
    }

    public static ProductContent getCurrentContent(Activity_Move activity) {
        return activity.currentContent;
    }

    public static Handler getPostHandler(Activity_Move activity) {
        return activity.postHandler;
    }

    public static Weibo getWeibo(Activity_Move activity) {
        return activity.weibo;
    }

    // Setup order: the static context, the user id and the purchase SDK come first. The intent is
    // loaded after super.onCreate, because loadIntentData calls setContentView. Background data
    // loading is requested last.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //阅读的时间
        time = System.currentTimeMillis();
        NormalUtil.activity = this;
        // The user id is read from shared preferences on each creation and is null when none is
        // stored.
        URLManager.userId = NormalUtil
                .ReadSharedPreferencesString(this, Configs.APPSHARE_NAME,
                        Configs.USERINFO, null);
        activity = this;
        productInfo = new ProductInfo();
        currentContent = new ProductContent();
        URLManager.initInfo(this);
        iapHandler = new IAPHandler(Activity_Move.this);
        iapListener = new IAPListener(this, iapHandler);
        purchase = Purchase.getInstance();
        // Errors from the purchase SDK setup are printed and swallowed, so the player still opens
        // without billing.
        try {
            purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            purchase.init(this, iapListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        bOOM = false;

        {
            // Remembered so that onNewIntent can skip a later intent that carries the same url.
            tempOnlineUrl_onCreate = getIntent().getStringExtra("url");
            loadIntentData(getIntent());
        }

        // Background loading is requested right after this. startWorkerThread ignores that request
        // while workerThread is still set, for example when loadIntentData has just started
        // DelayedPlayRunnable because the chapter file was not on disk.
        weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://redirect.example");

        //在线程中加载数据
        startWorkerThread(new LoadDataRunnable(this));
    }

    @Override
    protected void onStart() {
        // Created only when missing, so a loader kept across stop and start is reused.
        if (this.mImageLoader == null)
            this.mImageLoader = new ImageLoader(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        //监听网络改变
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The top-bar network type is guessed from the text of the active NetworkInfo. "wap" is
        // tested before "net" and anything else counts as WIFI, so a text containing both words
        // gives WAP. With no active network, ChangeAPN.currentNetType keeps its previous value.
        NetworkInfo option = manager.getActiveNetworkInfo();
        if (option != null) {
            String apntype = option.toString();
            Log.d("Apn", apntype);
            if (!TextUtils.isEmpty(apntype)) {
                if (apntype.indexOf("wap") >= 0) {
                    ChangeAPN.currentNetType = "WAP";
                } else if (apntype.indexOf("net") >= 0) {
                    ChangeAPN.currentNetType = "NET";
                } else {
                    ChangeAPN.currentNetType = "WIFI";
                }
            }
        }

        PrintLog.e(logTag, "onResume=====" + isFinishing());
        // 彩信返回去掉播放动画
        CartoonView.isMMSBack = false;
        // isMMSBack, which SendSMS sets, was cleared just above. Here the slide flag saved by
        // onPause or SendSMS is restored, sliding is unpaused and its timer restarts from now.
        CartoonView.bStartSlide = CartoonView.bakStartSlide;
        CartoonView.bPauseSlide = false;
        CartoonView.LSlideTime = System.currentTimeMillis();
        // System automatic brightness is switched off while the player is in front, so the stored
        // level applies. autoBrightnessOn records this for onPause.
        autoBrightnessOn = false;
        if (NormalUtil.isAutoBrightness(this.getContentResolver())) {
            autoBrightnessOn = true;
            NormalUtil.stopAutoBrightness(this);
        }
        // A level stored in preference file BRIGHTNESS under key bright wins. Without one, the
        // current system level is used, raised to at least 50: a system level of 30 gives 50,
        // while 120 stays 120.
        int brightness = NormalUtil.getScreenBrightness(this);
        NormalUtil
                .setBrightness(
                        this,
                        NormalUtil
                                .ReadSharedPreferencesInt(
                                        this,
                                        "BRIGHTNESS",
                                        "bright",
                                        (brightness < 50) ? 50 : brightness));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // When SendSMS has already backed up the slide flag and switched sliding off, the backup
        // is left alone. Overwriting it here would store false, and onResume would then not
        // restart sliding.
        if (CartoonView.isMMSBack == false) {
            CartoonView.bakStartSlide = CartoonView.bStartSlide;
        }
        CartoonView.bPauseSlide = true;
        if (autoBrightnessOn) {
            NormalUtil.startAutoBrightness(this);
        }
        super.onPause();
    }

    // Time of day in 24-hour HH:mm, using a new formatter on each call.
    public static String getCurrentTimeText() {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(new Date());
    }

    /**
     * 第一次进入判断tempOnlineUrl，重复进入就不会在进入
     */
    public static String tempOnlineUrl_onCreate;
    public static String tempOnlineUrl_onNewintent;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tempOnlineUrl_onNewintent = intent.getStringExtra("url");
        PrintLog.d(logTag, "tempOnlieUrl_1" + tempOnlineUrl_onNewintent);
        PrintLog.d(logTag, "tempOnlieUrl_2" + tempOnlineUrl_onCreate);
        try {
            // The chapter is reloaded only when the url extra differs from the last one seen. An
            // intent without a url makes equals throw, and the catch below then drops that intent.
            if (!tempOnlineUrl_onNewintent.equals(tempOnlineUrl_onCreate)) {
                loadIntentData(intent);
                tempOnlineUrl_onCreate = tempOnlineUrl_onNewintent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the chapter described by the intent and rebuilds the whole layout. Both onCreate and
    // onNewIntent call it, so every view and click listener is found and bound again on each call.
    private void loadIntentData(Intent intent) {
        handler.obtainMessage(DISMISS_WAIT).sendToTarget();
        getScreenWidth(this);          //获取屏幕尺寸
        new ChangeAPN(this);
        // Each load builds a new DBManager, which replaces the previous one.
        dbHelper = new DBManager(getApplicationContext());
        try {
            {//生成productInfo实例，将相关参数信息传入ProductInfo类中
                // Any exception in this block, such as one from a missing info extra, is printed.
                // The layout below is still built, using the static values as they stand.
                currentContent = (ProductContent) intent.getSerializableExtra("info");
                p_id = currentContent.getPid() + "";
                c_id = currentContent.getContentId() + "";
                c_name = currentContent.getContentTitle();
                p_name = currentContent.getPname();
                downPath = currentContent.getPath();
                authorName = currentContent.getAutorName();
                coverImagePath = currentContent.getImageUrl();
                ctype = currentContent.getCtype() + "";
                current = intent.getIntExtra("page", 0);

                productInfo.setAuthor(authorName);
                productInfo.setPid(Integer.parseInt(p_id));
                // ctype is fixed to 1 here, whatever the content's own ctype is.
                productInfo.setCtype(1);
                productInfo.setPname(p_name);
                productInfo.setCoverPath(coverImagePath);

                PrintLog.e(logTag, "p_id=" + p_id + "-----c_id=" + c_id
                        + "-----c_name=" + c_name + "----onlineUrl=" + onlineUrl
                        + "----p_name=" + p_name + "----downPathh=" + downPath
                        + "----current=" + current);
                // current is the start page later passed to cartoonView.init. The "page" extra,
                // default 0, loses one when it is above 1 and is raised to 0 when negative: 5
                // becomes 4, 1 stays 1 and -3 becomes 0.
                if (current > 1) {
                    current--;
                }
                if (current < 0) {
                    current = 0;
                }
                // A chapter file already on disk takes the place of any online URL.
                if (downPath != null && FileManager.isFileExist(downPath)) {
                    onlineUrl = downPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PrintLog.d("trace", "进入离线状态了------------------------------------------");
        }
        // Must come before the findViewById calls below, which return null until the layout is
        // set.
        setContentView(R.layout.cartoonview);
        {
            RLLoadingProgress = (RelativeLayout) findViewById(R.id.RLLoadingProgress);
            // Shows the loading overlay at 10%. While RLLoadingProgressIsVisible is true, the menu
            // key only shows a toast.
            RLLoadingProgress.setVisibility(View.VISIBLE);
            RLLoadingProgressIsVisible = true;
            progressbarTextView = (TextView) findViewById(R.id.progressbarTextView);
            progressbarTextView.setText("10%");

            maskLayout = (LinearLayout) findViewById(R.id.mask_layout);
            menuMask = (RelativeLayout) findViewById(R.id.menuMask);

            titleTextView = (TextView) findViewById(R.id.opusname);
            titleTextView.setText(p_name);
            this.netTypeTextView = (TextView) findViewById(R.id.NetWorkType);
            this.netTypeTextView.setText(ChangeAPN.currentNetType);

            infoTextView = (TextView) findViewById(R.id.companyInfo);
            hintTextView = (TextView) findViewById(R.id.hint_text);

            show_chapter_list = (LinearLayout) findViewById(R.id.show_chapter_list);
            listView = (ListView) findViewById(R.id.listview);
            pLoading = (ProgressBar) findViewById(R.id.load);
            errorhint = (TextView) findViewById(R.id.errorhint);
            menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
            settingsLayout = (LinearLayout) findViewById(R.id.settingslayout);
            brightnessBar = (SeekBar) findViewById(R.id.seekbar);
            // The slider starts at the system brightness, raised to at least 20. SeekBar clamps
            // values above its max, so a system level of 255 shows as 225.
            brightnessBar.setMax(maxPadding - minPadding);
            int brightness = NormalUtil.getScreenBrightness(this);
            brightness = brightness < 20 ? 20 : brightness;
            brightnessBar.setProgress(brightness);
            brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
            //目录
            chapterListButton = (Button) findViewById(R.id.chapteList);
            chapterListButton.setOnClickListener(new MenuResetClickListener(this));
            //退出
            backwardButton = (Button) findViewById(R.id.Backward);
            backwardButton.setOnClickListener(new ExitClickListener(this));
            //有图
            pageButton = (Button) findViewById(R.id.pageButton);
            pageButton.setOnClickListener(new BrightnessPanelClickListener(this));
            //分享
            commentButton = (Button) findViewById(R.id.commentButton);
            commentButton.setOnClickListener(new DelegateClickListener(this));
            //选集
            menuButton = (Button) findViewById(R.id.menuButton);
            menuButton.setOnClickListener(new ShowChapterClickListener(this));
        }
        //判断下载文件是否存在，没有就下载
        if (downPath != null
                && (downPath == null || FileManager.isFileExist(downPath))) {
            initView();
        } else {
            // Reached when downPath is null or its file is missing; otherwise initView has already
            // run. The free ratio is scaled by 100 and truncated, so 0.5 gives 50 and 1.0 gives
            // 100, and it is passed to DelayedPlayRunnable on the worker.
            int isFree = (int) (currentContent.getIsFree() * 100);
            startWorkerThread(new DelayedPlayRunnable(this, isFree));
        }
    }

    /**
     * 播放器中从目录选集播放
     *
     * @param activity
     * @param productContent
     * @param source         为2时不切换目录列表
     */
    public static void onContentSelected(Activity_Move activity,
                                         ProductContent productContent, int source) {
        // Does nothing for a null productContent. The player restart is requested as a
        // Handler_NEW_START_PLAYER message, so it runs when the main thread handles that message,
        // after this method returns.
        BillingDao dao = new BillingDao();
        if (productContent != null) {
            activity.dismissMenu();
            productContent.getIsFree();

            // The existence test uses the static c_id and ctype of the chapter now playing, while
            // the row inserted is the selected productContent. Both ids go through
            // Integer.parseInt.
            if (!activity.dbHelper.isExistComicCont(Integer.parseInt(c_id),
                    Integer.parseInt(ctype))) {
                PrintLog.e(logTag, "播放器中目录选集播放-----onlien=" + onlineUrl);
                activity.dbHelper.insertComicCont(productContent);
            }
            if (source == 2) {

            } else {
                activity.showChapterList();
            }

            activity.handler.sendEmptyMessage(Handler_NEW_START_PLAYER);
        }
    }

    /**
     * 购买
     *
     * @param context  activty或者Application Context
     * @param hoString 支付点代码
     * @param listener 支付事件监听器
     */
    public static void order(Context context, String hoString,
                             OnPurchaseListener listener) {
        // Exceptions from the purchase SDK are printed and swallowed, so the caller gets no
        // failure from this method.
        try {
            PrintLog.e(logTag, "==============" + purchase.order(context, hoString, listener));
            purchase.order(context, hoString, listener);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drives the pull-down bookmark gesture, called with each drag distance dis. It first hides
    // the menu and its masks, then either shows the popup or, if it is already showing, grows it
    // by dis.
    public void showMark(float dis) {
        PrintLog.d(logTag, "dis==" + dis);
        menuMask.setVisibility(View.GONE);
        maskLayout.setVisibility(View.GONE);
        if (markPopup == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.cartoonmark, null);
            markPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (!markPopup.isShowing()) {
            // markOffset is the top margin pushed onto cartoonContainer. It is reset to 100 when
            // the popup first appears; later calls add each drag, so 100 followed by drags of 15
            // and -5 gives 115 and then 110.
            markOffset = 100;
            markPopup.showAtLocation((View) findViewById(R.id.playerViewLayout), Gravity.TOP, 0, 0);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, markOffset, 0, 0);
            cartoonContainer.setLayoutParams(params);
            ((ImageView) markPopup.getContentView().findViewById(R.id.markToggle)).setImageResource(R.drawable.mark_down);
            ((ImageView) markPopup.getContentView().findViewById(R.id.markBack)).setImageResource(R.drawable.mark_back);
            TextView markText = (TextView) markPopup.getContentView().findViewById(R.id.markText);
            // intSceneP is zero-based and bookMarkNum one-based, hence the + 1. A page that
            // already holds the bookmark gets the remove label, and any other page gets the add
            // label.
            if (bookMarkNum == (CartoonView.intSceneP + 1)) {
                markText.setText("松开删除书签");
            } else {
                markText.setText("松开添加书签");
            }

        } else {
            // The popup height and the container margin both follow markOffset, so the player
            // moves down together with the pulled popup.
            markOffset = (int) (markOffset + dis);
            ImageView mark = (ImageView) markPopup.getContentView().findViewById(R.id.markToggle);
            ImageView markb = (ImageView) markPopup.getContentView().findViewById(R.id.markBack);
            mark.setImageResource(R.drawable.mark_up);
            markb.setImageResource(R.drawable.mark_back_pull);
            PrintLog.d(logTag, "cartoonmark_y==" + markOffset);
            markPopup.update(0, 0, markPopup.getWidth(), markOffset);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, markOffset, 0, 0);
            cartoonContainer.setLayoutParams(params);
        }
    }

    // Returns the id of the entry that follows the current chapter c_id in productContents. flag
    // is set on the match, and the next loop pass returns that entry. For ids 10, 11, 12 and c_id
    // "11" the result is "12". The last id, an unknown id, an empty list or a null c_id all give
    // null.
    public String getNextChapter() {
        try {
            if (productContents != null && productContents.size() > 0) {
                int count = productContents.size();
                boolean flag = false;
                for (int i = 0; i < count; i++) {
                    if (flag) {
                        return productContents.get(i).getContentId() + "";
                    }
                    flag = (c_id.equalsIgnoreCase(productContents.get(i)
                            .getContentId() + ""));
                }
            }
        } catch (Exception e) {
            PrintLog.e(logTag, "getNextChapter()-----" + e);
        }
        return null;
    }

    // Returns the title of the entry whose id equals c_id, compared without case, so c_id "11"
    // gives the title of chapter 11 itself. It returns null when nothing matches or the list is
    // empty, and any exception is swallowed.
    public String getNextChapterName() {
        try {
            if (productContents != null && productContents.size() > 0) {
                int count = productContents.size();
                for (int i = 0; i < count; i++) {
                    if ((c_id.equalsIgnoreCase(productContents.get(i)
                            .getContentId() + ""))) {
                        return productContents.get(i).getContentTitle() + "";
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Returns the element that productContents itself holds for c_id, not a copy, so changes made
    // to it show through the list. It returns null when there is no match.
    public ProductContent getNextChapterInfo() {
        try {
            if (productContents != null && productContents.size() > 0) {
                int count = productContents.size();
                for (int i = 0; i < count; i++) {
                    if ((c_id.equalsIgnoreCase(productContents.get(i)
                            .getContentId() + ""))) {
                        ProductContent pc = new ProductContent();
                        pc = productContents.get(i);
                        return pc;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Called when a pull is released, and returns true only if the bookmark popup was showing,
    // which tells the caller the gesture was a bookmark pull. It toggles the bookmark on the
    // current one-based page: with intSceneP 4 and bookMarkNum 5 the mark is cleared to 0,
    // otherwise it becomes 5.
    public boolean stopMark() {
        if (markPopup != null && markPopup.isShowing()) {
            menuHandler.sendEmptyMessage(2);
            if (bookMarkNum == (CartoonView.intSceneP + 1)) {
                bookMarkNum = 0;
            } else {
                bookMarkNum = CartoonView.intSceneP + 1;
            }
            return true;
        } else {
            return false;
        }

    }

    // Builds the page picker once, with a gallery, its adapter and a seek bar whose max is the
    // gallery count minus one, and reuses it afterwards. A reused picker refreshes its adapter
    // only when the page count has changed. CartoonView.dtm must be set, because its dataPositions
    // length is read on both paths.
    public static void showPagePicker(Activity_Move activity) {
        if (activity.pagePopup == null) {
            if (activity.pagePopup == null) {
                LayoutInflater inflater =
                        (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = inflater.inflate(R.layout.jumpview, null);
                activity.pageGallery = (Gallery) contentView.findViewById(R.id.pagegallery);
                activity.pageAdapter = new ChapterGridAdapter(activity, activity);
                activity.pageGallery.setAdapter(activity.pageAdapter);
                chapterCount = CartoonView.dtm.dataPositions.length;
                activity.pageSeekBar = (SeekBar) contentView.findViewById(R.id.progressseekbar);
                activity.pageSeekBar.setMax(activity.pageGallery.getCount() - 1);
                activity.pageGallery.setOnItemSelectedListener(new PageSpinnerListener(activity));
                activity.pageGallery.setOnItemClickListener(new ChapterItemClickListener(activity));
                activity.pageSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(activity));
                activity.pagePopup = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            }

        } else {
            if (chapterCount != CartoonView.dtm.dataPositions.length) {
                activity.pageAdapter.notifyDataSetChanged();
                chapterCount = CartoonView.dtm.dataPositions.length;
            }
        }
        activity.pageSeekBar.setProgress(CartoonView.intSceneP + 1);
        activity.pageGallery.setSelection(CartoonView.intSceneP);
        activity.pagePopup.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom of the player, raised by 140 pixels.
        activity.pagePopup.showAtLocation((View) activity.findViewById(R.id.playerViewLayout), Gravity.BOTTOM, 0, 140);
    }

    // Acts only when the picker is showing. It dismisses the picker and returns the bottom buttons
    // to their gray, transparent normal look.
    public void closejumpPage() {
        if (pagePopup != null && pagePopup.isShowing()) {
            pagePopup.dismiss();
            chapterListButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.play_chapter_normal),
                    null, null);
            menuButton
                    .setCompoundDrawablesWithIntrinsicBounds(null, this
                            .getResources().getDrawable(R.drawable.play_menu_normal), null,
                            null);
            pageButton.setCompoundDrawablesWithIntrinsicBounds(null, this
                            .getResources().getDrawable(R.drawable.play_page_normal),
                    null, null);
            pageButton.setTextColor(Color.GRAY);
            menuButton.setTextColor(Color.GRAY);
            commentButton.setTextColor(Color.GRAY);
            chapterListButton.setTextColor(Color.GRAY);
            pageButton.setBackgroundResource(R.color.transparent);
            menuButton.setBackgroundResource(R.color.transparent);
            commentButton.setBackgroundResource(R.color.transparent);
            chapterListButton.setBackgroundResource(R.color.transparent);
        }
    }

    public static ImageView getCoverImageView(Activity_Move activity) {
        return activity.coverImageView;
    }

    public static Button getShareButton(Activity_Move activity) {
        return activity.shareButton;
    }

    public static void setOauthToken(Activity_Move activity,
                                     Oauth2AccessToken oauthToken) {
        activity.oauthToken = oauthToken;
    }

    public static Oauth2AccessToken getOauthToken(Activity_Move activity) {
        return activity.oauthToken;
    }

    // commentPopup must already exist, so showCommentPopup has to have run at least once. Closing
    // also empties the typed text and hides the chapter list.
    public static void closeCommentPopup(Activity_Move activity) {
        if (activity.commentPopup.isShowing()) {
            activity.commentEdit.setText("");
            activity.commentPopup.dismiss();
            activity.maskLayout.setVisibility(View.GONE);
            show_chapter_list.setVisibility(View.GONE);
            activity.pageButton
                    .setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_page_normal), null, null);
            activity.menuButton
                    .setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_menu_normal), null, null);
            activity.commentButton
                    .setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_comment_normal), null, null);
            activity.pageButton.setTextColor(Color.GRAY);
            activity.menuButton.setTextColor(Color.GRAY);
            activity.commentButton.setTextColor(Color.GRAY);
            activity.chapterListButton.setTextColor(Color.GRAY);
            activity.pageButton.setBackgroundResource(R.color.transparent);
            activity.menuButton.setBackgroundResource(R.color.transparent);
            activity.commentButton.setBackgroundResource(R.color.transparent);
            activity.chapterListButton.setBackgroundResource(R.color.transparent);
        }
    }

    // Requests share info on the worker, which is dropped if the worker is busy, and builds the
    // share popup the first time. It then shows the popup centred, highlights the comment button
    // and resets the other buttons.
    public static void showCommentPopup(Activity_Move activity) {
        activity.startWorkerThread(new ShareInfoRunnable(activity));
        if (activity.commentPopup == null) {
            if (activity.commentPopup == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View contentView = inflater.inflate(R.layout.cartoonmshare, null);
                activity.coverImageView = (ImageView) contentView
                        .findViewById(R.id.coverImageView);
                activity.commentEdit = (EditText) contentView
                        .findViewById(R.id.shareEdit);

                TextView cartoonTitle = (TextView) contentView
                        .findViewById(R.id.shareopusname);
                TextView authorName = (TextView) contentView
                        .findViewById(R.id.authorName);
                cartoonTitle.setText(p_name);
                authorName.setText("(来自：示例通信“示例漫画”——" + activity.authorName + ")");


                // The imgSize token in the cover URL is replaced with a fixed size code before
                // loading. A bitmap that comes back at once is shown and also saved to a file
                // named after p_name.
                String imagepath = coverImagePath.replace("imgSize", "204255");
                Bitmap coverImage = activity.mImageLoader.asyncLoadDraBitmap(imagepath,
                        new ImageLoadedCallback(activity));
                if (coverImage != null) {
                    activity.coverImageView.setImageBitmap(coverImage);
                    FileManager.saveMyBitmap(p_name, coverImage);
                }
                activity.shareButton = (Button) contentView
                        .findViewById(R.id.shareButton);

                ImageButton noKeyBoardIconButton = (ImageButton) contentView.findViewById(R.id.no_keyboard_icon);
                activity.shareIcon = (ImageView) contentView.findViewById(R.id.shareIcon);

                // diff is today minus the stored wodm time, with both dates parsed as yyyy-MM-dd,
                // in milliseconds from Date.getTime. It stays 0 when no time is stored or parsing
                // fails.
                String today = NormalUtil.getSysTime("yyyy-MM-dd");
                String oldDateStr;
                long diff = 0;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date todayDate = simpleDateFormat.parse(today);
                    Date oldDate;
                    if (NormalUtil.ReadSharedPreferencesString(activity, "wodm", "time", null) != null) {
                        oldDateStr = NormalUtil.ReadSharedPreferencesString(activity, "wodm", "time", null);
                        oldDate = simpleDateFormat.parse(oldDateStr);
                        diff = todayDate.getTime() - oldDate.getTime();

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The Weibo binding counts as bound only when diff is at most 7 and both
                // expires_in and token are stored in wodm preferences. Bound shows the bound icon
                // and makes the share button clickable; otherwise the button is unclickable. With
                // no stored time, diff is 0 and the two stored values alone decide.
                if (diff <= 7 && NormalUtil.ReadSharedPreferencesString(activity, "wodm", "expires_in", null) != null
                        && NormalUtil.ReadSharedPreferencesString(activity, "wodm", "token", null) != null) {
                    activity.shareIcon.setImageResource(R.drawable.share_weibo_bound);
                    activity.shareButton.setClickable(true);
                } else {
                    activity.shareIcon.setImageResource(R.drawable.share_weibo_unbound);
                    activity.shareButton.setClickable(false);
                }

                // Both listeners get the diff computed here when the popup is created. Later shows
                // reuse these listeners and that same diff.
                activity.shareIcon
                        .setOnClickListener(new BindWeiboClickListener(activity,
                                diff));

                activity.shareButton
                        .setOnClickListener(new ShareClickListener(activity,
                                diff));

                noKeyBoardIconButton
                        .setOnClickListener(new KeyboardHiddenClickListener(activity));

                activity.commentPopup = new PopupWindow(contentView,
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
        }
        // The window resizes for the soft keyboard and starts with it hidden, so the share text
        // box is not covered when typing begins.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity.maskLayout.setVisibility(View.VISIBLE);
        // Only one panel is open at a time, so the page picker and the settings layout are closed
        // before the share popup appears.
        if (activity.pagePopup != null && activity.pagePopup.isShowing()) {
            activity.closejumpPage();
        }
        activity.settingsLayout.setVisibility(View.GONE);
        // A PopupWindow must be focusable for its EditText to receive keyboard input.
        activity.commentPopup.setFocusable(true);
        activity.commentPopup.showAtLocation((View) activity.findViewById(R.id.playerViewLayout),
                Gravity.CENTER, 0, 0);
        show_chapter_list.setVisibility(View.GONE);
        activity.menuButton
                .setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_menu_normal),
                        null, null);
        activity.commentButton
                .setCompoundDrawablesWithIntrinsicBounds(null, activity
                        .getResources().getDrawable(R.drawable.play_comment_selected),
                        null, null);
        activity.pageButton.setCompoundDrawablesWithIntrinsicBounds(null, activity
                        .getResources().getDrawable(R.drawable.play_page_normal),
                null, null);
        activity.pageButton.setTextColor(Color.GRAY);
        activity.menuButton.setTextColor(Color.GRAY);
        activity.chapterListButton.setTextColor(Color.GRAY);
        activity.commentButton.setTextColor(Color.WHITE);
        activity.pageButton.setBackgroundResource(R.color.transparent);
        activity.menuButton.setBackgroundResource(R.color.transparent);
        activity.commentButton.setBackgroundResource(R.drawable.play_button_selected_bg);
        activity.chapterListButton
                .setBackgroundResource(R.color.transparent);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity_Move activity) {
        // Does nothing when no view in the activity has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showMenuPop() {
        menuLayout.setVisibility(View.VISIBLE);
        menuMask.setVisibility(View.VISIBLE);
    }

    // Hides the menu, its mask and settings, and returns all bottom buttons to the gray,
    // transparent normal look.
    public void dismissMenu() {
        menuLayout.setVisibility(View.GONE);
        menuMask.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);

        menuButton
                .setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.play_menu_normal), null,
                        null);
        commentButton
                .setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.play_comment_normal),
                        null, null);
        pageButton.setCompoundDrawablesWithIntrinsicBounds(null
                        , getResources().getDrawable(R.drawable.play_page_normal),
                null, null);
        menuButton
                .setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.play_menu_normal), null,
                        null);
        pageButton.setTextColor(Color.GRAY);
        menuButton.setTextColor(Color.GRAY);
        chapterListButton.setTextColor(Color.GRAY);
        commentButton.setTextColor(Color.GRAY);
        pageButton.setBackgroundResource(R.color.transparent);
        menuButton.setBackgroundResource(R.color.transparent);
        commentButton.setBackgroundResource(R.color.transparent);
        chapterListButton.setBackgroundResource(R.color.transparent);
    }

    /**
     * 获取作品分享信息
     */
    public void getShareInfoRun() {
        // Any exception is only logged and leaves shareInfo unchanged.
        GetShareOpusInfoDao dao = new GetShareOpusInfoDao();
        try {
            shareInfo = dao.loadShareInfo(p_id, ctype + "");
        } catch (Exception e) {
            PrintLog.e(logTag, "获取内容数据失败!");
        }
    }

    /**
     * 获取内容数据
     *
     * @param isShow 是否在获取内容失败或为空时提示
     */
    public void contentListRun(boolean isShow) {
        // There are three outcomes. A thrown error gives the fail toast when isShow is true. A
        // null or empty result without error gives the no-data toast when isShow is true. Anything
        // else replaces the list and posts a refresh with a slide-in animation. showToast posts to
        // postHandler, so this method can report from a background thread.
        ProductContentDao dao = new ProductContentDao();
        ArrayList<ProductContent> productContents = null;
        boolean is_faild = false;
        try {
            productContents = dao.loadProductInfo(p_id, ctype + "");
        } catch (Exception e) {
            is_faild = true;
            if (isShow) {
                showToast("获取内容数据失败!");
            }
        }
        // A null result is treated as size 0 and follows the empty path.
        if ((productContents != null ? productContents.size() : 0) == 0) {
            if (!is_faild && isShow) {
                showToast("没有任何内容数据哦");
            }
        } else {
            //新数据更新在后且刷新ListView
            if (Activity_Move.this.productContents != null && Activity_Move.this.productContents.size() > 0) {
                // The old list object is emptied before the field is pointed at the new one, so
                // any holder of the old reference sees an empty list rather than stale chapters.
                Activity_Move.this.productContents.clear();
            }
            Activity_Move.this.productContents = productContents;
            // 动画显示
            int viewWidth = show_chapter_list.getMeasuredWidth();
            // Slides in from its own width to the left over 300 ms. If the panel was never
            // measured, the width is 0 and the animation covers no distance.
            TranslateAnimation transAnimation = new TranslateAnimation(-viewWidth, 0, 0, 0);
            transAnimation.setDuration(300);
            postHandler.post(new ChapterListRefreshRunnable(this, isShow,
                    transAnimation));
        }
    }

    // Toggles the chapter list. Opening with no chapters loaded starts ChapterListLoadRunnable on
    // the worker, and opening with chapters posts a 300 ms slide-in. Closing slides the panel out
    // to the left and resets the buttons.
    public void showChapterList() {
        int viewWidth = show_chapter_list.getMeasuredWidth();

        if (pagePopup != null && pagePopup.isShowing()) {
            closejumpPage();
        }
        settingsLayout.setVisibility(View.GONE);

        if (show_chapter_list.getVisibility() == View.GONE) {
            if (productContents == null
                    || (productContents.isEmpty())) {
                startWorkerThread(new ChapterListLoadRunnable(this));
            } else {
                TranslateAnimation anim = new TranslateAnimation(-viewWidth, 0, 0, 0);
                anim.setDuration(300);
                postHandler.post(new ChapterListSlideRunnable(this, anim));
            }
        } else {
            TranslateAnimation anim = new TranslateAnimation(0, -viewWidth, 0, 0);
            anim.setDuration(300);
            show_chapter_list.setVisibility(View.GONE);
            show_chapter_list.setAnimation(anim);

            menuButton
                    .setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(R.drawable.play_menu_normal), null,
                            null);
            chapterListButton.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(R.drawable.play_chapter_normal),
                    null, null);
            pageButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    this.getResources().getDrawable(R.drawable.play_page_normal), null,
                    null);
            pageButton.setTextColor(Color.GRAY);
            menuButton.setTextColor(Color.GRAY);
            commentButton.setTextColor(Color.GRAY);
            chapterListButton.setTextColor(Color.GRAY);
            pageButton.setBackgroundResource(R.color.transparent);
            menuButton.setBackgroundResource(R.color.transparent);
            commentButton.setBackgroundResource(R.color.transparent);
            chapterListButton.setBackgroundResource(R.color.transparent);
        }
    }

    // Static entry to findViewUrl for code outside the class.
    public static String findViewUrlOf(Activity_Move activity, String cid) {
        return activity.findViewUrl(cid);
    }

    /**
     * 按章节id查找播放地址
     *
     * @param cid
     * @return
     */
    private String findViewUrl(String cid) {
        // Ids are compared as text without case. The result is null when there is no match, the
        // list is empty, or cid is null; the exception in that last case is swallowed.
        try {
            if (productContents != null && productContents.size() > 0) {
                int count = productContents.size();
                for (int i = 0; i < count; i++) {
                    if ((cid.equalsIgnoreCase(productContents.get(i).getContentId() + ""))) {
                        return productContents.get(i).getViewUrl();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public Button favoriteButton;

    // Wires up the player once the chapter source is known. It sets chapter-list clicks, favourite
    // state and the battery receiver, then calls cartoonView.init with handler and the start page.
    // After that it publishes onlineUrl to the downloader and to CartoonView, and posts
    // initRunnable.
    public void initView() {
        listView.setOnItemClickListener(new MoveChapterListClickListener(this));
        favoriteButton = (Button) findViewById(R.id.favoritesButton);

        // The database favourite flag wins unless it is 0, in which case the content's own flag is
        // used. Only 1 means loved, so database 0 with content 1 is loved, while database 2 is
        // not.
        int loveFlag = dbHelper.isLovedComicOpus(Integer.parseInt(p_id),
                Integer.parseInt(ctype));
        loveFlag = loveFlag == 0 ? currentContent.isIsloved() : loveFlag;

        if (loveFlag == 1) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.play_like_selected), null, null);
            favoriteButton.setTextColor(0xFFFFFFFF);
            isLoved = true;
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.play_like_normal), null, null);
            favoriteButton.setTextColor(Color.GRAY);
            isLoved = false;
        }
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
        backButton = (Button) findViewById(R.id.backButton);
        contName = (TextView) findViewById(R.id.contName);
        contName.setText(c_name);
        cacheProgressBar = (ProgressBar) findViewById(R.id.cacheStatusBar);
        // Battery broadcasts reach batteryReceiver from this point on; the registration happens on
        // each initView call.
        registerReceiver(this.batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        cartoonView = (CartoonView) findViewById(R.id.cartoonView);
        /* 播放器初始化 */
        cartoonView.init(handler, current);
        // The downloader and the player both read the source from these static fields.
        DownloadTaskManager_new.downloadFileName = onlineUrl;
        CartoonView.CartoonUrl = onlineUrl;
        PrintLog.d(logTag, CartoonView.CartoonUrl + "");
        /* 获取返回视图的主要部分的上容器Layout */
        cartoonContainer = (RelativeLayout) findViewById(R.id.cartoonContainer);
        cartoonContainer.setDrawingCacheEnabled(true);
        uiHandler = new Handler();
        uiHandler.post(initRunnable);
        this.netTypeTextView.setText(ChangeAPN.currentNetType);
    }

    /**
     * 获取章节播放地址并切换播放；playType 为 "2" 时保存阅读记录后退出
     */
    public void getPlayUrl(String contentId, String sourceId, String playType,
                           boolean updateOnly, String extra) {
        // Asks the server for the chapter's play address, passing the current one-based page, and
        // switches the player to it. With updateOnly set, it only posts an update runnable.
        // Otherwise it stops the running download task and resets the player to page 0 on the new
        // source. With playType "2" it goes on to save history and end the whole process.
        ChangePlayDao dao = new ChangePlayDao();
        if (playType.equals("2")) {
            handler.sendEmptyMessage(30);
        }
        ProContent proContent;
        try {
            // Any exception is logged and treated like an empty answer, which sends control to the
            // offline branch below.
            proContent = dao.getChangePlay(contentId, "" + ctype, p_id, sourceId, null,
                    playType, (CartoonView.intSceneP + 1) + "", extra);
        } catch (Exception e) {
            PrintLog.e(logTag, "" + e);
            proContent = null;
        }
        if (proContent != null) {
            onlineUrl = proContent.getViewUrl();
            // A chapter file on disk takes the place of the server URL.
            if (downPath != null && FileManager.isFileExist(downPath)) {
                onlineUrl = downPath;
            }
            // isOnline follows the "http" prefix of whichever source was chosen. saveHistory and
            // the exit path below rely on it to tell a local file from a URL.
            if (onlineUrl.startsWith("http")) {
                isOnline = true;
            } else {
                isOnline = false;
            }
            if (updateOnly) {
                postHandler.post(new OnlinePlayerUpdateRunnable(this));
            } else {
                if (CartoonView.dtm != null) {
                    // The old source's download task is stopped before the player is reset.
                    CartoonView.dtm.stopTask();
                }
                postHandler.post(new OnlinePlayerResetRunnable(this));
                // The reset puts the player on page 0 with the new URL.
                CartoonView.setSeekBar = true;
                CartoonView.intSceneP = 0;
                CartoonView.CartoonUrl = onlineUrl;
                cartoonView.updateState(999);
            }
            if (playType.equals("2")) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String saveOffLine = null;
                    // A local file path is moved into saveOffLine and onlineUrl is set to null, so
                    // the history row records it as the download path, not the online path.
                    if (!TextUtils.isEmpty(onlineUrl) && !isOnline
                            && FileManager.isFileExist(onlineUrl)) {
                        saveOffLine = onlineUrl;
                        onlineUrl = null;
                    }
                    // Three cases. If the work and the chapter are both in history, the page and
                    // paths are updated. If the work is there but not this chapter, the full row
                    // is written. If the work is new, a row is inserted. Every branch stores the
                    // page as intSceneP + 1.
                    if (dbHelper != null && c_id != null) {
                        PrintLog.e("DBHelper", "存在否。。。。" + dbHelper.isExistHistory(1, Integer.parseInt(p_id)) + "--->c_id=" + c_id);
                        if (dbHelper.isExistHistory(1, Integer.parseInt(p_id))) {
                            if (dbHelper.isExistContHistory(1, Integer.parseInt(c_id))) {
                                dbHelper.updateHistory(1, Integer.parseInt(c_id),
                                        (CartoonView.intSceneP + 1) + "");
                                if (onlineUrl != null) {
                                    dbHelper.updateHistoryOnLinePath(1, Integer
                                            .parseInt(c_id), onlineUrl);
                                }
                                if (saveOffLine != null) {
                                    dbHelper.updateHistoryDownPath(1,
                                            Integer.parseInt(c_id), saveOffLine);
                                }
                            } else {
                                dbHelper.updateHistory(1, Integer.parseInt(c_id),
                                        Integer.parseInt(p_id), c_name,
                                        (CartoonView.intSceneP + 1) + "", onlineUrl,
                                        saveOffLine);
                            }
                            PrintLog.e("DBHelper", "更新最近阅读了位置。。。。" + CartoonView.intSceneP + 1);
                        } else {
                            PrintLog.e("DBHelper", "保存最近阅读了位置。。。。" + CartoonView.intSceneP + 1);
                            PrintLog.e("DBHelper", "保存最近阅读了的章节。。。。" + c_id);
                            dbHelper.insertHistory(1, Integer.parseInt(p_id), Integer
                                    .parseInt(c_id), p_name, c_name,
                                    (CartoonView.intSceneP + 1) + "", onlineUrl,
                                    saveOffLine);
                        }
                        // When a content-table row exists for the chapter, it gets the same page.
                        if (dbHelper.isExistComicCont(Integer.parseInt(c_id), 1)) {
                            dbHelper.updateComicContPage(Integer.parseInt(c_id),
                                    (CartoonView.intSceneP + 1) + "", 1);
                        }
                    } else {
                        PointUIUtil.displayToast(this, "最近阅读信息保存失败!");
                    }
                    // 通知收藏状态变化
                    Intent intent = new Intent();
                    // Tells other screens the favourite state of this work: isloved is 1 when
                    // loved and 2 otherwise.
                    intent.setAction("com.wodm.update.loved");
                    intent.putExtra("opusid", p_id);
                    intent.putExtra("ctype", ctype);
                    intent.putExtra("isloved", isLoved ? 1 : 2);
                    sendBroadcast(intent);
                    // The temporary mms folder is removed before exit.
                    File tempFolder = new File(FileManager.getConttempFolderPath() + "mms");
                    if (tempFolder.exists()) {
                        FileWriteTask.deleteDirectory(tempFolder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // FileWriteTask deletes the chapter only when the player's download task has a
                // non-empty chapterId.
                if (cartoonView != null && CartoonView.dtm != null
                        && CartoonView.dtm.chapterId != "" && CartoonView.dtm.chapterId.length() > 0) {
                    FileWriteTask.deleteChapter();
                }
                // After the cleanup, the activity finishes and System.exit(0) ends the whole
                // process. Nothing after it runs, and every other activity of the app ends with
                // it.
                handler.sendEmptyMessage(31);
                finish();
                System.gc();
                System.exit(0);
            }
        } else {
            // Without a server answer, the local file is used when present; otherwise onlineUrl
            // keeps its previous value. A null source counts as offline.
            if (downPath != null && FileManager.isFileExist(downPath)) {
                onlineUrl = downPath;
            }
            if (onlineUrl != null && onlineUrl.startsWith("http")) {
                isOnline = true;
            } else {
                isOnline = false;
            }
            if (updateOnly) {
                postHandler.post(new OfflinePlayerUpdateRunnable(this));
            } else {
                if (CartoonView.dtm != null) {
                    CartoonView.dtm.stopTask();
                }
                postHandler.post(new OfflinePlayerResetRunnable(this));
                CartoonView.setSeekBar = true;
                CartoonView.intSceneP = 0;
                CartoonView.CartoonUrl = onlineUrl;
                cartoonView.updateState(999);
            }
        }
    }

    /**
     * 点赞或取消点赞
     */
    public void setLikeFlag(boolean isLike) {
        // The favourite button is disabled until likeRun posts the runnable that enables it again.
        // The request runs on its own new thread, not in the worker slot, so a busy worker does
        // not block it.
        if (productInfo != null) {
            final ProductInfo params = productInfo;
            new Thread(new MoveLikeRunnable(this, params, isLike)).start();
            favoriteButton.setClickable(false);
        }
    }

    /**
     * @param productInfo 作品信息
     * @param isLike      是否点赞，true表示点赞，false表示取消点赞
     */
    public void likeRun(ProductInfo productInfo, boolean isLike) {
        // result is true only when the server call returns true. On success, isLoved becomes 1 for
        // a like and 2 for an unlike, and the database is updated to match. Any failure, including
        // an exception, gives a fail toast. A database error after success shows the
        // database-error toast, followed by the success toast as well.
        LikeDao dao = new LikeDao();
        boolean result = false;
        try {
            result = dao.sendLikeRequest(productInfo, isLike);
            if (result) {
                PrintLog.d(logTag, "likeRun result ==== " + result);
                productInfo.setIsLoved(isLike ? 1 : 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!result) {
                if (isLike) {
                    showToast(getString(R.string.homepage_like_fail));
                } else {
                    showToast(getString(R.string.homepage_unlike_fail));
                }
            } else {
                if (result) {
                    if (isLike) {
                        try {
                            //添加数据库
                            dbHelper.insertLikeInfo(productInfo.getPid(),
                                    productInfo.getCtype(),
                                    productInfo.getLastUpdate());
                            dbHelper.updateOpusLoved(productInfo.getPid(),
                                    productInfo.getCtype(), productInfo
                                            .getIsLoved());
                        } catch (Exception e) {
                            showToast(getString(R.string.homepage_like_dberr));
                            e.printStackTrace();
                        }
                    } else {
                        // These locals shadow the static ctype field; here ctype is the int taken
                        // from productInfo.
                        int ctype = productInfo.getCtype();
                        int pid = productInfo.getPid();
                        //取消点赞，删除数据库
                        try {
                            dbHelper.deleteLikeInfo(ctype, pid);
                            dbHelper.updateOpusLoved(productInfo.getPid(),
                                    productInfo.getCtype(), productInfo
                                            .getIsLoved());
                        } catch (Exception e) {
                            showToast(getString(R.string.homepage_like_dberr));
                            e.printStackTrace();
                        }
                    }
                    if (isLike) {
                        showToast(getString(R.string.homepage_like_suc));
                    } else {
                        showToast(getString(R.string.homepage_unlike_suc));
                    }
                }
            }

            // 重新设定点赞按钮
            postHandler.post(new LikeUiRunnable(this, productInfo));
            // Posted after the look-refresh runnable on the same handler, so the button becomes
            // clickable only after its look has been updated.
            postHandler.post(new Runnable() {
                public void run() {
                    favoriteButton.setClickable(true);
                }
            });
        }
    }

    // Accepts one background job at a time. While workerThread is set, a new runnable is dropped
    // with a log line, not queued. MoveWorkerRunnable wraps the job, and a call to overrun frees
    // the slot.
    private void startWorkerThread(Runnable runnable) {
        if (workerThread != null) {
            Log.i(logTag, "WorkerThread has already been started!");
            return;
        }
        PrintLog.d(logTag, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        workerThread = new Thread(new MoveWorkerRunnable(this, runnable), "Loading Worker");
        workerThread.start();
    }

    public void beforun() {

    }

    // Frees the worker slot so that startWorkerThread accepts the next job.
    public void overrun() {
        workerThread = null;
    }

    // Posts to postHandler, which was created with the activity on the main thread, so this can be
    // called from any thread.
    public void showToast(String toast) {
        postHandler.post(new ToastRunnable(this, toast));
    }

    /**
     * 后退处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the topmost open panel in this order: page picker, settings, chapter list,
        // menu. With none open, it calls goDestroy. Menu toggles the bottom menu only when the
        // loading overlay is gone and barNextIsLoadingSuccess is false, and it does not open the
        // menu while the chapter list is open. Other keys go to the platform.
        boolean isAction = false;
        PrintLog.d("Activity_Move", "11111keyCode=" + keyCode);

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (pagePopup != null
                        && pagePopup.isShowing()) {
                    closejumpPage();
                } else if (settingsLayout != null
                        && settingsLayout.getVisibility() == View.VISIBLE) {
                    settingsLayout.setVisibility(View.GONE);
                    menuButton
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    getResources().getDrawable(R.drawable.play_menu_normal),
                                    null, null);
                    commentButton
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    getResources().getDrawable(R.drawable.play_comment_normal),
                                    null, null);
                    pageButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(R.drawable.play_page_normal),
                            null, null);
                    menuButton
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    getResources().getDrawable(R.drawable.play_menu_normal),
                                    null, null);
                    pageButton.setTextColor(Color.GRAY);
                    menuButton.setTextColor(Color.GRAY);
                    chapterListButton.setTextColor(Color.GRAY);
                    commentButton.setTextColor(Color.GRAY);
                    pageButton
                            .setBackgroundResource(R.color.transparent);
                    menuButton
                            .setBackgroundResource(R.color.transparent);
                    commentButton
                            .setBackgroundResource(R.color.transparent);
                    chapterListButton
                            .setBackgroundResource(R.color.transparent);
                } else if (show_chapter_list != null
                        && show_chapter_list.getVisibility() == View.VISIBLE) {
                    show_chapter_list.setVisibility(View.GONE);
                    menuButton
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    getResources().getDrawable(R.drawable.play_menu_normal),
                                    null, null);
                    chapterListButton
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    getResources().getDrawable(R.drawable.play_chapter_normal),
                                    null, null);
                    pageButton.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(R.drawable.play_page_normal),
                            null, null);
                    pageButton.setTextColor(Color.GRAY);
                    menuButton.setTextColor(Color.GRAY);
                    commentButton.setTextColor(Color.GRAY);
                    chapterListButton.setTextColor(Color.GRAY);
                    pageButton
                            .setBackgroundResource(R.color.transparent);
                    menuButton
                            .setBackgroundResource(R.color.transparent);
                    commentButton
                            .setBackgroundResource(R.color.transparent);
                    chapterListButton
                            .setBackgroundResource(R.color.transparent);
                } else if (menuLayout != null
                        && menuLayout.getVisibility() == View.VISIBLE) {
                    dismissMenu();
                    if (pagePopup != null
                            && pagePopup.isShowing()) {
                        closejumpPage();
                    }
                } else {
                    goDestroy();
                }
                break;
            case KeyEvent.KEYCODE_MENU: {
                if ((!RLLoadingProgressIsVisible)
                        && (!barNextIsLoadingSuccess)) {
                    if ((menuLayout.getVisibility() == View.VISIBLE)
                            || (keyCode != KeyEvent.KEYCODE_MENU)) {
                        menuLayout.setVisibility(View.GONE);
                        menuMask.setVisibility(View.GONE);
                        maskLayout.setVisibility(View.GONE);
                    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                        if (show_chapter_list.getVisibility() == View.GONE)
                            showMenuPop();  //当目录没有打开的时候，才显示出菜单
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (menuLayout.getVisibility() == View.VISIBLE) {
                            menuLayout.setVisibility(View.GONE);
                            menuMask.setVisibility(View.GONE);
                            maskLayout.setVisibility(View.GONE);

                        }
                    }
                } else {
                    Toast.makeText(this, "请在播放时使用", Toast.LENGTH_SHORT).show();
                }
                PrintLog.d("Activity_Move", "KeyDown Menu");
                // The menu key is reported as handled in every case, even when only a toast was
                // shown.
                isAction = true;
                break;
            }
            default:
                isAction = super.onKeyDown(keyCode, event);
                break;
        }
        return isAction;
    }

    // Static entry to runFreeCheck.
    public static void triggerFreeCheck(Activity_Move activity) {
        activity.runFreeCheck();
    }

    // Passes the scaled free ratio to FreeCheckRunnable on the worker; the request is dropped if
    // the worker is busy.
    private void runFreeCheck() {
        int isFree = (int) (currentContent.getIsFree() * 100);
        startWorkerThread(new FreeCheckRunnable(this, isFree));
    }

    // Returns a bare builder; onCreateDialog shows it for id 13.
    public AlertDialog.Builder creatTuijianDialog() {
        return new AlertDialog.Builder(this);
    }

    /**
     * 保存历史记录和最后的阅读位置
     */
    public static void saveHistory(Activity_Move activity) {
        // Writes the current chapter's page, intSceneP + 1, and its source into history, after
        // first requesting FreeStatusRunnable, which is dropped if the worker is busy. As a side
        // effect, a local onlineUrl is moved into saveOffLine and the static onlineUrl becomes
        // null. Nothing is saved when dbHelper or c_id is null.
        String saveOffLine = null;
        int isFree = (int) (activity.currentContent.getIsFree() * 100);
        activity.startWorkerThread(new FreeStatusRunnable(activity, isFree));
        if (!TextUtils.isEmpty(onlineUrl) && !isOnline
                && FileManager.isFileExist(onlineUrl)) {
            saveOffLine = onlineUrl;
            Activity_Move.onlineUrl = null;
        }
        if (activity.dbHelper != null && c_id != null) {
            PrintLog.e("DBHelper", "存在否。。。。" + activity.dbHelper.isExistHistory(1, Integer.parseInt(p_id)) + "--->c_id=" + c_id);

            if (activity.dbHelper.isExistHistory(1, Integer.parseInt(p_id))) {
                if (activity.dbHelper.isExistContHistory(1, Integer.parseInt(c_id))) {
                    activity.dbHelper.updateHistory(1, Integer.parseInt(c_id),
                            (CartoonView.intSceneP + 1) + "");
                    if (onlineUrl != null) {
                        activity.dbHelper.updateHistoryOnLinePath(1, Integer
                                .parseInt(c_id), onlineUrl);
                    }
                    if (saveOffLine != null) {
                        activity.dbHelper.updateHistoryDownPath(1,
                                Integer.parseInt(c_id), saveOffLine);
                    }
                } else {
                    activity.dbHelper.updateHistory(1, Integer.parseInt(c_id),
                            Integer.parseInt(p_id), c_name,
                            (CartoonView.intSceneP + 1) + "", onlineUrl,
                            saveOffLine);
                }
                PrintLog.e("DBHelper", "更新最近阅读了位置。。。。" + CartoonView.intSceneP + 1);
            } else {
                PrintLog.e("DBHelper", "保存最近阅读了位置。。。。" + CartoonView.intSceneP + 1);
                PrintLog.e("DBHelper", "保存最近阅读了的章节。。。。" + c_id);
                activity.dbHelper.insertHistory(1, Integer.parseInt(p_id), Integer
                        .parseInt(c_id), p_name, c_name,
                        (CartoonView.intSceneP + 1) + "", onlineUrl,
                        saveOffLine);
            }
            if (activity.dbHelper.isExistComicCont(Integer.parseInt(c_id),
                    1)) {
                activity.dbHelper.updateComicContPage(Integer.parseInt(c_id),
                        (CartoonView.intSceneP + 1) + "", 1);
            }
        }

    }

    // Managed dialogs by id; ids 0, 3 and 18 give no dialog. The dialogs for CLRTC and 13 are
    // shown inside this method before being returned, and the CLRTC dialog is built once and
    // cached.
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {

            case 0:
                dialog = null;
                break;
            case CLRTC:
                if (promptDialog == null) {
                    promptDialog = new AlertDialog.Builder(this).setView(
                            dialogView).show();
                }
                dialog = promptDialog;
                break;
            case 3:

                break;

            case 13: {
                dialog = creatTuijianDialog()
                        .show();
                break;
            }

            // SetCoverImage (15) is the wrong-format prompt. 16 is the missing-file prompt, 17 the
            // network error and 19 the resource-load error. Each has its own OK listener, and 17
            // and 19 also have a cancel listener.
            case SetCoverImage:
                dialog = new AlertDialog.Builder(this).setIcon(
                        R.drawable.dialog_icon).setTitle("提示").setMessage(
                        "对不起，此格式不正确，请重新下载。").setPositiveButton("确定",
                        new FormatErrorOkListener(this)).create();
                break;
            case 16:
                dialog = new AlertDialog.Builder(this).setIcon(
                        R.drawable.dialog_icon).setTitle("提示").setMessage(
                        "对不起，该文件不存在").setPositiveButton("确定",
                        new FileMissingOkListener(this)).create();
                break;
            case 17:
                dialog = new AlertDialog.Builder(this).setIcon(
                        R.drawable.dialog_icon).setTitle("提示").setMessage(
                        "网络异常，请退出重试").setOnCancelListener(
                        new NetworkCancelListener(this)).setPositiveButton("确定",
                        new NetworkOkListener(this)).create();
                break;
            case 18:
                break;
            case 19:
                dialog = new AlertDialog.Builder(this).setIcon(
                        R.drawable.dialog_icon).setTitle("提示").setMessage(
                        "加载资源错误").setOnCancelListener(
                        new ResourceCancelListener(this)).setPositiveButton("确定",
                        new ResourceOkListener(this)).create();
                break;
        }
        return dialog;
    }

    // Prepares for leaving to send a message. It saves the slide flag, stops sliding and sets
    // isMMSBack, so that onPause keeps the saved flag and onResume restores it.
    public void SendSMS() {
        CartoonView.bakStartSlide = CartoonView.bStartSlide;
        CartoonView.bStartSlide = false;
        CartoonView.isMMSBack = true;
    }

    // Opens the platform options menu; onOptionsItemSelected handles no item.
    public void showMenu() {
        super.openOptionsMenu();
    }

    // Stores the screen size in pixels into CartoonView and picks the screen code from the width:
    // 240 and 320 each have their own code, and every other width gets the third. Each call
    // appends another &screen= parameter to CartoonView.GLOBAL, and loadIntentData makes this call
    // on every load.
    public static void getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int SCREENWIDTH = activity.getWindowManager().getDefaultDisplay().getWidth();
        int SCREENHEIGHT = activity.getWindowManager().getDefaultDisplay().getHeight();
        CartoonView.SCREENWIDTH = SCREENWIDTH;
        CartoonView.SCREENHEIGHT = SCREENHEIGHT;
        PrintLog.d("trace", "CartoonView.SCREENWIDTH=" + CartoonView.SCREENWIDTH);
        PrintLog.d("trace", "CartoonView.SCREENHEIGHT=" + CartoonView.SCREENHEIGHT);

        PrintLog.d(logTag, "KKKKKKK screenWidth=" + SCREENWIDTH
                + " screenHeight=" + SCREENHEIGHT);
        PrintLog.d("trace", "screenWidth(screenWidth*scaledDensity)="
                + SCREENWIDTH);

        String type;
        if (SCREENWIDTH == 240) {
            type = "2403200";
            screenWidthStr = type;

        } else if (SCREENWIDTH == 320) {
            type = "3204800";
            screenWidthStr = type;

        } else {
            type = "4808000";
            screenWidthStr = type;

        }
        PrintLog.d(logTag, "trace screenWidthStr(getScreenWidth)" + screenWidthStr);
        CartoonView.GLOBAL += "&screen=" + type;
        CartoonView.NeScreenWidth = SCREENWIDTH;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // With no panel open, the back key does not finish the activity directly; it starts the free
    // check on the worker instead.
    public void goDestroy() {
        runFreeCheck();
    }

    // Creates the dialog on first use, or again after hideLoading has cleared it.
    public static void showLoading(Activity_Move activity) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = CustomProgressDialog.createDialog(activity);
        }
        activity.loadingDialog.show();
    }

    public static void hideLoading(Activity_Move activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    // Reports every item as not handled.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// 点击菜单项后执行的操作
        boolean result = false;
        return result;
    }

    public static void hideProgressDialog(Activity_Move activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Flushes the image loader and clears its cache on every stop; the loader itself stays for
        // the next onStart.
        super.onStop();
        PrintLog.d("Activity_Move", "Activity onStop");
        if (mImageLoader != null) {
            mImageLoader.flush();
            mImageLoader.clearCache(false);
        }
    }

    @Override
    public void doHttpFailed(int hid, HttpRespones resp) {
        // With the starting budget of 3, the third failure and every later one start
        // MessageSevenThread.
        times--;
        if (times <= 0) {
            new MessageSevenThread(Activity_Move.this).start();
        }

    }

    @Override
    public void doHttpSuccess(int hid, HttpRespones resp) {
        byte[] data;
        try {
            data = NetTreat.readData(resp.getInputStream(),
                    -1);
            String xml = new String(data, "UTF-8");
            // postInfo keeps the text after the first comma, so "12,abc" gives "abc". With no
            // comma, indexOf returns -1 and the whole text is kept. Read or decode errors are
            // printed, and MessageSixThread is then not started.
            int index = xml.indexOf(",");
            postInfo = xml.substring(
                    index + 1,
                    xml.length());
            PrintLog.e("Activity_Move", "postInfo====" + postInfo);
            new MessageSixThread(Activity_Move.this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int count;

    // Field initializers run when the activity is constructed, before onCreate. So handler and
    // initRunnable already exist when loadIntentData and initView use them, even though they are
    // declared last.
    public Handler handler = new MainMessageHandler(this);
    public Runnable initRunnable = new TimeUpdateRunnable(this);
}

/*
 * Shows an EPUB as a sequence of page images. onCreate takes the source URL from the "info" extra,
 * binds the views and attaches each bottom-menu group to a listener class. It also starts the
 * clock updater and battery receiver and launches EpubOpenThread. loadEpubResources fills static
 * tables mapping each chapter HTML file to its first image. The mode switches walk those tables by
 * current_html_Count and post image paths to imageHandler. Helper classes reach the activity's
 * private views through the static getters, and the static page state is cleared in
 * exitThisActivity just before the process ends.
 */
package com.mivozo.Epub.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivozo.Epub.Adapter.EpubTaskAdapter;
import com.mivozo.Epub.epub.imagezoom.ImageViewTouch;
import com.mivozo.Epub.epub.util.PhoneInfoUtil;
import com.mivozo.Epub.epub.util.StringUtil;
import com.mivozo.Log.PrintLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EpubReaderBatteryReceiver;
import unnamed.CancelDialogListener;
import unnamed.ClockUpdateTask;
import unnamed.ControlsToggleClickListener;
import unnamed.EpubOpenThread;
import unnamed.FinishOnClickListener;
import unnamed.FocusToastListener;
import unnamed.GalleryOpenListener;
import unnamed.MenuToggleClickListener;
import unnamed.PageMenuClickListener;
import unnamed.PlayerMessageHandler;
import unnamed.ReadyMessageHandler;
import unnamed.ScreenModeClickListener;
import unnamed.ToggleAndHideClickListener;

/**
 * which is used to show epub content
 * 
 */
@SuppressLint("HandlerLeak")
public class PlayerActivity extends Activity {

	/**
	 * Message codes for imageHandler; the mode switches send NEXT_PAGE and LAST_PAGE with an image
	 * path as the message object.
	 */
	public static final int FIRST_PAGE = 1;

	public static final int LAST_PAGE = 2;

	public static final int NEXT_PAGE = 3;

	/**
	 * Chapter HTML names in StringUtil.htmlComp order; slot i is page i, and each name is joined
	 * to the OPS directory to reopen the file.
	 */
	public static String[] EPUB_RES_ARRAY = null;

	/**
	 * Maps each chapter name in EPUB_RES_ARRAY to the first image name found inside that file.
	 */
	public static Map<String, String> epubImageResMap = null;

	private static String currentEpubPath = null;

	public static String firstImageFilePath;

	public static String nextImageFilePath;

	public static String epubOpsDir = null;

	public static String firstImageURL = "/OPS/images/cover.jpg";

	public static boolean isOrientation = false;

	/**
	 * Index into EPUB_RES_ARRAY used by the mode switches, which move it by one each time.
	 */
	public static int current_html_Count = 0; // 当前读取的是第几页

	/**
	 * Number of slots in EPUB_RES_ARRAY, set by loadEpubResources and reset to 0 on exit.
	 */
	private static int pageCount = 0;
	
	private static String srcUrl = null;
	
	private static String cachedPath = null;
	
	private static boolean isFirstLaunch = false;

	public static boolean isJuanZiModel = false;

	/**
	 * Set to 1 by enterLandscapeMode, 2 by enterScrollMode and 3 by enterPortraitMode.
	 */
	public static int ScreenModel = 1; // 1:横屏模式 2：卷纸模式

	public static boolean isJZModel = false;

	public static boolean isLoadFirstPage = false; // 是否加载过第一页

	public static boolean isForeground = false; // 是否位于前台

	public static Handler udpateTempImageHandler = new ReadyMessageHandler();
	
	LinearLayout layoutFrame;//设置toast全局遮罩层
	
	// 以下控件用于横竖屏按钮组的设置
	public Button Button_bottom_exit;
	public Button Button_bottom_jump;
	public Button Button_bottom_shouchang;
	public Button Button_bottom_shuqian;
	public Button Button_bottom_viewImage;

	public TextView TextView_bottom_exit;
	public TextView TextView_bottom_jump;
	public TextView TextView_bottom_shouchang;
	public TextView TextView_bottom_shuqian;
	public TextView TextView_bottom_viewText;

	public LinearLayout LinearLayout_addCollection;
	public LinearLayout LinearLayout_addShuqian;
	public LinearLayout LinearLayout_cutoverView;

	public LinearLayout LinearLayout_exitApp;
	public LinearLayout LinearLayout_pageJump;

	// 横竖屏组件end
	public LinearLayout bottom_menu_p_Layout; // 用于toggle第一个layout

	public LinearLayout scrollLinearLayout;// 滚动模式的画面容器
	public Gallery galleryPages;

	public EpubTaskAdapter taskAdapter;
	public SeekBar seekBar;
	public ListView listViewImage;

	private Handler handler;

	private TextView textViewTitle;

	private Button buttonMenu;

	private TextView textViewChapter;

	private TextView textViewPage;

	private TextView textViewTime;

	private LinearLayout layoutToolbar;

	boolean menuShowing = false;

	private ImageViewTouch imageView = null;

	private long lastUpdateTime = 0;

	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure, so a lookup
	 * may return a cleared reference that callers must handle.
	 */
	private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();//Bitmap缓存

	public Handler imageHandler = new PlayerMessageHandler(this);

	boolean isLoading = false; // 是否后台加载中

	boolean isPaused = false; // 检测后台加载线程是否休眠
	
	BroadcastReceiver batteryReceiver = new EpubReaderBatteryReceiver(this);

	// 更新时间的线程
	public Runnable timeUpdater = new ClockUpdateTask(this);

	public static int getPageCount() {
		return pageCount;
	}
	
	//返回当前播放文件的下载链接
	public static String getSrcUrl() {
		return srcUrl;
	}


	public static void setCurrentEpubPath(String path) {
		currentEpubPath = path;
	}



	public static String getCurrentEpubPath() {
		return currentEpubPath;
	}



	/**
	 * These static accessors give the helper classes created with this activity access to its
	 * private views, handler and cache.
	 */
	public static ImageViewTouch getImageView(PlayerActivity a) {
		return a.imageView;
	}



	public static Handler getHandler(PlayerActivity a) {
		return a.handler;
	}



	public static Button getMenuButton(PlayerActivity a) {
		return a.buttonMenu;
	}



	public static TextView getTextViewPage(PlayerActivity a) {
		return a.textViewPage;
	}



	public static TextView getTextViewTime(PlayerActivity a) {
		return a.textViewTime;
	}



	public static LinearLayout getToolbarLayout(PlayerActivity a) {
		return a.layoutToolbar;
	}



	/**
	 * Returns the live map as a raw type, so callers read and change the same entries the activity
	 * holds.
	 */
	public static Map getBitmapCache(PlayerActivity a) {
		return a.bitmapCache;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_main);

		srcUrl = getIntent().getStringExtra("info").split(",")[2].replace(" srcUrl=", "");
		
		PhoneInfoUtil.getScreenWidth(this);
		imageView = (ImageViewTouch)findViewById(R.id.playerImageViewTouch);
		imageView.getLayoutParams();

		layoutToolbar = (LinearLayout)findViewById(R.id.layoutToolbar);
		listViewImage = (ListView)findViewById(R.id.playListView);
		layoutFrame = (LinearLayout)findViewById(R.id.layoutFrame);
		bottom_menu_p_Layout = (LinearLayout) this.findViewById(R.id.bottom_menu_p_Layout);
		// 横竖屏组件begin
		// LinearLayout_cutoverView
		// layout
		LinearLayout_cutoverView = (LinearLayout) this.findViewById(R.id.LinearLayout_cutoverView);
		Button_bottom_viewImage = (Button) this.findViewById(R.id.Button_bottom_viewImage);
		TextView_bottom_viewText = (TextView) this.findViewById(R.id.TextView_bottom_viewText);
		// Each control in a group gets its own listener instance, so the layout, its button and
		// its label all trigger the same action.
		LinearLayout_cutoverView.setOnClickListener(new ScreenModeClickListener(this));
		Button_bottom_viewImage.setOnClickListener(new ScreenModeClickListener(this));
		TextView_bottom_viewText.setOnClickListener(new ScreenModeClickListener(this));

		// LinearLayout_addShuqian
		// layout
		LinearLayout_addShuqian = (LinearLayout) this.findViewById(R.id.LinearLayout_addShuqian);
		// 按钮
		Button_bottom_shuqian = (Button) this.findViewById(R.id.Button_bottom_shuqian);
		// 文字
		TextView_bottom_shuqian = (TextView) this.findViewById(R.id.TextView_bottom_shuqian);
		// toggle
		LinearLayout_addShuqian.setOnClickListener(new ControlsToggleClickListener(this));
		Button_bottom_shuqian.setOnClickListener(new ControlsToggleClickListener(this));
		TextView_bottom_shuqian.setOnClickListener(new ControlsToggleClickListener(this));
		// LinearLayout_addCollection
		// layout
		LinearLayout_addCollection = (LinearLayout) this.findViewById(R.id.LinearLayout_addCollection);
		// 按钮
		Button_bottom_shouchang = (Button) this.findViewById(R.id.Button_bottom_shouchang);
		// 文字
		TextView_bottom_shouchang = (TextView) this.findViewById(R.id.TextView_bottom_shouchang);
		// toggle
		LinearLayout_addCollection.setOnClickListener(new MenuToggleClickListener(this));
		Button_bottom_shouchang.setOnClickListener(new MenuToggleClickListener(this));
		TextView_bottom_shouchang.setOnClickListener(new MenuToggleClickListener(this));

		// PageJump
		// layout
		LinearLayout_pageJump = (LinearLayout) this.findViewById(R.id.LinearLayout_pageJump);
		// 按钮
		Button_bottom_jump = (Button) this.findViewById(R.id.Button_bottom_jump);
		// 文字
		TextView_bottom_jump = (TextView) this.findViewById(R.id.TextView_bottom_jump);
		// toggle
		LinearLayout_pageJump.setOnClickListener(new GalleryOpenListener(this));
		Button_bottom_jump.setOnClickListener(new GalleryOpenListener(this));
		TextView_bottom_jump.setOnClickListener(new GalleryOpenListener(this));

		// LinearLayout_exitApp
		// layout

		LinearLayout_exitApp = (LinearLayout) this.findViewById(R.id.LinearLayout_exitApp);
		// 按钮
		Button_bottom_exit = (Button) this.findViewById(R.id.Button_bottom_exit);
		// 文字
		TextView_bottom_exit = (TextView) this.findViewById(R.id.TextView_bottom_exit);

		// toggle
		LinearLayout_exitApp.setOnClickListener(new ToggleAndHideClickListener(this));
		Button_bottom_exit.setOnClickListener(new ToggleAndHideClickListener(this));
		TextView_bottom_exit.setOnClickListener(new ToggleAndHideClickListener(this));

		// 横竖屏组件end
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		buttonMenu = (Button)findViewById(R.id.buttonMore);
		textViewChapter = (TextView)findViewById(R.id.textViewChapter);
		textViewPage = (TextView)findViewById(R.id.textViewProgress);
		textViewTime = (TextView)findViewById(R.id.textViewTime);

		textViewChapter.setText(" ");

		textViewTitle.setText(" ");
		//为全局遮罩层添加聚焦监听器以显示Toast
		layoutFrame.setOnFocusChangeListener(new FocusToastListener(this));

		handler = new Handler();
		// Posting timeUpdater starts the clock refresh on this handler. batteryReceiver is
		// registered next and unregistered again in exitThisActivity.
		handler.post(timeUpdater);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); // 注册接收器

		// Opening the EPUB starts on a separate thread, so onCreate returns without waiting for
		// it.
		new EpubOpenThread(this).start();
		imageView.setHandler(imageHandler);

	}

	// 关闭并退出当前activity
	public static void exitFromActivity(PlayerActivity a) {
		a.exitThisActivity();
	}

	private void exitThisActivity() {
		PrintLog.w("PlayerActivity", "PlayerActivity:exitThisActivity");
		// The receiver is unregistered and the static page tables and counters are cleared; finish
		// and System.exit then end the activity and the whole process.
		unregisterReceiver(batteryReceiver);
		imageView = null;		
		current_html_Count = 0;
		pageCount = 0;
		PlayerActivity.EPUB_RES_ARRAY = null;
		PlayerActivity.epubImageResMap = null;
		this.finish();
		System.exit(0);
		System.gc();
	}

	@Override
	protected void onDestroy() {
		PrintLog.w("PlayerActivity", "PlayerActivity:onDestroy");
		// Every destroy runs the full teardown, including System.exit.
		exitThisActivity();
		super.onDestroy();
	}

	// 载入epub内的image资源
	public static void loadEpubResources(String opsDir) {
		PrintLog.w("PlayerActivity", "opsDir=" + opsDir);
		File thisEpubOpsDir = new File(opsDir);
		List<String> resArray = new ArrayList<String>();
		PrintLog.w("PlayerActivity", "thisEpubOpsDir.isDirectory()=" + thisEpubOpsDir.isDirectory());
		// A path that is not a directory leaves the list empty, which gives empty tables and a
		// pageCount of 0.
		if (thisEpubOpsDir.isDirectory()) {
			File[] chapterHtmlFile = thisEpubOpsDir.listFiles();
			PrintLog.w("PlayerActivity", "chapterHtmlFile=" + chapterHtmlFile.length);
			for (int i1 = 0; i1 < chapterHtmlFile.length; i1++) {
				String thisHtmlAbsPath = StringUtil.getHtmlFileName(chapterHtmlFile[i1].getAbsolutePath());
				PrintLog.w("PlayerActivity", "thisHtmlAbsPath=" + thisHtmlAbsPath);
				// Only .xhtml and .html entries become pages; images and other files in the
				// directory are skipped.
				if (thisHtmlAbsPath.endsWith(".xhtml") || thisHtmlAbsPath.endsWith(".html"))
					resArray.add(thisHtmlAbsPath);
			}
		}

		String[] inputArray = new String[resArray.size()];
		resArray.toArray(inputArray);
		// Sorting with StringUtil.htmlComp fixes the page order, since listFiles returns entries
		// in no guaranteed order.
		Arrays.sort(inputArray, StringUtil.htmlComp);

		EPUB_RES_ARRAY = new String[inputArray.length];
		epubImageResMap = new HashMap<String, String>();
		FileInputStream fis = null;
		for (int i1 = 0; i1 < inputArray.length; i1++) {
			try {
				File thisHtml = new File(opsDir + inputArray[i1]);
				fis = new FileInputStream(thisHtml);
				String fileStr = StringUtil.streamToString(fis);
				// Only the first image of each chapter is kept, and that image is what the mode
				// switches display for the page.
				String firstImage = StringUtil.getImageName(fileStr);
				EPUB_RES_ARRAY[i1] = inputArray[i1];
				epubImageResMap.put(inputArray[i1], firstImage);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null)
						fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		pageCount = EPUB_RES_ARRAY.length;
		PrintLog.w("PlayerActivity", "共有HTML文件" + pageCount + "个");
		for (int i1 = 0; i1 < EPUB_RES_ARRAY.length; i1++) {
			PrintLog.w("PlayerActivity", "EPUB_RES_ARRAY:" + EPUB_RES_ARRAY[i1] + "-------------");
		}
	}

	// 切换为横屏并显示下一页
	public static void enterScrollMode(PlayerActivity a) {
		a.dismissMenuDialog();
		a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		a.Button_bottom_viewImage.setBackgroundDrawable(a.getResources().getDrawable(
				R.drawable.landscape_selector));
		a.TextView_bottom_viewText.setText("卷纸模式");
		// The index is post-incremented: with current_html_Count at 0, the image of page 0 is sent
		// and the index becomes 1.
		a.imageHandler.obtainMessage(PlayerActivity.NEXT_PAGE,
				epubOpsDir + (epubImageResMap.get(EPUB_RES_ARRAY[current_html_Count++]))).sendToTarget();
		ScreenModel = 2;
	}

	public static void enterPortraitMode(PlayerActivity a) {
		// Only the label and the flags change here; unlike the other two switches, there is no
		// orientation request and no page message.
		Toast.makeText(a, "卷纸", Toast.LENGTH_SHORT).show();
		a.dismissMenuDialog();
		a.TextView_bottom_viewText.setText("竖屏模式");
		PlayerActivity.isJZModel = true;
		ScreenModel = 3;
	}

	// 切换为竖屏并显示上一页
	public static void enterLandscapeMode(PlayerActivity a) {
		a.dismissMenuDialog();
		a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		a.Button_bottom_viewImage.setBackgroundDrawable(a.getResources().getDrawable(
				R.drawable.juanzhi_selector));
		a.TextView_bottom_viewText.setText("横屏模式");
		// The page at the current index is sent and the index then steps back: from 3, page 3 is
		// shown and current_html_Count becomes 2.
		int current_html_Count_temp = current_html_Count--;
		a.imageHandler.obtainMessage(PlayerActivity.LAST_PAGE,
				epubOpsDir + (epubImageResMap.get(EPUB_RES_ARRAY[current_html_Count_temp]))).sendToTarget();
		ScreenModel = 1;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 2 builds the exit prompt for content that is not a comic, and id 3 builds the
		// playback menu; any other id returns null.
		switch (id) {
			case 2 :
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle("温馨提示：");
				builder1.setMessage("该内容非漫画资源无法播放，是否退出播放?");
				// 设置DialogInterface为false,这样按返回键不会退出
				builder1.setCancelable(false);
				// 添加是的按钮
				builder1.setPositiveButton("是", new FinishOnClickListener(this));
				// 添加取消按钮
				builder1.setNegativeButton("否", new CancelDialogListener(this));
				dialog = builder1.create();
				break;
			case 3 :
				// 右下角menu菜单栏
				final CharSequence[] items = {"重新播放", "退出"};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("播放选项");
				// The listener receives the item index: 0 for replay, 1 for exit.
				builder.setItems(items, new PageMenuClickListener(this));
				dialog = builder.create();
				break;
		}
		return dialog;
	}

	/**
	 * Formats the current time in 24-hour form, so 9:05 pm gives "21:05"; a new formatter is built
	 * on each call.
	 */
	public static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date());
	}

	@Override
	protected void onStart() {
		PrintLog.d("PlayerActivity", "onStart");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		PrintLog.d("PlayerActivity", "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		PrintLog.d("PlayerActivity", "onResume");
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		PrintLog.d("PlayerActivity", "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		PrintLog.d("PlayerActivity", "outActivityLifecycle");
		super.onSaveInstanceState(outState);
	}

	// 返回键关闭menu dialog，menu键打开或关闭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back with the menu open closes it and returns false without calling super, so the
			// activity stays open; otherwise back falls through to the default handling.
			case KeyEvent.KEYCODE_BACK :
				if (isMenuDialogOpen) {
					dismissMenuDialog();
					return false;
				}

				break;
			// The menu key toggles dialog 3, with isMenuDialogOpen tracking whether it is shown.
			case KeyEvent.KEYCODE_MENU :
				if (!isMenuDialogOpen) {
					showDialog(3);
					isMenuDialogOpen = true;
				} else
					dismissMenuDialog();
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 关闭menu dialog
	public static void dismissActivityMenu(PlayerActivity a) {
		a.dismissMenuDialog();
	}

	private void dismissMenuDialog() {
		// removeDialog discards the cached dialog rather than only hiding it, so the next
		// showDialog(3) rebuilds it through onCreateDialog.
		removeDialog(3);
		isMenuDialogOpen = false;
	}

	private boolean isMenuDialogOpen = false;
}

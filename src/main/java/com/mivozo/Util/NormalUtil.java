/*
 * Static helpers shared across screens: SharedPreferences reads and writes by file and key, screen
 * size and brightness, time and version text, free storage, APK install and player launches by
 * component name. getScreen fills the screenwidth and screenheight statics, which stay 0 until it
 * runs. processInstall stores its context in the static activity before starting the download. A
 * player launch for content whose getIsFree() is above 0 goes to the billing activity instead.
 */
package com.mivozo.Util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mivozo.Manager.FileManager;
import com.mivozo.mm2u.net.model.ProductContent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共工具：偏好设置、屏幕、亮度、时间、版本、播放入口
 */
public class NormalUtil {

	/**
	 * Set by processInstall; it holds the context statically until the next install replaces it.
	 */
	public static Context activity;
	public static int screenwidth;
	public static int screenheight;

	public static void getScreen(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenwidth = dm.widthPixels;
		screenheight = dm.heightPixels;
	}

	/**
	 * The default is returned when the key is absent. A key stored under another type throws
	 * ClassCastException.
	 */
	public static String ReadSharedPreferencesString(Context context, String file, String key, String def) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
	}

	public static boolean ReadSharedPreferencesBoolean(Context context, String file, String key, boolean def) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
	}

	public static int ReadSharedPreferencesInt(Context context, String file, String key, int def) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
	}

	public static void WriteSharedPreferences(Context context, String file, String key, String value) {
		// commit writes to disk synchronously on the calling thread; its success flag is ignored.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void WriteSharedPreferences(Context context, String file, String key, int value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static void WriteSharedPreferences(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static String getSysTime(String pattern) {
		// Formats the current moment in the default locale and time zone: "yyyy-MM-dd" gives
		// today's date.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String getSoftVersion(Context context) {
		try {
			// Returns null when the package information cannot be read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 外部存储剩余字节数 */
	public static long getAvailaleSize() {
		return FileManager.getAvailableExternalMemorySize();
	}

	public static int getScreenBrightness(Activity act) {
		int value = 0;
		try {
			// Returns 0 when the setting cannot be read.
			value = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static boolean isAutoBrightness(ContentResolver resolver) {
		try {
			// A missing setting counts as manual brightness.
			return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void startAutoBrightness(Activity act) {
		// Writing system settings needs the WRITE_SETTINGS permission.
		Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public static void stopAutoBrightness(Activity act) {
		Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** 设置当前窗口亮度，brightness 为 0-255 */
	public static void setBrightness(Activity act, int brightness) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		// Affects only this window, not the system setting: 128 becomes about 0.502. A negative
		// input gives a negative value, which the window treats as no override.
		lp.screenBrightness = brightness / 255f;
		act.getWindow().setAttributes(lp);
	}

	/** 下载并安装 apk（DownloadAndInstallUtil 存为 FileManager.getApkFolderPath()+"wodm.apk"） */
	public static void processInstall(Context context, String url, String apkName) {
		activity = context;
		new DownloadAndInstallUtil().execute(url);
	}

	/** ctype 1 漫画播放器，ctype 2 动画播放器 */
	public static void play(Context context, int ctype, ProductContent content, int pos) {
		Intent intent = new Intent();
		// The comic player gets the page and the view URL, and the animation player gets the
		// position. Any other ctype returns without launching anything.
		if (ctype == 1) {
			intent.setClassName(context, "com.mivozo.CartoonPlayer.Activity_Move");
			intent.putExtra("page", pos);
			intent.putExtra("url", content.getViewUrl());
		} else if (ctype == 2) {
			intent.setClassName(context, "com.mivozo.VideoPlayer.Activity_VideoPlayer");
			intent.putExtra("position", pos);
		} else {
			return;
		}
		// The intent is retargeted with all its extras. The check compares exact class names, so a
		// launch that starts from Billing itself goes straight to the player.
		if (content.getIsFree() > 0 && !context.getClass().getName().equals("com.mivozo.mm2u.acts.Billing"))
			intent.setClassName(context, "com.mivozo.mm2u.acts.Billing");
		intent.putExtra("info", content);
		start(context, intent);
	}

	/** 本地 epub 播放器，info 为 BookInfo 的字段串 */
	public static void play(Context context, String info, int pos) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.mivozo.Epub.Activity.PlayerActivity");
		intent.putExtra("info", info);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

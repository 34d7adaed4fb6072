/*
 * Holds device and app details that NetConnection sends as request headers and uses for its
 * client's user agent. initInfo fills them from an Activity, and setUserIdString sets the id that
 * adds a userId header once non-empty.
 */
package com.mivozo.playhttp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.mivozo.Log.PrintLog;

public class NetInfo {
    /**
     * 浏览器的类型
     **/
    public static String useragent = "";
    /**
     * 进行网络通讯首先要初始化用户ID
     **/
    public static String userId = "";
    /** api版本编号 **/
    public static String apiVersion = "1.0.0";
    /** 客户端版本号 **/
    public static String clientVersion = "";
    /** 客户端的操作系统 **/
    public static String clientOs = "Android";
    /** 分辨率 **/
    public static String clientResolution = "";
    public static String imei = "";
    /** 用户识别卡的卡号 **/
    public static String imsi = "";

    public static void initInfo(Activity activity) {
        PrintLog.d("888888888888888", "" + activity);
        // If the telephony lookup throws, both identifiers fall back to "0000".
        try {
            TelephonyManager manager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = manager.getSubscriberId();
            imei = manager.getDeviceId();
        } catch (Exception e) {
            imsi = "0000";
            imei = "0000";
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height are joined without a separator: 1080 and 1920 give "10801920".
        clientResolution = "" + dm.widthPixels + dm.heightPixels;
        // 获取当前包管理器，以便获取包信息
        PackageManager packageManager = activity.getPackageManager();
        // 包名固定，获取包信息
        String packageName = activity.getPackageName();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            clientVersion = "" + packageInfo.versionCode;
        } catch (Exception e) {
            // Used when the package lookup fails.
            clientVersion = "1000";
        }
        // Taken from a WebView built with this activity; NetConnection reads it when creating its
        // client.
        useragent = new WebView(activity).getSettings().getUserAgentString();
    }

    public static void setUserIdString(String user_id) {
        NetInfo.userId = user_id;
    }
}

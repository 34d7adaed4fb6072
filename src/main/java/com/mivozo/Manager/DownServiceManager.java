/*
 * Connects the app to the download service and exchanges raw Binder transactions with it.
 * bindDownloadService binds through the shared activity using one static connection object, which
 * unbindDownloadService reuses, so an unbind needs a prior bind. The send methods go through the
 * static mIBinder, which has to be assigned before use; while it is null a call fails and the
 * error is swallowed.
 */
package com.mivozo.Manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.mivozo.DownloadThread.DownloadService;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;

import java.util.List;

import unnamed.DownServiceConnection;

public class DownServiceManager {

    // 下载服务绑定后的 Binder
    public static IBinder mIBinder = null;
    /**
     * A single instance, so the same object is passed to both bindService and unbindService.
     */
    static ServiceConnection serviceConnection = new DownServiceConnection();

    // 绑定服务
    public static void bindDownloadService() {
        Intent down_intent = new Intent().setClass(NormalUtil.activity, DownloadService.class);
        NormalUtil.activity.bindService(down_intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 解除绑定服务
    public static void unbindDownloadService() {
        // Android throws IllegalArgumentException if this connection is not currently bound.
        NormalUtil.activity.unbindService(serviceConnection);
    }

    // 判断指定的服务是否已经开启
    public static boolean isServiceRunning(Context ctx, String className) {
        PrintLog.e("DownServiceManager", "判断指定的服务是否启动");
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 50 running services are checked, so a matching service beyond that count
        // is reported as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(50);

        for (int i = 0; i < serviceList.size(); i++) {
            // Compares the full class name; a null className throws here.
            if (className.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    // 没有结果返回的 只是发上去好了
    public static void sendMessageOutResult(int code, Parcel data) {
        try {
            // One-way call that returns without waiting and gives no reply; any exception,
            // including one from a null binder, is dropped.
            mIBinder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (Exception e) {
            // 这种情况有可能是服务 还没有开启 错误
        }
    }

    // 发送消息 最后返回结果
    public static Parcel sendMessageInResult(int code, Parcel data, Parcel reply) {

        try {
            PrintLog.d("DownServiceManager", "执行到这里了------>sendMessageInResult()");
            // Blocks until the service answers; on failure the reply is returned unfilled, so a
            // failed call looks the same as an empty answer.
            mIBinder.transact(code, data, reply, 0);
        } catch (Exception e) {
        }
        return reply;
    }
}

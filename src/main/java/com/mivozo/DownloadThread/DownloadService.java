package com.mivozo.DownloadThread;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.webkit.WebView;

import com.mivozo.Log.PrintLog;
import com.mivozo.NetConnect.ChangeAPN;
import com.mivozo.Util.NormalUtil;

import java.util.ArrayList;

import unnamed.WifiSettingReceiver;

/**
 * Download实现类
 */
public class DownloadService extends Service {

	public static final String ARRAYUPDATEPROGRESS = "DOWNLOAD_SERVICE.ACTION_ARRAYUPDATE_PROGRESS";
	public static final int CMD_ADD = 1;
	public static final int CMD_BATADD = 12;
	public static final int CMD_DELETE = 4;
	public static final int CMD_DELETEALL = 6;
	public static final int CMD_GETDOWNLOADINFO = 9;
	public static final int CMD_GETTASKNUM = 11;
	public static final int CMD_PAUSE = 3;
	public static final int CMD_PAUSEALL = 5;
	public static final int CMD_REFRESH = 10;
	public static final int CMD_START = 2;
	public static final int CMD_STARTALL = 8;
	public static final int CMD_TRANS_CONTINFO = 14;
	public static final int CMD_TRANS_OPUSINFO = 13;
	public static final String DOWNLOAD_CONTROL = "DOWNLOAD_SERVICE.ACTION_CONTROL";
	public static final String UPDATE_ALL = "DOWNLOAD_SERVICE.ACTION_UPDATE_ALL";
	public static final String UPDATE_PROGRESS = "DOWNLOAD_SERVICE.ACTION_UPDATE_PROGRESS";

	private final String tag = "DownloadService";

	FileDownloaderManager fileDownloaderManager = null;
	private static String userAgent = null;
	private WifiSettingReceiver settingChangeReceiver = null;
	ChangeAPN changeApn = null;

	public static boolean isonlywifi = false;
	public static final String SETTINGCHANGEINACTION = "settingchange.action";
	public static boolean isS = true;

	public DownloadService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		PrintLog.e(tag, "onBind");

		changeApn = new ChangeAPN(DownloadService.this);

		if (intent != null) {
			PrintLog.e(tag, "开启下载任务管理器成功");
			fileDownloaderManager = new FileDownloaderManager(this);
		} else {
			PrintLog.e(tag, "开启下载任务管理器失败");
		}

		return new DownloadService$MyBinder(DownloadService.this);

	}

	@Override
	public void onCreate() {
		super.onCreate();
		PrintLog.e(tag, "onCreate");
		settingChangeReceiver = new WifiSettingReceiver(this);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(SETTINGCHANGEINACTION);
		registerReceiver(settingChangeReceiver, intentfilter);

		userAgent = new WebView(DownloadService.this).getSettings()
				.getUserAgentString();

		PrintLog.d(tag, "useragent::" + userAgent);

		isonlywifi = NormalUtil.ReadSharedPreferencesBoolean(
				DownloadService.this, "settings",
				"onlywifi", false);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * 追加单个下载任务（内容id，类型，下载地址，下载线程id，保存地址，保存文件名，下载标记）
	 */
	public void addDownload(int contid, int category, String downloadUrl,
			int threadid, String savePath, String saveFileName, int downloadFlag) {
		if (fileDownloaderManager != null) {
			fileDownloaderManager.addOneDownload(contid, category, downloadUrl,
					threadid, savePath, saveFileName, 0.0, downloadFlag,
					3, true);
		} else {
			PrintLog.v(tag, "追加任务失败 ");
		}

	}

	/**
	 * @注释 全部任务暂停
	 */
	public void pauseAllDownload() {
		if (fileDownloaderManager != null) {
			PrintLog.v(tag, "发布全部暂停任务命令！");
			fileDownloaderManager.pauseAllDownload();
		} else {
			PrintLog.v(tag, "pauseAllDownload FDM is null");
		}
	}

	public void pauseAllDownload(int categoryType) {
		if (fileDownloaderManager != null) {
			PrintLog.v(tag, "发布全部暂停任务命令！");
			fileDownloaderManager.pauseAllDownload(categoryType);
		} else {
			PrintLog.v(tag, "pauseAllDownload FDM is null");
		}
	}

	public void pauseOneDownload(int contid) {
		if (fileDownloaderManager != null) {
			fileDownloaderManager.pauseOneDownload(contid, true);
		} else {
			PrintLog.v(tag, "pauseOneDownload FDM is null");
		}
	}

	/**
	 * 恢复单个任务
	 */
	public void restartDownload(int conid) {
		if (fileDownloaderManager != null) {
			fileDownloaderManager.restartTask(conid);
		} else {
			PrintLog.v(tag, "restartDownload FDM is null");
		}

	}

	/**
	 * 全部任务恢复
	 */
	public void restartAllDownload() {
		if (fileDownloaderManager != null) {
			fileDownloaderManager.restartAllTask();
		} else {
			PrintLog.v(tag, "restartDownload FDM is null");
		}

	}

	/**
	 * 全部任务恢复
	 */
	public void restartAllDownload(int categoryType) {
		if (fileDownloaderManager != null) {
			fileDownloaderManager.restartAllTask(categoryType);
		} else {
			PrintLog.v(tag, "restartDownload FDM is null");
		}

	}

	/**
	 * @注释 删除任务
	 */
	public void deleteDownload(int contid) {

		if (fileDownloaderManager != null) {
			fileDownloaderManager.removeFileTask(contid);
		} else {
			PrintLog.v(tag, "restartDownload FDM is null");
		}

	}

	/**
	 * @注释 删除全部任务
	 */
	public void deleteAllDownloading(int category, String savePath) {

		if (fileDownloaderManager != null) {
			fileDownloaderManager.removeAllFileTask(category, savePath);
		} else {
			PrintLog.v(tag, "deleteAllDownloading FDM is null");
		}

	}

	/**
	 * 刷新任务列表
	 */

	public void refresh() {
		if (fileDownloaderManager != null) {
			fileDownloaderManager.refresh();
		} else {
			PrintLog.v(tag, "getDownloadInfo FDM is null");
		}
	}
	
	/**
	 * 任务数
	 */

	public int getTaskNum() {
		if (fileDownloaderManager != null) {
			return fileDownloaderManager.getTotalTaskNum();
		} else {
			return 0;
		}
	}

	/**
	 * 
	 * 获取下载信息
	 */
	public void getDownloadInfo(ArrayList<Integer> contidlist, Parcel reply) {
		if (fileDownloaderManager != null) {
			fileDownloaderManager.getDownloadInfo(contidlist, reply);
		} else {
			PrintLog.v(tag, "getDownloadInfo FDM is null");
		}

	}

	@Override
	public void onDestroy() {
		PrintLog.v(tag, "下载服务已经完全关闭");
		unregisterReceiver(settingChangeReceiver);
		super.onDestroy();
	}

	// 获取UserAgent
	public static String getUseragent() {
		return userAgent;
	}

	// 设置UserAgent
	public static void setUseragent(String ua) {
		userAgent = ua;
	}

}

/*
 * Runs the download service as a bound Android Service whose binder reads integer transaction
 * codes from a Parcel and forwards each command to a FileDownloaderManager. Each command writes
 * "ok", "fail", a count or manager data into the reply Parcel. onBind creates the ChangeAPN and
 * the manager, and until a manager exists each wrapper method only logs, while getTaskNum returns
 * 0. onCreate registers the settings receiver, stores the WebView user agent in a static field
 * that download tasks read, and loads the only-wifi flag; onDestroy unregisters the receiver.
 * Transactions are serialized on the DownloadService class lock and share the static isS flag as
 * their result.
 */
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
import android.os.Binder;

/**
 * Download实现类
 */
public class DownloadService extends Service {

	public static final String ARRAYUPDATEPROGRESS = "DOWNLOAD_SERVICE.ACTION_ARRAYUPDATE_PROGRESS";
	/**
	 * Transaction codes that MyBinder.onTransact switches on; a code without a case skips the
	 * switch, writes nothing to the reply and still returns true.
	 */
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

	/**
	 * Stays null until onBind receives a non-null intent; every wrapper below checks it, so
	 * commands that arrive without a manager are logged and dropped.
	 */
	FileDownloaderManager fileDownloaderManager = null;
	/**
	 * Static so DownloadTask can read it through getUseragent and use it as its HTTP User-Agent
	 * without a service reference; filled in onCreate.
	 */
	private static String userAgent = null;
	private WifiSettingReceiver settingChangeReceiver = null;
	ChangeAPN changeApn = null;

	/**
	 * Loaded in onCreate; when true, CMD_START and CMD_STARTALL send a DOWNLOAD_CONTROL broadcast
	 * instead of starting whenever changeApn.getNet() is not 3, and DownloadTask checks it again
	 * after every block.
	 */
	public static boolean isonlywifi = false;
	public static final String SETTINGCHANGEINACTION = "settingchange.action";
	/**
	 * Result of the current transaction: onTransact resets it to true under the class lock,
	 * failure branches set it false, and the reply string is chosen from it.
	 */
	public static boolean isS = true;

	public DownloadService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		PrintLog.e(tag, "onBind");

		// The binder returned below calls getNet() on this object for its only-wifi checks.
		changeApn = new ChangeAPN(DownloadService.this);

		if (intent != null) {
			PrintLog.e(tag, "开启下载任务管理器成功");
			fileDownloaderManager = new FileDownloaderManager(this);
		} else {
			PrintLog.e(tag, "开启下载任务管理器失败");
		}

		return new MyBinder(DownloadService.this);

	}

	@Override
	public void onCreate() {
		super.onCreate();
		PrintLog.e(tag, "onCreate");
		settingChangeReceiver = new WifiSettingReceiver(this);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(SETTINGCHANGEINACTION);
		registerReceiver(settingChangeReceiver, intentfilter);

		// A throwaway WebView supplies the platform's default user agent string.
		userAgent = new WebView(DownloadService.this).getSettings()
				.getUserAgentString();

		PrintLog.d(tag, "useragent::" + userAgent);

		// Defaults to false when the "onlywifi" key is absent from the "settings" preferences.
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
		// The caller's fields are passed on with the fixed extra arguments 0.0, 3 and true;
		// without a manager the task is only logged as failed.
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

	/**
	 * Category-scoped variant that CMD_PAUSEALL chooses when the parcel carries a positive
	 * category.
	 */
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
		// Returns 0 when no manager exists, the same value an empty queue gives.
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
		// The manager writes the requested entries straight into reply; without a manager nothing
		// is written.
		if (fileDownloaderManager != null) {
			fileDownloaderManager.getDownloadInfo(contidlist, reply);
		} else {
			PrintLog.v(tag, "getDownloadInfo FDM is null");
		}

	}

	@Override
	public void onDestroy() {
		PrintLog.v(tag, "下载服务已经完全关闭");
		// Pairs with the registration in onCreate.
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

/**
 * 
 * 自定义的MyBinder
 * 
 * 实现进程间的通信接口，Binder只要实现通信接口中所定义的方法
 * 
 */
public static class MyBinder extends Binder {
	/**
	 * Reference to the bound service; every command is forwarded through it.
	 */
	final DownloadService service;

	public MyBinder(DownloadService downloadService) {
		service = downloadService;
	}

	/**
	 * 按code分发下载服务命令，结果写入reply
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) {

		int threadid = 0;
		int contid = 0;
		ArrayList<Integer> contidlist = null;

		// The class lock serializes all transactions, so one call cannot reset the shared static
		// isS while another is still choosing its reply.
		synchronized (DownloadService.class) {
		DownloadService.isS = true;

		switch (code) {

		case DownloadService.CMD_ADD:
			// 添加任务
			if (data != null) {
				PrintLog.e("DownloadService", "数据不为空进入下载！！-----追加单个任务");
				// Expects exactly seven strings: content id, URL, thread id, save path, file name,
				// download flag and category. For example, with "12" first, "0" third, null sixth
				// and "2" last, the task is added with contid 12, threadid 0, flag 0 and category
				// 2.
				String[] arraystring = data.createStringArray();
				if (arraystring != null && arraystring.length == 7) {
					try {
						contid = Integer.parseInt(arraystring[0]);
						threadid = Integer.parseInt(arraystring[2]);
						PrintLog.e("DownloadService", "追加id:" + threadid);
						// Negative ids are rejected without calling the service; a
						// NumberFormatException from any numeric field is caught below and also
						// yields "fail".
						if (contid >= 0 && threadid >= 0) {
							PrintLog.e("DownloadService", "CMD_ADD");
							service.addDownload(contid,
									Integer.parseInt(arraystring[6]),
									arraystring[1], threadid,
									arraystring[3], arraystring[4],
									arraystring[5] == null ? 0 : Integer
											.parseInt(arraystring[5]));
						} else {
							DownloadService.isS = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						DownloadService.isS = false;
					}
				} else {
					PrintLog.e("DownloadService", "追加单本任务失败，原因：没有任何参数或参数个数不正确");
					DownloadService.isS = false;
				}

			} else {
				PrintLog.e("DownloadService", "追加单本任务失败，原因：没有发现传输载体Parcel");
				DownloadService.isS = false;
			}

			if (reply != null) {
				if (DownloadService.isS) {
					reply.writeString("ok");
				} else {
					reply.writeString("fail");
				}

			}

			break;

		case DownloadService.CMD_START:
			// When only-wifi is on and getNet() returns anything but 3, a DOWNLOAD_CONTROL
			// broadcast with isonlywifi=onlywifi takes the place of the restart, and no reply
			// string is written.
			if (DownloadService.isonlywifi && service.changeApn.getNet() != 3) {
				Intent intent = new Intent(
						DownloadService.DOWNLOAD_CONTROL);
				intent.putExtra("isonlywifi", "onlywifi");
				service.sendBroadcast(intent);
			} else {
				// The parcel carries only the content id to resume; a negative id answers "fail".
				int startId = data.readInt();
				if (startId >= 0) {
					PrintLog.v("DownloadService", "get resatrt broadcast!! contentId = "
							+ startId);
					service.restartDownload(startId);
				} else {
					DownloadService.isS = false;
				}

				if (reply != null) {
					if (DownloadService.isS) {
						reply.writeString("ok");
					} else {
						reply.writeString("fail");
					}
				}

			}

			break;

		case DownloadService.CMD_PAUSE:
			int stopId = data.readInt();
			if (stopId >= 0) {
				PrintLog.v("收到停止的广播", stopId + "");

				service.pauseOneDownload(stopId);

			} else {
				DownloadService.isS = false;
			}

			if (reply != null) {
				if (DownloadService.isS) {
					reply.writeString("ok");
				} else {
					reply.writeString("fail");
				}
			}

			break;

		case DownloadService.CMD_DELETE:
			// Uses the same single-int protocol as CMD_PAUSE, deleting the task for that content
			// id.
			int int1 = data.readInt();
			if (int1 >= 0) {
				service.deleteDownload(int1);
			} else {
				DownloadService.isS = false;
			}

			if (reply != null) {
				if (DownloadService.isS) {
					reply.writeString("ok");
				} else {
					reply.writeString("fail");
				}

			}
			break;
		case DownloadService.CMD_PAUSEALL:
			PrintLog.e("DownloadService", "暂停全部任务");
			if (data != null) {
				// A positive category pauses only that category, and 0 or a negative value pauses
				// everything; the reply is "ok" either way, even when data is null.
				int categoryType = data.readInt();
				if (categoryType > 0) {
					service.pauseAllDownload(categoryType);
				} else {
					service.pauseAllDownload();
				}
			}

			if (reply != null) {
				reply.writeString("ok");
			}
			break;

		case DownloadService.CMD_DELETEALL:
			int categoryint = 0;
			String categorystring = "";

			// Reads an int category and then a save-path string, in that order; only a category
			// above 0 is acted on.
			categoryint = data.readInt();
			categorystring = data.readString();

			if (categoryint > 0) {
				service.deleteAllDownloading(categoryint, categorystring);
			} else {
				DownloadService.isS = false;
			}

			if (reply != null) {
				if (DownloadService.isS) {
					reply.writeString("ok");
				} else {
					reply.writeString("fail");
				}

			}

			break;
		case DownloadService.CMD_STARTALL:
			if (DownloadService.isonlywifi && service.changeApn.getNet() != 3) {
				Intent intent = new Intent(
						DownloadService.DOWNLOAD_CONTROL);
				intent.putExtra("isonlywifi", "onlywifi");
				service.sendBroadcast(intent);
			} else {
				PrintLog.e("DownloadService", "开始全部任务");
				if (data != null) {
					int categoryType = data.readInt();
					// -1 restarts every task; any other value, including 0, is passed on as a
					// category.
					if (categoryType == -1) {
						service.restartAllDownload();
					} else {
						service.restartAllDownload(categoryType);
					}

				}
				if (reply != null) {
					reply.writeString("ok");
				}
			}

			break;

		case DownloadService.CMD_GETDOWNLOADINFO:
			// Filled with the content ids sent by the caller; the manager answers for them
			// directly in reply.
			contidlist = new ArrayList<Integer>();
			data.readList(contidlist, null);

			service.getDownloadInfo(contidlist, reply);

			break;

		case DownloadService.CMD_REFRESH:
			service.refresh();
			break;

		case DownloadService.CMD_GETTASKNUM:
			if (reply != null) {
				// The only command that replies with an int instead of a string.
				reply.writeInt(service.getTaskNum());
			}
			break;

		case DownloadService.CMD_BATADD:
			// 批量添加任务

			if (data != null) {
				// Each entry packs the same seven fields as CMD_ADD, joined by newlines; a
				// malformed entry makes the whole reply "fail", but valid entries before and after
				// it are still added.
				ArrayList<String> downloadList = data
						.createStringArrayList();
				if (downloadList != null && downloadList.size() > 0) {
					for (int i = 0; i < downloadList.size(); i++) {
						String[] arraystring = downloadList.get(i).split(
								"\n");
						if (arraystring != null && arraystring.length == 7) {

							contid = Integer.parseInt(arraystring[0]);
							threadid = Integer.parseInt(arraystring[2]);

							if (contid >= 0 && threadid >= 0) {
								PrintLog.e("DownloadService", "CMD_BATADD");
								service.addDownload(contid,
										Integer.parseInt(arraystring[6]),
										arraystring[1], threadid,
										arraystring[3], arraystring[4],
										arraystring[5] == null ? 0
												: Integer
														.parseInt(arraystring[5]));

							} else {
								DownloadService.isS = false;
							}

						} else {
							DownloadService.isS = false;
						}
					}
				} else {
					DownloadService.isS = false;
				}
			} else {
				DownloadService.isS = false;
			}

			if (reply != null) {
				// The refresh.action.download broadcast goes out only when the caller expects a
				// reply, before the result string is written.
				Intent intent = new Intent("refresh.action.download");
				service.sendBroadcast(intent);

				if (DownloadService.isS) {
					reply.writeString("ok");
				} else {
					reply.writeString("fail");
				}

			}
			break;

		case DownloadService.CMD_TRANS_CONTINFO:
			// 转换ContentInfo
			if (reply != null && service.fileDownloaderManager != null) {
				// Only the first three ints are used, as the arguments to getContInfoArr, and the
				// resulting list is written with writeTypedList.
				int[] datas = data.createIntArray();
				if (datas != null && datas.length > 0) {
					reply.writeTypedList(service.fileDownloaderManager
							.getContInfoArr(datas[0], datas[1], datas[2]));
				}
			}
			break;
		}
		}

		// Every code, known or not, reports the transaction as handled.
		return true;
	}
}
}

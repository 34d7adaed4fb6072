package com.mivozo.DownloadThread;

import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import com.mivozo.Log.PrintLog;

import java.util.ArrayList;

/**
 * 
 * 自定义的MyBinder
 * 
 * 实现进程间的通信接口，Binder只要实现通信接口中所定义的方法
 * 
 */
public class DownloadService$MyBinder extends Binder {
	final DownloadService service;

	public DownloadService$MyBinder(DownloadService downloadService) {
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

		DownloadService.isS = true;

		switch (code) {

		case DownloadService.CMD_ADD:
			// 添加任务
			if (data != null) {
				PrintLog.e("DownloadService", "数据不为空进入下载！！-----追加单个任务");
				String[] arraystring = data.createStringArray();
				if (arraystring != null && arraystring.length == 7) {
					try {
						contid = Integer.parseInt(arraystring[0]);
						threadid = Integer.parseInt(arraystring[2]);
						PrintLog.e("DownloadService", "追加id:" + threadid);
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
			if (DownloadService.isonlywifi && service.changeApn.getNet() != 3) {
				Intent intent = new Intent(
						DownloadService.DOWNLOAD_CONTROL);
				intent.putExtra("isonlywifi", "onlywifi");
				service.sendBroadcast(intent);
			} else {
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
			contidlist = new ArrayList<Integer>();
			data.readList(contidlist, null);

			service.getDownloadInfo(contidlist, reply);

			break;

		case DownloadService.CMD_REFRESH:
			service.refresh();
			break;

		case DownloadService.CMD_GETTASKNUM:
			if (reply != null) {
				reply.writeInt(service.getTaskNum());
			}
			break;

		case DownloadService.CMD_BATADD:
			// 批量添加任务

			if (data != null) {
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
				int[] datas = data.createIntArray();
				if (datas != null && datas.length > 0) {
					reply.writeTypedList(service.fileDownloaderManager
							.getContInfoArr(datas[0], datas[1], datas[2]));
				}
			}
			break;
		}

		return true;
	}
}

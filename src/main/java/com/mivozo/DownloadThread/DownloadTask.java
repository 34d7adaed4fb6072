/*
 * Downloads one byte range of a file on a worker thread. run() opens the save file at the range's
 * start, sends an HTTP GET with a Range header, and writes blocks of at most BLOCKSIZE bytes while
 * advancing the task info's start position. The task info is shared state: its status is read
 * after every block, so a status of 5 or 2 set elsewhere ends the loop. A listener set through
 * setTIL, when present, is told about each block and about the final state. Failures are retried
 * by calling run() again until the error count reaches MAX_RETRY.
 */
package com.mivozo.DownloadThread;

import android.content.Context;
import android.content.Intent;

import com.mivozo.Config.Setting;
import com.mivozo.Log.PrintLog;
import com.mivozo.NetConnect.ChangeAPN;

import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 下载任务管理
 * 
 * 下载逻辑实现
 */
public class DownloadTask implements Runnable {

	/**
	 * Upper bound for one read and write, 10240 bytes; a smaller remaining range uses its own
	 * length.
	 */
	public final static int BLOCKSIZE = 1024 * 10;

	/**
	 * With errorNum starting at 0, the first two failures retry and the third sets status 0.
	 */
	public final static int MAX_RETRY = 3;

	private DownloadTaskInfoListener listener = null;
	private DownloadTaskInfo taskInfo = null;
	private Context context;

	public DownloadTask(final Context context, DownloadTaskInfo taskInfo) {
		this.context = context;
		this.taskInfo = taskInfo;
	}

	@Override
	public void run() {
		PrintLog.v("DownloadTask",
				"task " + taskInfo.getThreadId() + " begin...");
		// 状态2：自动停止
		if (taskInfo.getNowStatus() == 2) {
			// An auto-stopped task is not downloaded; the listener only receives its current
			// state.
			if (listener != null) {
				listener.transInfo(taskInfo);// 完成任务后传递状态信息
			}
		} else {

			{
				// A startPos past endPos means the whole range is written, so the else branch
				// marks status 4 without any network access.
				if (taskInfo.getStartPos() <= taskInfo.getEndPos()) {
					RandomAccessFile threadfile = null;
					InputStream inStream = null;
					try {
						threadfile = new RandomAccessFile(
								taskInfo.getSavePath(), "rw");
						// Seeking to the current startPos lets a retry or restart resume where the
						// last write stopped.
						threadfile.seek(taskInfo.getStartPos());
						BasicHttpParams httpParams = new BasicHttpParams();
						HttpConnectionParams.setConnectionTimeout(httpParams,
								40000);
						HttpConnectionParams.setSoTimeout(httpParams, 40000);
						HttpConnectionParams.setSocketBufferSize(httpParams,
								8192);
						// Redirects are not followed, so a 3xx answer fails the status check below
						// and goes to the retry path.
						HttpClientParams.setRedirecting(httpParams, false);
						HttpProtocolParams.setUserAgent(httpParams,
								DownloadService.getUseragent());
						HttpClient httpclient = new DefaultHttpClient(
								httpParams);
						ChangeAPN changeAPN = new ChangeAPN(context);
						int type = changeAPN.getNet();
						// Checked once before connecting: with only-wifi on and getNet() not 3,
						// the task broadcasts DOWNLOAD_CONTROL, marks itself auto-stopped and
						// returns, and the finally block still reports the state and closes the
						// file.
						if (Setting.isOnlyWifi()) {
							if (type != 3) {
								httpclient = null;
								Intent intent = new Intent(
										DownloadService.DOWNLOAD_CONTROL);
								intent.putExtra("isonlywifi", "onlywifi");
								context.sendBroadcast(intent);
								taskInfo.setNowStatus(2);
								return;
							}
						} else {
							// When getNet() returns 1, the request is routed through the static
							// ChangeAPN proxy host and port.
							if (type == 1) {// 使用代理
								HttpHost httpProxy = new HttpHost(
										ChangeAPN.proxy,
										Integer.parseInt(ChangeAPN.port));
								httpclient.getParams().setParameter(
										"http.route.default-proxy",
										httpProxy);
							}
						}

						HttpGet post = new HttpGet(taskInfo.getDownloadUrl());

						// The range is inclusive: startPos 0 and endPos 1023 give bytes=0-1023,
						// which is 1024 bytes.
						String range = "bytes=" + taskInfo.getStartPos() + "-"
								+ taskInfo.getEndPos();
						post.addHeader("Range", range);

						PrintLog.v("DownloadTask", "请求长度：" + range);

						HttpResponse response = httpclient.execute(post);

						int code = response.getStatusLine().getStatusCode();
						PrintLog.v("DownloadTask", "应答码：" + code);

						// Once startPos is above 0, only 206 is accepted, because a 200 sends the
						// body from byte 0, which would be written at the wrong offset.
						if (code >= 300
								|| (code != 206 && taskInfo.getStartPos() > 0)) {
							throw new RuntimeException("Response code error...");
						} else {
							// When the main part of the content type contains vnd.wap, the same
							// request is sent once more and its status is checked again before the
							// body is read.
							if (response.getEntity().getContentType() != null
									&& response.getEntity().getContentType().getValue()
									.split(";")[0].contains("vnd.wap")) {
								response = httpclient.execute(post);
								code = response.getStatusLine().getStatusCode();
								if (code >= 300
										|| (code != 206 && taskInfo.getStartPos() > 0)) {
									throw new RuntimeException(
											"Response code error...");
								}
							}

							inStream = response.getEntity().getContent(); // 得到输入流
							int block = 0;
							// For example, startPos 20000 and endPos 25119 leave 5120 bytes, which
							// is under 10240, so block is 5120.
							if ((taskInfo.getEndPos() - taskInfo.getStartPos())
									+ 1 < BLOCKSIZE) {
								block = (taskInfo.getEndPos() - taskInfo
										.getStartPos()) + 1;
							} else {
								block = BLOCKSIZE;
							}
							byte[] buffer = new byte[block];
							int len = 0;
							while (inStream != null
									&& (taskInfo.getStartPos() <= taskInfo
											.getEndPos())
									&& (len = inStream.read(buffer, 0, block)) != -1) {
								// Writes are synchronized on the listener, so tasks that share one
								// listener object do not interleave their file writes.
								synchronized (listener) {
									threadfile.write(buffer, 0, len);
								}
								taskInfo.setStartPos(taskInfo.getStartPos()
										+ len);
								// 通知显示进度
								if (listener != null) {
									listener.transInfo(taskInfo);
								}

								// The network is read again after each block, so leaving the
								// required network mid-download sets status 2, and the check below
								// ends the loop.
								if (DownloadService.isonlywifi) {
									type = new ChangeAPN(context).getNet();
									if (type != 3) {
										Intent intent = new Intent(
												DownloadService.DOWNLOAD_CONTROL);
										intent.putExtra("isonlywifi",
												"onlywifi");
										context.sendBroadcast(intent);
										taskInfo.setNowStatus(2);
									}
								}

								// 状态5：用户停止
								if (taskInfo.getNowStatus() == 5) {
									PrintLog.v("DownloadTask", "task "
											+ taskInfo.getThreadId()
											+ ": FileDownloader.DOWNLOAD_PAUSE");
									break;
								} else if (taskInfo.getNowStatus() == 2) {// 自动停止
									PrintLog.v("DownloadTask", "task "
											+ taskInfo.getThreadId()
											+ ": FileDownloader.DOWNLOAD_PAUSE");
									break;
								}

								// The read size shrinks near the end so the last read asks for no
								// more than the bytes left before endPos.
								if ((taskInfo.getEndPos() - taskInfo
										.getStartPos()) + 1 < BLOCKSIZE) {
									block = (taskInfo.getEndPos() - taskInfo
											.getStartPos()) + 1;
								}

							}

							// Only a loop that was not stopped decides the outcome: a fully
							// written range becomes status 4, and a stream that ended early is
							// thrown into the retry path.
							if (taskInfo.getNowStatus() != 5
									&& taskInfo.getNowStatus() != 2) {
								if (taskInfo.getStartPos() > taskInfo
										.getEndPos()) {
									// 状态4：下载完成
									taskInfo.setNowStatus(4);
								} else {
									PrintLog.e("DownloadTask", "任务没有完成，数据流没有数据，启动重试！");
									throw new RuntimeException(
											"Stream ended before range complete...");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// The retry is a recursive run() from inside the catch; this attempt's
						// finally runs after the nested attempt returns, so the listener is
						// notified again and this attempt's file and stream are closed.
						taskInfo.setErrorNum(taskInfo.getErrorNum() + 1);
						if (taskInfo.getErrorNum() < MAX_RETRY)
							run();
						else
							taskInfo.setNowStatus(0);

					} finally {
						if (listener != null) {
							listener.transInfo(taskInfo);// 完成任务后传递状态信息
						}
						try {
							if (threadfile != null)
								threadfile.close();
							if (inStream != null) {
								// A FileDownloader listener takes the open stream into its
								// manager's pool instead of having it closed here; any other
								// listener type closes it directly.
								if (listener instanceof FileDownloader) {
									PrintLog.v("DownloadTask",
											"close inStream开启并放入缓冲池");
									((FileDownloader)listener).getFDM().addToCloseInputStreamPool(inStream);
								} else {
									inStream.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					taskInfo.setNowStatus(4);
					if (listener != null) {
						listener.transInfo(taskInfo);// 完成任务后传递状态信息
					}
				}
			}
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public DownloadTaskInfoListener getTIL() {
		return listener;
	}

	public void setTIL(DownloadTaskInfoListener til) {
		this.listener = til;
	}

	public DownloadTaskInfo getThreadinfo() {
		return taskInfo;
	}

	public void setThreadinfo(DownloadTaskInfo threadinfo) {
		this.taskInfo = threadinfo;
	}

}

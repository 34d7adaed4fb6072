/*
 * Drives one file's download. start() checks free storage, marks the file as started and queues a
 * GetFileInfoTask with this object as its listener. onNetStatus then splits the file into byte
 * blocks, sizes the target file and queues one DownloadTask per block through
 * FileDownloaderManager. Each task reports through transInfo, which stores its resume offset in
 * logData, recomputes progress and notifies listeners; when all non-null block slots report
 * DOWNLOAD_OVER, it fires the over listener and asks the manager to begin the next download.
 * downloadTasks, logData, blockSize and taskCount are shared by these steps.
 */
package com.mivozo.DownloadThread;

import android.content.Context;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;
import com.mivozo.NetConnect.ChangeAPN;
import com.mivozo.Util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class FileDownloader implements DownloadTaskInfoListener,
		OnNetStatusListener {
	
	/**
	 * Status codes written to FileInfo, DownloadTaskInfo and the manager's updateDownloadStatus;
	 * transInfo switches on them.
	 */
	public static final int DOWNLOAD_ERROR = 0;
	public static final int NOT_DOWNLOAD = -1;

	public static final int DOWNLOAD_START = 1;
	public static final int DOWNLOAD_PAUSE=2;
	public static final int DOWNLOAD_WAIT=3;
	public static final int DOWNLOAD_OVER = 4;
	public static final int DOWNLOAD_DELETE=5;

	private Context context = null;
	/**
	 * onNetStatus lowers this to 204800 when getNet() returns 1 and never raises it again, so
	 * later allocations on this instance keep the smaller size.
	 */
	private int maxBlockSize = 2048000;// 每块最大下载约2MB
	/**
	 * Block i begins at blockSize * i. computeDownloadSize relies on this, so it must match the
	 * size used when the ranges were built.
	 */
	private int blockSize;// 每块长度
	private FileInfo fileInfo = null;
	/**
	 * 缓存各线程下载的起始位置,以threadId作为键
	 */
	private HashMap<Integer, Integer> logData = null;
	/**
	 * Indexed by threadId and null until onNetStatus allocates it. pauseTask, removeTask and
	 * transInfo index it without a null check, so they need onNetStatus to have run first.
	 */
	private DownloadTask[] downloadTasks = null;
	/**
	 * Only onNetStatus changes this. For a file no larger than maxBlockSize, the range branch
	 * keeps the current value, which is 1 on a new instance.
	 */
	private int taskCount = 1;// 默认一个线程任务
	private FileDownloaderManager downloaderManager = null;
	private OnDownloadProgressListener progressListener = null;
	private OnDownloadOverListener overListener = null;
	private OnDownloadErrorListener errorListener = null;
	private OnDownloadPauseListener pauseListener = null;

	public FileDownloader(Context context, FileInfo fileInfo,
			FileDownloaderManager downloaderManager) {
		this.context = context;
		this.fileInfo = fileInfo;
		this.downloaderManager = downloaderManager;

		// Only a caller-supplied path gets its folder made here. A null path is filled in later by
		// setDefaultSavePath, which makes its own directories.
		if (this.fileInfo.getSavePath() != null) {
			FileManager.CreateFileFolder(this.fileInfo.getSavePath());

		}
	}

	/**
	 * 开始下载
	 */
	public void start() {
		// 先获取文件的信息
		long mRAM=FileManager.getAvailableExternalMemorySize();
		PrintLog.e("FileDownloader", "可用内存长度："+mRAM);
		PrintLog.e("FileDownloader", "当前文件预下载长度："+fileInfo.getTotalLen());
		// Needs 10 MB spare beyond the file length. Otherwise it logs, marks the download as
		// failed and reports the error.
		if (mRAM>(10*1024*1024+fileInfo.getTotalLen())) {
			// The manager and fileInfo are both set to START before GetFileInfoTask is queued,
			// because onNetStatus ignores callbacks unless the status is still START.
			downloaderManager.updateDownloadStatus(fileInfo.getContentId(), DOWNLOAD_START, fileInfo.getDownSize());
			fileInfo.setNowStatus(DOWNLOAD_START);
			GetFileInfoTask gFileInfoTask = new GetFileInfoTask(context, this);
			downloaderManager.appendThreadTask(gFileInfoTask);
		}else {
			PrintLog.e("FileDownloader", "手机存储卡空间不足10M，无法完成下载！");
			fileInfo.setNowStatus(DOWNLOAD_ERROR);
			downloaderManager.updateDownloadStatus(fileInfo.getContentId(), DOWNLOAD_ERROR, fileInfo.getDownSize());
			if (errorListener != null) {
				errorListener.onDownloadError(this);
			}
		}
		

	}

	/**
	 * 暂停指定位置的线程下载
	 * 
	 * @param threadId
	 * @return 始终返回false
	 */
	public boolean pauseTask(int threadId) {

		// threadId must be below downloadTasks.length; slots never filled are skipped.
		if (downloadTasks[threadId] != null) {
			PrintLog.v("FileDownloader", "call FDM.pauseThreadTask(tasks["
					+ threadId + "])");
			this.downloaderManager.pauseThreadTask(downloadTasks[threadId]);
		}
		return false;
	}

	/**
	 * 暂停所有线程下载
	 */
	public void pauseAllTask() {
		// The status is set before the loop. If this runs while onNetStatus is building blocks,
		// its later PAUSE check pauses the newly queued tasks as well.
		fileInfo.setNowStatus(DOWNLOAD_PAUSE);
		PrintLog.v("FileDownloader", "pauseAllTask()");
		if (downloadTasks != null && downloadTasks.length > 0) {
			for (int i = 0; i < downloadTasks.length; i++) {
				this.pauseTask(i);
			}
		}
		// The manager records PAUSE with the current downSize even when no tasks exist yet.
		downloaderManager.updateDownloadStatus(fileInfo.getContentId(), DOWNLOAD_PAUSE, fileInfo.getDownSize());
	}

	/**
	 * 从任务列表中删除指定的线程，防止接着下载
	 * 
	 * @param threadId
	 * @return 始终返回false
	 */
	public boolean removeTask(int threadId) {

		if (downloadTasks[threadId] != null) {
			PrintLog.v("FileDownloader", "call FDM.pauseThreadTask(tasks["
					+ threadId + "])");
			this.downloaderManager.removeThreadTask(downloadTasks[threadId]);
		}
		return false;
	}

	/**
	 * 删除所有线程
	 */
	public void removeAllTask() {
		// Sets PAUSE rather than DELETE and does not call updateDownloadStatus. Any status
		// bookkeeping is left to the caller.
		fileInfo.setNowStatus(DOWNLOAD_PAUSE);
		PrintLog.v("FileDownloader", "pauseAllTask()");
		if (downloadTasks != null && downloadTasks.length > 0) {
			for (int i = 0; i < downloadTasks.length; i++) {
				this.removeTask(i);
			}
		}
	}

	/**
	 * 计算所有线程已下载的数据长度
	 * 
	 * @return 已下载的总长度
	 */
	public long computeDownloadSize() {
		long downSize = 0;
		if (downloadTasks != null && downloadTasks.length > 0) {			
			for (int i = 0; i < downloadTasks.length; i++) {
				if (downloadTasks[i] != null
						&& downloadTasks[i].getThreadinfo() != null) {
					// startPos minus the block origin gives the bytes done in that block. For
					// example, with blockSize 2,048,000 and thread 1 at startPos 3,000,000, it
					// adds 952,000. Slots without info add nothing.
					downSize += downloadTasks[i].getThreadinfo().getStartPos()
							- blockSize * i;
				}
			}
		}
		return downSize;
	}

	public HashMap<Integer, Integer> getLogData() {
		return logData;
	}

	/**
	 * 复制log数据，传入为空时不处理
	 * 
	 * @param logData
	 */
	public void setLogData(HashMap<Integer, Integer> logData) {
		// A null argument throws here. An empty map leaves the current logData untouched, and a
		// non-empty one replaces its contents. onNetStatus reuses these offsets only if the entry
		// count equals the new taskCount.
		if (!logData.isEmpty()) {
			if (this.logData == null) {
				this.logData = new HashMap<Integer, Integer>();
			} else {
				this.logData.clear();
			}
			for (Map.Entry<Integer, Integer> entry : logData.entrySet()) {
				this.logData.put(entry.getKey(), entry.getValue());
			}
		}

	}

	public FileDownloaderManager getFDM() {
		return downloaderManager;
	}

	public void setFDM(FileDownloaderManager pm) {
		downloaderManager = pm;
	}

	public OnDownloadProgressListener getODPL() {
		return progressListener;
	}

	public void setODPL(OnDownloadProgressListener odpl) {
		progressListener = odpl;
	}

	public FileInfo getFileinfo() {
		return fileInfo;
	}

	public void setFileinfo(FileInfo fileinfo) {
		this.fileInfo = fileinfo;
	}

	public OnDownloadOverListener getODOL() {
		return overListener;
	}

	public void setODOL(OnDownloadOverListener odol) {
		overListener = odol;
	}

	public OnDownloadErrorListener getODEL() {
		return errorListener;
	}

	public void setODEL(OnDownloadErrorListener odel) {
		errorListener = odel;
	}

	public OnDownloadPauseListener getODPAUSEL() {
		return pauseListener;
	}

	public void setODPAUSEL(OnDownloadPauseListener odpsl) {
		pauseListener = odpsl;
	}

	/**
	 * 下载线程开始传递信息回调
	 */
	@Override
	public void transInfo(DownloadTaskInfo info) {
		// Block tasks report concurrently, so this lock serializes the updates to logData and
		// fileInfo and the completion check.
		synchronized (this) {

			int threadID = info.getThreadId();
			
			
			if (downloadTasks[threadID] != null) {
				// Storing the latest info lets computeDownloadSize and the completion loop below
				// see this thread's current startPos and status.
				downloadTasks[threadID].setThreadinfo(info);
				int nowstatus = info.getNowStatus();
				switch (nowstatus) {
				case DOWNLOAD_ERROR:
					logData.put(threadID, info.getStartPos());
					// Progress is a percentage. For example, 1,024,000 bytes done of 4,096,000
					// gives 25.0.
					fileInfo.setProgress(computeDownloadSize()*100.0/fileInfo.getTotalLen());
					fileInfo.setDownSize(computeDownloadSize());
					if (progressListener != null) {
						progressListener.OnDownloadProgress(fileInfo.getContentId(),
								fileInfo.getProgress(),fileInfo.getDownSize());
					}
					if (errorListener != null) {
						errorListener.onDownloadError(this);
					}
					break;
				case DOWNLOAD_START:
					logData.put(threadID, info.getStartPos());
					fileInfo.setProgress(computeDownloadSize() * 100.0 / fileInfo.getTotalLen());
					fileInfo.setDownSize(computeDownloadSize());
					if (progressListener != null) {
						progressListener.OnDownloadProgress(fileInfo.getContentId(),
								fileInfo.getProgress(),fileInfo.getDownSize());
					}
					break;
				case DOWNLOAD_PAUSE:
				case DOWNLOAD_OVER:
					logData.put(threadID, info.getStartPos());
					fileInfo.setProgress(computeDownloadSize() * 100.0
							/ fileInfo.getTotalLen());
					fileInfo.setDownSize(computeDownloadSize());
					if (progressListener != null) {
						progressListener.OnDownloadProgress(fileInfo.getContentId(),
								fileInfo.getProgress(),fileInfo.getDownSize());
					}
					// OVER shares the progress update with PAUSE, but only PAUSE fires the pause
					// listener.
					if (pauseListener != null
							&& nowstatus == DOWNLOAD_PAUSE) {
						pauseListener.onDownloadPause(this);
					}
					break;
				// 不需要显示的状态
				default:
					break;
				}
				// 需要检查其他线程是否全部已经完成，如果完成，即认为下载完成
				boolean IS_ALL_DOWNNLOAD_OVER = true;// 是否任务全部已下载完成
				// Null slots count as finished. The check runs after every report, whatever its
				// status.
				for (int i = 0; i < taskCount; i++) {
					if (downloadTasks[i] != null
							&& downloadTasks[i].getThreadinfo().getNowStatus() != DOWNLOAD_OVER) {
						IS_ALL_DOWNNLOAD_OVER = false;
						break;
					}
				}

				if (IS_ALL_DOWNNLOAD_OVER) {
					PrintLog.v("FileDownloader", "下载完成-上传消息");
					if (overListener != null) {
						overListener.onDownloadOver(this);
					}

					// 下载完成自动开始下一个
					downloaderManager.beginNext();
				}

			}

		}
	}

	/**
	 * A missing save path gets the default, for the range and the whole-file download alike.
	 */
	private void setDefaultSavePath() {
		// Builds contentFolder + opusid/contentid/ and creates those directories before the file
		// name is appended, so only the folder is created on disk.
		if (fileInfo.getSavePath() == null) {
			String filename = StringUtil
					.convertFilurl2Filepath(fileInfo
							.getDownUrl());
			PrintLog.e("FileDownloader", "FileManager.getContFolderPath()-----:"+FileManager.getContFolderPath());
			String downloadPath = FileManager.getContFolderPath()
					+ fileInfo.getOpusid()
					+ File.separator
					+ fileInfo.getContentId()
					+ File.separator;
			File f = new File(downloadPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			PrintLog.v("FileDownloader", "downloadPath:"
					+ downloadPath);
			if (!downloadPath.endsWith("/")) {
				downloadPath += "/";
			}
			// 文件路径是：内容目录+opusid+"/"+contentid+"/"+contentid+"_"+filename
			downloadPath += fileInfo.getContentId() + "_"
					+ filename;
			fileInfo.setSavePath(downloadPath);
		}
	}

	/**
	 * 网络状态回调，根据获取到的文件信息分配下载任务
	 */
	@Override
	public void onNetStatus(int error_no) {
		// Callbacks that arrive after a pause or error are ignored.
		if (getFileinfo().getNowStatus() == DOWNLOAD_START) {
			// Any nonzero error_no marks the download as failed.
			if (error_no == 0) {
				int response_code = getFileinfo().getResponseCode();
				// 网络类型为1时使用较小的分块
				if (new ChangeAPN(context).getNet() == 1) {
					maxBlockSize = 204800;// 200KB
				}
				if (response_code == 206) {// http返回的消息是文件片段
					if (fileInfo.getTotalLen() <= 0) {
						// 访问服务器出错
						fileInfo.setNowStatus(DOWNLOAD_ERROR);
						// 提出错误
						if (errorListener != null) {
							errorListener.onDownloadError(this);
						}
					} else {
						RandomAccessFile randOut = null;
						try {
							// 如果文件大于每块最大长度则分多块下载
							// 否则只分配一个线程下载
							if (fileInfo.getTotalLen() > maxBlockSize) {
								taskCount = fileInfo.getTotalLen()
										/ maxBlockSize;
								if (fileInfo.getTotalLen() % maxBlockSize != 0) {
									taskCount++;
								}
							}
							PrintLog.v("FileDownloader", "分配下载块个数：：：" + taskCount);

							// 初始化下载每项任务线程
							downloadTasks = new DownloadTask[taskCount];
							// 计算每项任务中间间隔,最后一项的下载长度将以EOF为止
							blockSize = maxBlockSize;

							if (logData == null) {
								// 初始化缓存log HashMap
								logData = new HashMap<Integer, Integer>();
							}
							// 如果之前log数据跟任务数量不一致，则重新生成
							if (logData.size() != taskCount) {
								if (logData.size() != 0) {
									logData.clear();
								}
								for (int i = 0; i < taskCount; i++) {
									logData.put(i, blockSize * i);
								}
							}

							// 赋值文件下载路径
							setDefaultSavePath();
							// The file is sized to the full length up front. setLength keeps
							// existing bytes within that length, so data from earlier runs stays
							// in place for resumed blocks.
							randOut = new RandomAccessFile(
									fileInfo.getSavePath(), "rw");
							if (fileInfo.getTotalLen() > 0) {
								randOut.setLength(fileInfo.getTotalLen());
							}

							for (int i = 0; i < taskCount; i++) {
								int endPos = 0;
								if (i != taskCount - 1) {
									// endPos is inclusive and sits one byte before the next
									// block's origin.
									endPos = blockSize * (i + 1) - 1;
								} else {
									endPos = fileInfo.getTotalLen() - 1;
								}
								// Each block starts at its logData offset, so a resumed block
								// skips the bytes it already has.
								downloadTasks[i] = new DownloadTask(context,
										new DownloadTaskInfo(i, logData.get(i),
												endPos, fileInfo.getDownUrl(),
												fileInfo.getSavePath(),
												DOWNLOAD_START,
												fileInfo.getContentId()));
								// 为线程任务重新定义接收任务
								downloadTasks[i].setTIL(this);
							}

							// 放到download线程队列中
							for (int i = 0; i < taskCount; i++) {
								// With a null manager, the tasks are built but never queued; only
								// a log line is written.
								if (downloaderManager != null) {
									downloaderManager
											.appendThreadTask(downloadTasks[i]);
								} else {
									PrintLog.v("FileDownloader", "PDM is null");
								}
							}

							if (getFileinfo().getNowStatus() == DOWNLOAD_PAUSE) {
								// 期间已被暂停，则暂停所有任务
								pauseAllTask();
							}

						} catch (Exception e) {
							e.printStackTrace();
							// 提出错误
							if (errorListener != null) {
								errorListener.onDownloadError(this);
							}
						} finally {
							// The handle is used only to size the file. Tasks receive the path, so
							// closing it here does not affect them.
							try {
								if (randOut != null) {
									randOut.close();// 关流
								}

							} catch (IOException e) {
								e.printStackTrace();
							}

						}
					}

				} else {
					// http返回的消息不是文件片段，用单个线程下载整个文件
					if (fileInfo != null && fileInfo.getTotalLen() > 0) {
						RandomAccessFile randOut = null;
						try {
							// A response other than 206 gets one task for the whole file.
							taskCount = 1;
							// 初始化下载每项任务线程
							downloadTasks = new DownloadTask[taskCount];
							// 唯一的一块即整个文件
							blockSize = fileInfo.getTotalLen();

							// 初始化缓存log HashMap
							logData = new HashMap<Integer, Integer>();
							// logData is replaced with {0:0}, so any saved offsets are dropped and
							// the download restarts at byte 0.
							logData.put(0, 0);

							// A missing path gets the same default as the range branch.
							setDefaultSavePath();
							randOut = new RandomAccessFile(
									fileInfo.getSavePath(), "rw");
							if (blockSize > 0) {
								randOut.setLength(blockSize);
							}
							int startPos = 0;
							int endPos = blockSize - 1;
							downloadTasks[0] = new DownloadTask(context,
									new DownloadTaskInfo(0, startPos, endPos,
											fileInfo.getDownUrl(),
											fileInfo.getSavePath(),
											DOWNLOAD_START,
											fileInfo.getContentId()));
							// 为线程任务重新定义接收任务
							downloadTasks[0].setTIL(this);

							// 放到download线程队列中
							if (downloaderManager != null) {
								downloaderManager.appendThreadTask(downloadTasks[0]);
							} else {
								PrintLog.v("FileDownloader", "PDM is null");
							}

						} catch (Exception e) {
							// A failure while opening or sizing the file reports through
							// errorListener; nowStatus is not changed here.
							e.printStackTrace();
							// 提出错误
							if (errorListener != null) {
								errorListener.onDownloadError(this);
							}
						} finally {
							try {
								if (randOut != null) {
									randOut.close();// 关流
								}

							} catch (IOException e) {
								e.printStackTrace();
							}

						}

					} else {
						// 文件长度无效
						fileInfo.setNowStatus(DOWNLOAD_ERROR);
						// 提出错误
						if (errorListener != null) {
							errorListener.onDownloadError(this);
						}

					}
				}

			} else {
				// 网络状态出错
				fileInfo.setNowStatus(DOWNLOAD_ERROR);
				// 提出错误
				if (errorListener != null) {
					// Both the error status and this listener call are skipped by the START check
					// above when the download was already paused.
					errorListener.onDownloadError(this);
				}
			}
		}
	}
}

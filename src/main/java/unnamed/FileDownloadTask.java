/*
 * Fetches one chapter file as a byte range of a shared source, using a polling state machine on
 * its own thread. The file is either a sound file, whose name starts with s, or an image. start
 * sets state 2, and run checks for a local copy; if it is missing and the device is online, run
 * asks the manager for an HTTP request and waits in state 3. Success writes the bytes under the
 * chapter's tmp folder and sets state 5, which ends the loop. Failure returns to state 2 until
 * five attempts are used, then sets state 6.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.CartoonPlayer.DownloadTaskManager_new;
import com.mivozo.CartoonPlayer.FileWriteTask;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;
import com.mivozo.playhttp.HttpListener;
import com.mivozo.playhttp.HttpRespones;
import com.mivozo.playhttp.NetTreat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileDownloadTask implements HttpListener, Runnable {
	/**
	 * Values assigned in this class: 1 new, 2 check or retry, 3 waiting on HTTP, 5 done, 6
	 * attempts exhausted.
	 */
	public volatile int state;
	DownloadTaskManager_new manager;
	public volatile Thread thread;
	public int sequence;
	public String url;
	public String fileName;
	long lastCheckTime;
	/**
	 * Starts at 5, and each failure decrements it. Failures leaving 4 down to 1 retry, and the
	 * fifth sets state 6, so at most five requests are made.
	 */
	int retriesLeft;
	long startOffset;
	long endOffset;
	long lastStartTime;

	public FileDownloadTask(String paramString,
			DownloadTaskManager_new paramDownloadTaskManager) {
		state = 1;
		thread = null;
		sequence = 0;
		url = "";
		fileName = "";
		lastCheckTime = 0L;
		retriesLeft = 5;
		startOffset = 0L;
		endOffset = 0L;
		lastStartTime = 0L;
		sequence = 0;
		fileName = paramString;
		// Strips the extension, so the name is compared without it; a dot at index 0 is kept.
		int i = fileName.lastIndexOf(".");
		if (i > 0)
			fileName = fileName.substring(0, i);
		// The first entry name starting with the name sets the range. Example: offset (height) 1000
		// and length (width) 500 give 1000 to 1500. Without a match both stay 0.
		for (int j = 0; j < paramDownloadTaskManager.sourceContents.length; j++)
			if (paramDownloadTaskManager.sourceContents[j].name
					.startsWith(fileName)) {
				startOffset = paramDownloadTaskManager.sourceContents[j].height;
				endOffset = (paramDownloadTaskManager.sourceContents[j].height + paramDownloadTaskManager.sourceContents[j].width);
				break;
			}
		this.manager = paramDownloadTaskManager;
		// All tasks of one manager share its urlStart; only the byte range differs between files.
		this.url = this.manager.urlStart;
	}

	public final void start() {
		this.thread = null;
		// A new thread is created on each call, and state 2 is set before starting so run enters
		// the check branch immediately.
		this.thread = new Thread(this);
		this.state = 2;
		this.thread.start();
	}

	public final void run() {
		try {
			// Polls every 250 ms. Apart from an exception, which ends the thread silently, only
			// state 5 leaves the loop.
			while (state != 5) {
				switch (state) {
				case 2:
					// 开始下载任务
					lastStartTime = System.currentTimeMillis();
					// 判断是否连接了网络
					if (Activity_Move.isOnline == true) {
						// 是否是语音文件
						if (fileName.startsWith("s") == true) {
							String path = FileManager.getConttempFolderPath()
									+ manager.chapterId + "/tmp/" + fileName;
							// 判断语音文件是否存在,如果存在的话就退出循环，如果不存在的话就从服务器下载
							if (FileManager.isFileExist(path) == false) {
								// 从服务器下载语音文件
								manager.startHttp(url, this, startOffset,
										endOffset);
								// State 3 matches no case, so the loop idles until doHttpSuccess
								// or doHttpFailed changes the state from the HTTP callback.
								state = 3;
								break;
							}
						} else {
							// A non-null bitmap from the manager means the image is already
							// available, so no request is made.
							Bitmap hdMap = manager.getBitmap(fileName, true);
							// 从文件中读取漫画的图片，判断图片是否存在，不存在就从网络上下载
							// 如果图片不存在
							if (hdMap == null) {
								manager.startHttp(url, this, startOffset,
										endOffset);
								state = 3;
								break;
							}
						}
					} else {
						// 判断如果是语音文件提供数据
						if (fileName.startsWith("s") == true) {
							// Offline, a missing sound file is requested from the manager and the
							// state stays 2, so the check repeats every 250 ms until the file
							// exists.
							String path = FileManager.getConttempFolderPath()
									+ manager.chapterId + "/tmp" + "/"
									+ fileName;
							if (FileManager.isFileExist(path) == false) {
								manager.getSoundFile(fileName);
								break;
							}
						}
					}
					// Reached when the file is already present, or for an image while offline; the
					// task ends without downloading.
					state = 5;
					break;
				default:
				}
				Thread.sleep(250);
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Also called from doHttpSuccess when the data can't be saved or decoded, so those cases count
	 * as failed attempts too.
	 */
	public final void doHttpFailed(int paramInt, HttpRespones paramHttpRespones) {
		this.retriesLeft = (-1 + this.retriesLeft);
		if (this.retriesLeft > 0)
			this.state = 2;
		else
			this.state = 6;
	}

	public final void doHttpSuccess(int paramInt,
			HttpRespones paramHttpRespones) {
		try {
			byte[] arrayOfByte1;
			try {
				arrayOfByte1 = NetTreat.readData(paramHttpRespones
						.getInputStream(), -1);
			} finally {
				// Closing in finally releases the response stream even when reading throws.
				paramHttpRespones.getInputStream().close();
			}
			System.gc();
			String str1 = FileManager.getConttempFolderPath()
					+ manager.chapterId + "/tmp";
			File localFile = new File(str1);
			String str2 = str1 + "/" + fileName;
			// Creates the tmp folder when it is missing.
			if (localFile.exists() != true && localFile.mkdirs() != true
					&& localFile.exists() != true)
				throw new IOException(str1);
			// Sound bytes are written as received. Image bytes are written only if the manager can
			// turn them into a bitmap; otherwise the attempt counts as a failure.
			if (fileName.startsWith("s") == true) {
				File localfile = new File(str2);
				// Any existing file is deleted and recreated so the write starts from an empty
				// file.
				if (localfile.exists())
					localfile.delete();
				if (localfile.exists() != true)
					localfile.createNewFile();
				FileOutputStream localFileOutputStream = new FileOutputStream(
						localfile);
				try {
					localFileOutputStream.write(arrayOfByte1);
					localFileOutputStream.flush();
				} finally {
					localFileOutputStream.close();
				}
				System.gc();
				state = 5;

			} else {
				Bitmap localBitmap = manager.getBitmap(fileName,
						arrayOfByte1);
				if (localBitmap != null) {
					File localFile1 = new File(str2);
					if (localFile1.exists())
						localFile1.delete();
					if (localFile1.exists() != true)
						localFile1.createNewFile();
					FileOutputStream localFileOutputStream1 = new FileOutputStream(
							localFile1);
					try {
						localFileOutputStream1.write(arrayOfByte1);
						localFileOutputStream1.flush();
					} finally {
						localFileOutputStream1.close();
					}
					System.gc();
					state = 5;
				} else
					doHttpFailed(0, null);
			}
		} catch (Exception localException) {
			// Any I/O or decode error, including a tmp folder that can't be created, is logged and
			// counted as a failed attempt.
			PrintLog.d("FileDownload", this.fileName + " is false");
			doHttpFailed(0, null);
			System.gc();
		}
	}
}

/*
 * Loads a packed cartoon container and then drives per-entry FileDownloadTask objects from a
 * background thread; the container comes from a local file when offline or from an HTTP range
 * request when online. readByte decodes the container header into cartoonData and the
 * sourceContents entry table. anaInfo or readDateFormFile then derive dataPositions, build
 * downloadItems in sort order and queue the first tasks. The run loop is a state machine over the
 * state and httpstate fields, which the HTTP callbacks also write, and it reports progress strings
 * to CartoonView's uiHandler. getBitmap and getSoundFile later read single entries back,
 * prepending builtHead bytes for play modes 0 and 2.
 */
package com.mivozo.CartoonPlayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;
import com.mivozo.playhttp.HttpListener;
import com.mivozo.playhttp.HttpRespones;
import com.mivozo.playhttp.NetConnection;
import com.mivozo.playhttp.NetTreat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.FileDownloadTask;

/**
 * Acts as its own HttpListener, so responses to startHttp come back to doHttpSuccess and
 * doHttpFailed, and as the Runnable run by task.
 */
public class DownloadTaskManager_new implements HttpListener, Runnable {
	/**
	 * Worker thread running run(); startTask replaces it with a new thread each time.
	 */
	public volatile Thread task = null;
	public boolean bRunning, firstGo = true;
	/**
	 * state selects the run-loop branch (DownLoad, Finish, DERROR, DownText, Over) and httpstate
	 * the sub-step inside DownText. Both start at DownText/httpStart and are also written by
	 * anaInfo and doHttpFailed from outside the loop.
	 */
	public int state = 0, httpstate = 0;
	public String urlStart = "";
	public String chapterId = "0";
	String bookId = "0", ebookSubId = "0", cartoonName = "";
	Vector<FileDownloadTask> pendingQueue;
	FileDownloadTask[] downloadItems;
	public SourceContent[] sourceContents;
	String downloadPath = "";
	/**
	 * downloaded counts tasks the DownLoad branch has seen in state 5. MaxDownloaded is reset to 0
	 * by startTask and set to the number of entries once the header is parsed.
	 */
	public int downloaded = 0, MaxDownloaded = 100;
	boolean clickEventSent = false;
	/**
	 * Pause flag: while set, the DownLoad branch does nothing and addDownload returns at once, but
	 * the thread keeps looping.
	 */
	public boolean bcancel = false;
	public int intStartPage = 0;
	public String ScreenType = "2402680";
	/**
	 * When set, reaching Finish releases items and data and stops the thread, and
	 * anaSourceScreenType skips its screen parsing.
	 */
	public boolean bDownload = false;
	String cacheKey = "";
	public static final int DownLoad = 0, Finish = 1, DERROR = 2, DownText = 3, Over = 5;

	public static final int payState = 15;
	public static final int httpStart = 11, httpDown = 12, httpFinish = 13, httpError = 14, httpOver = 16;
	public static final long OUTTIME = 90 * 1000;
	private String httpHeader = "";
	private String screenSizeTag = "3M";

	/**
	 * dataVersion is read from the first two bytes of cartoonData; dataJump is fixed at 3, the
	 * byte width of each scene position.
	 */
	public int dataVersion = 0, dataJump = 0;
	public int[] dataPositions;

	public String fileName = "";
	String tempUrl = "";
	/**
	 * Decoded data block from the container header, filled by readByte and read for scene
	 * positions.
	 */
	byte[] cartoonData = null;
	int loadStart = 0, loadEnd = 0;
	public int fileLoadnum = 0;
	int loadState = 0;
	/**
	 * Allows exactly one retry of the header request with a larger range before anaInfo gives up
	 * with DERROR.
	 */
	private boolean headerRetried = false;

	CartoonView cartoonView;

	/**
	 * Static, so the 13 rows of 138 bytes are loaded once and shared by every instance; builtHead
	 * picks one row per entry.
	 */
	public static byte[][] headQuaty = null;
	/**
	 * Copied into fileName when the loop reaches httpStart, so it has to be set before the thread
	 * gets there.
	 */
	public static String downloadFileName = "";
	/**
	 * Order matters: anaURL fills chapterId and the screen zoom before the thread starts, and the
	 * static table is loaded before any builtHead call. startTask then launches run in state
	 * DownText/httpStart.
	 */
	public DownloadTaskManager_new(String url, String ScreenType, CartoonView ca) {

		this.urlStart = url;
		anaURL();
		this.cartoonView = ca;

		this.state = 3;
		this.httpstate = 11;
		clickEventSent = false;
		bDownload = false;
		initHeadQuety();
		cartoonView.uiHandler.obtainMessage(1, "40%").sendToTarget();
		startTask();
	}

	/**
	 * Reads the dqt.jpg asset, decrypts it with Move_A.decryptDQTFile and splits the result into
	 * 13 rows of 138 bytes. Errors are only printed.
	 */
	public void initHeadQuety() {
		try {
			if (headQuaty == null) {
				InputStream is = CartoonView.cont.getAssets().open("dqt.jpg");
				// is.available() is used as the byte count for the whole asset.
				byte[] b = NetTreat.readData(is, is.available());
				is.close();
				byte[] d = Move_A.decryptDQTFile(b);
				ByteArrayInputStream in = new ByteArrayInputStream(d);
				headQuaty = new byte[13][];
				for (int i = 0; i < headQuaty.length; i++) {
					headQuaty[i] = new byte[138];
					in.read(headQuaty[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assembles a header from three fixed ByteUtil blocks, one row of headQuaty and the entry's
	 * two 2-byte fields. Each field is written with its two bytes in reverse order.
	 */
	public byte[] builtHead(SourceContent sourceContent) {
		byte[] bt = null;
		// The row index is rawSize / 5 - 8, so rawSize 50 gives q = 10 and row 2. Only rawSize 40
		// to 104 map into the 13 rows; outside that range the index exception is caught and null
		// is returned.
		int q = sourceContent.rawSize / 5;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(ByteUtil.jpghead0);
			out.write(headQuaty[q - 8]);
			out.write(ByteUtil.jpghead1);
			out.write(sourceContent.rawData[1]);
			out.write(sourceContent.rawData[0]);
			out.write(sourceContent.compressedData[1]);
			out.write(sourceContent.compressedData[0]);
			out.write(ByteUtil.jpghead2);
			bt = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bt;
	}

	/**
	 * Resets counters, flags and both states to their starting values, then starts a fresh thread
	 * running run.
	 */
	private void startTask() {
		task = null;
		task = new Thread(this);
		bRunning = true;
		bcancel = false;
		headerRetried = false;
		this.downloaded = 0;
		MaxDownloaded = 0;
		intStartPage = 0;
		this.state = 3;
		this.httpstate = 11;
		task.start();
	}

	/**
	 * If the loop is still running, only the pause flag is cleared. Otherwise bDownload is set, so
	 * the next Finish releases everything, and the whole sequence restarts from header loading.
	 */
	public void startDownload() {
		if (bRunning) {
			bcancel = false;
		} else {
			bDownload = true;
			startTask();
		}
	}

	public void pauseDownload() {
		bcancel = true;

	}

	/**
	 * Builds the same key as getBackName (name "7" gives "k00070") and returns the index of the
	 * first download item whose fileName starts with it. No match and any exception, such as
	 * downloadItems still being null, both return 0, the same as a match at index 0.
	 */
	public int findpage(String name) {
		try {
			String strPage = "" + name;
			if (strPage.length() < 4) {
				int qq = 4 - strPage.length();
				for (int i = 0; i < qq; i++) {
					strPage = "0" + strPage;
				}
			}
			String mm = "k" + strPage + "0";
			for (int i = 0; i < downloadItems.length; i++) {
				if (downloadItems[i].fileName.startsWith(mm)) {
					return i;
				}
			}
		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * Starts at most one task: the first item in state 1 from intPage onward, or else, when
	 * intPage > 0, the first one from index 0. Example: with 10 items, intPage 7 and items 7 to 9
	 * not in state 1, the wrap-around scan runs. Out-of-range pages are clamped to 0.
	 */
	public void addDownload(int intPage) {
		if (bcancel) {
			return;
		}
		if (intPage > downloadItems.length - 1) {
			intPage = 0;
		}
		if (intPage < 0) {
			intPage = 0;
		}

		boolean is = false;
		for (int i = intPage; i < downloadItems.length; i++) {
			if (downloadItems[i].state == 1) {
				pendingQueue.addElement(downloadItems[i]);
				// fileLoadnum records the index of the most recently started item.
				this.fileLoadnum = i;
				downloadItems[i].start();
				is = true;
				break;
			}
		}
		if (!is && intPage > 0) {
			for (int i = 0; i < downloadItems.length; i++) {
				if (downloadItems[i].state == 1) {
					pendingQueue.addElement(downloadItems[i]);
					this.fileLoadnum = i;
					downloadItems[i].start();
					break;
				}
			}
		}

	}

	@Override
	public final void run() {

		try {
			// Each pass handles one state and then sleeps 100 ms, so state changes made by the
			// callbacks are picked up on the next pass.
			while (bRunning) {

				switch (this.state) {
				case DownLoad:
					if (!bcancel) {
						// An empty queue moves the loop to Over and, on the following pass, to
						// Finish.
						if (pendingQueue.size() == 0) {
							state = Over;
						} else {
							for (int i = 0; i < pendingQueue.size(); i++) {
								FileDownloadTask s = pendingQueue.elementAt(i);
								// A task in state 5 is counted in downloaded, removed and replaced
								// through addDownload from intStartPage. State 6 switches the loop
								// to DERROR and is rewritten to 5.
								if (s.state == 5) {
									downloaded++;
									pendingQueue.removeElementAt(i);
									addDownload(intStartPage);
								} else if (s.state == 6) {
									state = DERROR;
									s.state = 5;
									PrintLog.d("DownloadTaskManager_new", "s.state = s.DERROR=======");
								}
							}
						}
						// Once more than one task is counted and item 0 is in state 5,
						// onClickCartoon is called a single time, guarded by clickEventSent. Until
						// then the 85% message is resent on each such pass.
						if (downloaded > 1) {
							if (!clickEventSent) {
								PrintLog.d("DownloadTaskManager_new", "进入开始界面1=================================================");
								if (cartoonView != null) {
									if (downloadItems[0].state == 5) {
										clickEventSent = true;
										PrintLog.d("DownloadTaskManager_new","进入点击事件=====================================");
										cartoonView.onClickCartoon(cartoonName);
										firstGo = false;
									}
								}
								{
									cartoonView.uiHandler.obtainMessage(1, "85%").sendToTarget();
								}
							}
						}
					}
					break;
				// Without bDownload the loop stays here and resends 100% every pass until stopTask
				// is called from outside.
				case Finish:
					cartoonView.uiHandler.obtainMessage(1, "100%").sendToTarget();
					if (bDownload) {
						if (downloadItems != null) {
							for (int s = 0; s < downloadItems.length; s++) {
								downloadItems[s] = null;
							}
						}
						downloadItems = null;
						if (pendingQueue != null) {
							pendingQueue.removeAllElements();
						}
						cartoonData = null;
						dataPositions = null;
						stopTask();
					}
					break;
				// Reached from a task in state 6, from a failed HTTP request, or from a second
				// header parse failure.
				case DERROR:
					if (cartoonView != null) {
						cartoonView.stateStep = 11;
					}
					cartoonView.handler.sendEmptyMessage(10);
					stopTask();
					break;
				case DownText:
					switch (httpstate) {
					case httpStart:

						// Offline, a missing container sends message 9 and ends the thread at
						// once. A present container is parsed synchronously by readDateFormFile,
						// which sets httpstate to httpFinish.
						fileName = downloadFileName;
						PrintLog.d("DownloadTaskManager_new", "this.fileName=" + fileName);
						PrintLog.d("DownloadTaskManager_new", "this.fileName(downloadFileName)=" + fileName);
						PrintLog.d("DownloadTaskManager_new", "intBookId=" + bookId + " intCurChapterID=" + chapterId);
						if (!Activity_Move.isOnline) {
							if (!FileManager.isFileExist(fileName)) {
								cartoonView.handler.sendEmptyMessage(9);
								bRunning = false;
								return;
							}
						}
						if (!Activity_Move.isOnline) {
							if (fileName != null && fileName != "") {
								if (FileManager.isFileExist(fileName)) {
									PrintLog.d("DownloadTaskManager_new", "httpStart=" + fileName + " " + new File(fileName).length());
									PrintLog.d("DownloadTaskManager_new", "离线进入解析数据！！！");
									readDateFormFile();
								}
							}
						}
						if (Activity_Move.isOnline) {
							// Only bytes 0 to 12288 (12289 bytes, inclusive range) are requested
							// here, which anaInfo parses as the header; httpDown then waits for
							// the callback.
							if (urlStart.endsWith("zip")) {
								urlStart = urlStart.replace("zip", "pack.wodm");
							}
							cartoonView.uiHandler.obtainMessage(1, "50%").sendToTarget();
							startHttp(urlStart, this, 0, 12288);
							cartoonView.uiHandler.obtainMessage(1, F.getRandomNumber(50, 65) + "%").sendToTarget();
							httpstate = httpDown;
						}
						break;
					// Nothing happens here; the loop waits until anaInfo moves httpstate to
					// httpFinish or doHttpFailed sets DERROR.
					case httpDown:
						if (Activity_Move.isOnline) {

						}

						break;
					case httpFinish:
						// httpFinish and httpOver add two passes before the DownLoad branch
						// begins.
						httpstate = httpOver;
						Thread.sleep(100);
						break;
					case httpError:
						break;
					case httpOver:
						state = DownLoad;
						break;
					}
					break;
				case Over:
					state = Finish;
					break;
				}
				Thread.sleep(100);
			}
		} catch (Exception e) {
			PrintLog.d("DownloadTaskManager_new", "Exception taskmanger:" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Clearing bRunning makes run leave after its current pass. The queue, items and parsed data
	 * are dropped, and the static Move_Unit images are cleared as well.
	 */
	public void stopTask() {
		PrintLog.d("DownloadTaskManager_new", "stopTask");
		bRunning = false;
		bcancel = true;
		if (downloadItems != null) {
			for (int s = 0; s < downloadItems.length; s++) {
				downloadItems[s] = null;
			}
		}
		downloadItems = null;
		if (pendingQueue != null) {
			pendingQueue.removeAllElements();
		}
		cartoonData = null;
		dataPositions = null;
		Move_Unit.oldBack = null;
		Move_Unit.newImage = null;
	}

	/**
	 * A Range header is added only when start >= 0 and end > start; for example, (0, 12288) gives
	 * "bytes=0-12288", and otherwise no Range header is sent. The NetConnection object is not
	 * kept, so results arrive only through hl.
	 */
	public void startHttp(String url, HttpListener hl, long start, long end) {
		ArrayList<NameValuePair> params = null;
		if (start > -1 && end > start) {
			params = new ArrayList<NameValuePair>();
			String http_range = "bytes=" + start + "-" + end;
			params.add(new BasicNameValuePair("Range", http_range));
		}
		new NetConnection(CartoonView.cont, url, hl, 0, params);
	}

	/**
	 * Called from doHttpSuccess with the fetched bytes. Any readByte result other than 1 is taken
	 * as success, and positions and items are built. A first failure repeats the request for a
	 * larger range; a second failure sets DERROR.
	 */
	public void anaInfo(byte[] temp) {
		try {
			if (readByte(temp) != 1) {
				PrintLog.d("DownloadTaskManager_new","cartoonData="+cartoonData);
				int num2 = 0;
				this.dataVersion = Move_A.getLength(cartoonData, num2, 2, true);
				// scene positions, 3 bytes each, start at offset 14
				num2 += 14;
				// Positions are 3-byte values read until the first zero. intPos has room for 200,
				// and count leaves out the zero terminator; for example, values 120, 450, 0 give
				// dataPositions {120, 450}.
				this.dataJump = 3;

				int[] intPos = new int[200];
				int count = 0;
				while (true) {
					int q = Move_A.getLength(cartoonData, num2, 3, true);
					intPos[count] = q;
					if (q == 0) {
						break;
					}
					num2 += 3;
					count++;
				}
				PrintLog.d("DownloadTaskManager_new","intPos.length(通过这个知道场景的数量)====="+count);
				dataPositions = new int[count];
				for (int i = 0; i < dataPositions.length; i++) {
					dataPositions[i] = intPos[i];

				}
				PrintLog.e("DownloadTaskManager_new","intDataPos.length====="+dataPositions.length);
				// sort reorders the entries before each gets a FileDownloadTask, so downloadItems
				// and findpage indices follow the sorted order.
				sourceContents = sort(sourceContents);
				this.downloadItems = new FileDownloadTask[sourceContents.length];
				for (int i = 0; i < downloadItems.length; i++) {
					downloadItems[i] = new FileDownloadTask(sourceContents[i].name, this);
				}
				this.MaxDownloaded = downloadItems.length;
				pendingQueue = new Vector<FileDownloadTask>();
				this.httpstate = httpFinish;
				intStartPage = 0;
				// addDownload is called twice here, 100 ms apart, while readDateFormFile calls it
				// once.
				try {
					addDownload(intStartPage);
					Thread.sleep(100);
					addDownload(intStartPage);
				} catch (Exception e) {
					PrintLog.d("DownloadTaskManager_new", "Exception taskmanger1:" + e);
				}

			} else if (!headerRetried) {
				// The retry asks for bytes 0 to 24576, twice the first range. This covers headers
				// whose data block or entry table failed readByte's length checks against the
				// first 12289 bytes.
				headerRetried = true;
				startHttp(urlStart, this, 0, 24576);
			} else {
				state = DERROR;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Offline counterpart of anaInfo: reads the start of the local container, passing 102400 as
	 * the length to NetTreat.readData, then builds the same positions, items and first queued
	 * task.
	 */
	public void readDateFormFile() {
		try {
			FileInputStream in = new FileInputStream(fileName);
			byte[] temp;
			try {
				temp = NetTreat.readData(in, 1024 * 100);
				readByte(temp);
			} catch (OutOfMemoryError e) {
				cartoonView.uiHandler.obtainMessage(2, "error").sendToTarget();
			}
			in.close();
			int num2 = 0;
			this.dataVersion = Move_A.getLength(cartoonData, num2, 2, true);
			// scene positions, 3 bytes each, start at offset 14
			num2 += 14;
			this.dataJump = 3;
			PrintLog.d("DownloadTaskManager_new","dataVersion=" + this.dataVersion + " dataJump=" + dataJump);
			int[] intPos = new int[200];
			int count = 0;
			while (true) {
				int q = Move_A.getLength(cartoonData, num2, 3, true);
				intPos[count] = q;
				if (q == 0) {
					break;
				}
				num2 += 3;
				count++;
			}
			dataPositions = new int[count];
			for (int i = 0; i < dataPositions.length; i++) {
				dataPositions[i] = intPos[i];

			}
			sourceContents = sort(sourceContents);
			this.downloadItems = new FileDownloadTask[sourceContents.length];
			for (int i = 0; i < downloadItems.length; i++) {
				downloadItems[i] = new FileDownloadTask(sourceContents[i].name, this);
			}
			this.MaxDownloaded = downloadItems.length;
			pendingQueue = new Vector<FileDownloadTask>();
			this.httpstate = httpFinish;
			intStartPage = 0;
			try {
				addDownload(intStartPage);
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the header in order: 4 version bytes, 32 bytes that are only logged, a 4-byte length
	 * and that many data bytes, a 2-byte entry count, then 20 bytes per entry. Example: length
	 * 1000 with 50 entries needs 4+32+4+1000+2+1000 = 2042 bytes. Returns 1 on any exception and 0
	 * otherwise.
	 */
	public int readByte(byte[] temp) {
		try {
			int q = 0;
			ByteArrayInputStream bis = new ByteArrayInputStream(temp);
			byte[] version = new byte[4];
			bis.read(version);
			int pp = Move_A.getLength(version, 0, 1, true);
			int yy = Move_A.getLength(version, 1, 1, true);
			int zz = Move_A.getLength(version, 2, 1, true);
			int xx = Move_A.getLength(version, 3, 1, true);
			// The first version byte picks Activity_Move.playMode: 0xA4 gives 1, 0xB1 gives 2,
			// 0xB4 gives 3, and 0xA1 or a second byte of 0xA0 gives 0. Any other value sends
			// message 8.
			if (pp == 0xA4) {
				Activity_Move.playMode = 1;
			} else if ((pp == 0xa1) || (yy == 0xa0) || (pp == 0xB1) || (pp == 0xB4)) {
				if (pp == 0xb1) {
					Activity_Move.playMode = 2;
				} else if (pp == 0xb4) {
					Activity_Move.playMode = 3;
				} else {
					Activity_Move.playMode = 0;
				}
			} else {
				cartoonView.handler.sendEmptyMessage(8);
				return 0;
			}
			String v = new String(version, "UTF-8");
			PrintLog.d("DownloadTaskManager_new","version=" + v);

			byte[] rightStr = new byte[0x20];
			bis.read(rightStr);
			String r = new String(rightStr, "UTF-8");
			PrintLog.d("DownloadTaskManager_new","rightstr=" + r);
			byte[] dataLen_info = new byte[4];
			bis.read(dataLen_info);
			// The length field goes through Move_A.cryptFile before being read as a 4-byte value.
			// It is rejected when negative or longer than the bytes still unread.
			int dataLen = Move_A.getLength(Move_A.cryptFile(dataLen_info), 0, 4, true);
			if (dataLen < 0 || dataLen > bis.available()) {
				throw new IOException("invalid data length: " + dataLen);
			}

			byte[] dataLen_RealData = null;
			try {
				dataLen_RealData = new byte[dataLen];
				bis.read(dataLen_RealData);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				cartoonView.handler.obtainMessage(28).sendToTarget();
			}
			ByteArrayOutputStream bosForCartoonData = new ByteArrayOutputStream();
			// The raw length bytes are written back in front of the data, so cryptFile runs over
			// the same sequence the file holds from the length field on. The first four output
			// bytes are then skipped.
			bosForCartoonData.write(dataLen_info);
			bosForCartoonData.write(dataLen_RealData);
			byte[] temp_cartoonData = bosForCartoonData.toByteArray();

			ByteArrayInputStream bisForCartoonData = new ByteArrayInputStream(Move_A.cryptFile(temp_cartoonData));
			bisForCartoonData.skip(4);
			cartoonData = new byte[dataLen];
			bisForCartoonData.read(cartoonData);

			byte[] infoNum_info = new byte[2];
			bis.read(infoNum_info);
			int infoNum = Move_A.getLength(Move_A.cryptFile(infoNum_info), 0, 2, true);
			// Each entry takes 0x14 = 20 bytes, so 50 entries need at least 1000 unread bytes.
			if (infoNum < 0 || (long) 0x14 * infoNum > bis.available()) {
				throw new IOException("invalid entry count: " + infoNum);
			}
			byte[] infoContent = new byte[0x14 * infoNum];
			bis.read(infoContent);
			ByteArrayOutputStream bosForSource = new ByteArrayOutputStream();
			// As with the data block, the count bytes are prefixed before cryptFile, and their two
			// output bytes are read off again into infoId0.
			bosForSource.write(infoNum_info);
			bosForSource.write(infoContent);
			byte[] temp_sourceContents = bosForSource.toByteArray();
			sourceContents = new SourceContent[infoNum];
			ByteArrayInputStream bisForSource = new ByteArrayInputStream(Move_A.cryptFile(temp_sourceContents));
			byte[] infoId0 = new byte[2];
			bisForSource.read(infoId0);

			for (int i = 0; i < sourceContents.length; i++) {
				// Entry layout is 6 name bytes, 1 rawSize, 2 compressedData, 2 rawData, 1
				// compressedSize, 4 height and 4 width, 20 bytes in all. height and width are
				// later used as the file offset and byte count of the entry's payload.
				sourceContents[i] = new SourceContent();
				byte[] name_info = new byte[6];
				bisForSource.read(name_info);

				sourceContents[i].name = new String(name_info);

				sourceContents[i].rawSize = bisForSource.read();

				sourceContents[i].compressedData = new byte[2];
				sourceContents[i].rawData = new byte[2];
				bisForSource.read(sourceContents[i].compressedData);
				bisForSource.read(sourceContents[i].rawData);
				sourceContents[i].compressedSize = bisForSource.read();

				byte[] hh = new byte[4];

				bisForSource.read(hh);
				sourceContents[i].height = Move_A.getLength(hh, 0, 4, true);
				byte[] ww = new byte[4];

				bisForSource.read(ww);
				sourceContents[i].width = Move_A.getLength(ww, 0, 4, true);
			}
			bisForSource.close();
			bisForCartoonData.close();
			bosForCartoonData.close();
			bis.close();
			return q;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

	}

	/**
	 * Copies the first entry whose name starts with fenshu from the container into the chapter's
	 * tmp folder and returns true once that file exists. An existing copy is reused without
	 * reading the container. Returns false when no entry matches, the container is absent, or any
	 * step throws.
	 */
	public boolean getSoundFile(String fenshu) {
		try {
			for (int i = 0; i < sourceContents.length; i++) {
				if (sourceContents[i].name.startsWith(fenshu)) {
					PrintLog.d("DownloadTaskManager_new","getBitmap =" + sourceContents[i].name);
					String newfilename = FileManager.getConttempFolderPath() + chapterId + "/tmp/" + fenshu;
					if (FileManager.isFileExist(newfilename)) {
						return true;
					}
					File file = new File(fileName);
					if (file.exists()) {
						checkEntryRange(sourceContents[i], file.length());
						FileInputStream in = new FileInputStream(file);
						byte[] bytes = new byte[sourceContents[i].width];
						// height serves as the byte offset into the container and width as the
						// byte count.
						in.skip(sourceContents[i].height);
						in.read(bytes);
						in.close();
						File dir = new File(newfilename);
						File dir2 = new File(newfilename.substring(0,newfilename.lastIndexOf("/")));
						while(!dir2.exists()){
							dir2.mkdirs();
						}
						
						if(!dir.exists()){
							dir.createNewFile();
							FileOutputStream fout = new FileOutputStream(dir);
							fout.write(bytes);
							fout.flush();
							fout.close();
						}
						if(dir.exists()){
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * The sum is taken in long, so offset 2,000,000,000 plus length 500,000,000 is compared as
	 * 2,500,000,000 instead of wrapping to a negative int.
	 */
	private static void checkEntryRange(SourceContent content, long fileLength) throws IOException {
		if (content.height < 0 || content.width < 0 || (long) content.height + content.width > fileLength) {
			throw new IOException("entry out of range: " + content.name);
		}
	}

	/**
	 * Zero-pads the page number to four digits between "k" and "0": page 12 gives "k00120", while
	 * five or more digits are used as they are.
	 */
	public String getBackName(int intPage){
		String strPage = "" + intPage;
		if (strPage.length() < 4) {
			int qq = 4 - strPage.length();
			for (int i = 0; i < qq; i++) {
				strPage = "0" + strPage;
			}
		}
		String mm = "k" + strPage + "0";
		return mm;
	}

	/**
	 * Decodes the first entry whose name starts with fenshu. Offline with the container present,
	 * the bytes come straight from it. Otherwise, or when that decode yields null, the copy at
	 * getSoundFile's tmp path is used. Returns null when neither source gives an image.
	 */
	public Bitmap getBitmap(String fenshu, boolean fast) {

		Bitmap bp = null;

		PrintLog.d("DownloadTaskManager_new","file==" + fenshu);
		try {
			for (int i = 0; i < sourceContents.length; i++) {
				if (sourceContents[i].name.startsWith(fenshu)) {
					PrintLog.d("DownloadTaskManager_new","getBitmap =" + sourceContents[i].name);
					File file = new File(fileName);
					PrintLog.d("DownloadTaskManager_new", "本地下载"+file.exists());
					if (file.exists()&&!Activity_Move.isOnline) {
						PrintLog.d("DownloadTaskManager_new","fileName===================" + fileName);
						checkEntryRange(sourceContents[i], file.length());
						FileInputStream in = new FileInputStream(file);
						byte[] bytes = new byte[sourceContents[i].width];
						in.skip(sourceContents[i].height);
						in.read(bytes);
						in.close();
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// For play modes 0 and 2 the builtHead bytes are prepended before
						// decoding; other modes decode the payload as stored.
						if (Activity_Move.playMode == 0
								|| Activity_Move.playMode == 2) {
							byte[] head = builtHead(sourceContents[i]);
							bos.write(head);
						}
						bos.write(bytes);
						bytes = bos.toByteArray();
						bos.close();

						BitmapFactory.Options option = new BitmapFactory.Options();
						// Sample size is 3 when fast or in low-memory mode (bOOM) and 1 otherwise;
						// a larger value makes BitmapFactory return a smaller bitmap.
						option.inSampleSize = 1;

						if (fast) {
							option.inSampleSize = 3;
						} else if (Activity_Move.bOOM) {
							option.inSampleSize = 3;
						}
						try {
							bp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, option);
						} catch (Exception e) {
							bp = null;
							e.printStackTrace();
						}
					}
					if (bp == null) {
						String tmpPath = FileManager.getConttempFolderPath() + chapterId + "/tmp/" + fenshu;
						FileInputStream in = null;
						try {
							in = new FileInputStream(tmpPath);
						} catch (Exception e) {
						}
						// Without an extracted copy, the method returns null at once.
						if(in==null){
							return bp;
						}
						byte[] bytes = NetTreat.readData(in, -1);
						in.close();
						long start = System.currentTimeMillis();
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						if (Activity_Move.playMode == 0
								|| Activity_Move.playMode == 2) {
							byte[] head = builtHead(sourceContents[i]);
							bos.write(head);
						}
						bos.write(bytes);
						bytes = bos.toByteArray();
						bos.close();

						BitmapFactory.Options option = new BitmapFactory.Options();
						option.inSampleSize = 1;
						if (fast) {
							// The tmp-file path subsamples harder when fast, using 5 instead of 3.
							option.inSampleSize = 5;
						} else if (Activity_Move.bOOM) {
							option.inSampleSize = 3;
						}
						try {
							bp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, option);
						} catch (Exception e) {
							bp = null;
							e.printStackTrace();
						}
					}
					System.gc();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Decodes caller-supplied payload bytes for the first entry matching fenshu, always at sample
	 * size 5. An OutOfMemoryError gives null instead of propagating.
	 */
	public Bitmap getBitmap(String fenshu, byte bb[]) {
		Bitmap bp = null;
		try {
			for (int i = 0; i < sourceContents.length; i++) {
				if (sourceContents[i].name.startsWith(fenshu)) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					if (Activity_Move.playMode == 0
							|| Activity_Move.playMode == 2) {
						byte[] head = builtHead(sourceContents[i]);
						bos.write(head);
					}
					bos.write(bb);
					bb = bos.toByteArray();
					bos.close();

					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inSampleSize = 5;
					try {
						bp = BitmapFactory.decodeByteArray(bb, 0, bb.length, option);
					} catch (OutOfMemoryError e) {
						bp = null;
						e.printStackTrace();
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Outside download mode, ScreenType is parsed as three digits plus a remainder after its last
	 * character is dropped, and a parse failure leaves the zoom at 1000. Zoom factors are
	 * per-mille of a 480x800 base: a 720-wide screen gives intZoomsX = 720 * 1000 / 480 = 1500.
	 */
	public void anaSourceScreenType() {
		try {
			ScreenType = Activity_Move.screenWidthStr;
			if (!bDownload) {
				String ss = ScreenType.substring(0, ScreenType.length() - 1);
				int wid = Integer.parseInt(ss.substring(0, 3));
				int fen = Integer.parseInt(ss.substring(3, ss.length()));
				Move_Scene.intZoomsX = CartoonView.SCREENWIDTH * 1000 / 480;
				Move_Scene.intZoomsY = CartoonView.SCREENHEIGHT * 1000 / 800;
				Move_Unit._w = CartoonView.SCREENWIDTH;
				Move_Unit._h = CartoonView.SCREENHEIGHT;
			}
		} catch (Exception e) {
			if (bDownload) {
				// Only download mode falls back to the default ScreenType.
				ScreenType = "2402680";
			}
			Move_Scene.intZoomsX = 1000;
			Move_Scene.intZoomsY = 1000;
			e.printStackTrace();
		}

	}

	/**
	 * bookId is fixed at "1" and chapterId comes from Activity_Move.c_id; any exception resets
	 * both to "0". Screen scaling is then set up through anaSourceScreenType.
	 */
	public void anaURL() {
		try {

			bookId = "1";
			chapterId = Activity_Move.c_id;
			if (bookId == "0" || chapterId == "0") {
				bookId = "0";
				chapterId = "0";
			}
			anaSourceScreenType();
		} catch (Exception e) {
			bookId = "0";
			chapterId = "0";
			e.printStackTrace();

		}
	}

	/**
	 * Merges the query pairs in key into the URL's query and returns the result with every pair
	 * followed by "&". An empty or null key returns url unchanged, and without a "?" the prefix
	 * before the pairs is empty.
	 */
	public String toGet(String url, String key) {
		String strURL = url;

		if (key == null || key.equals("")) {
			return strURL;
		}
		strURL = F.urlFormat(strURL);
		PrintLog.d("DownloadTaskManager_new","--------------");
		Vector<String> vKey = new Vector<String>();
		Vector<String> vValue = new Vector<String>();

		Vector<String> vKeyold = new Vector<String>();
		Vector<String> vValueold = new Vector<String>();

		String myKey;
		int q2 = 0;
		int q1 = 0;
		try {
			while (true) {
				q1 = key.indexOf("=", q2);
				if (q1 != -1) {
					myKey = key.substring(q2, q1);
					vKey.addElement(myKey);

					// A pair counts only if an "&" follows it. Key "a=1&b=2" yields just a=1,
					// because the trailing name is removed when no "&" is found.
					q2 = key.indexOf("&", q1 + 1);
					if (q2 != -1) {
						myKey = key.substring(q1 + 1, q2);
						vValue.addElement(myKey);

						q2++;
					} else {
						vKey.removeElementAt(vKey.size() - 1);
						break;
					}
				} else {
					break;
				}

			}
		} catch (Exception e) {
			PrintLog.d("DownloadTaskManager_new","toGet=Exception");
		}
		q1 = strURL.indexOf("?", 0);
		q2 = q1 + 1;

		String url1 = strURL.substring(0, q1 + 1);

		int qq2 = 0;
		int qq1 = 0;
		try {
			while (true) {
				qq1 = strURL.indexOf("=", q2);
				if (qq1 != -1) {
					myKey = strURL.substring(q2, qq1);
					vKeyold.addElement(myKey);

					qq2 = strURL.indexOf("&", qq1 + 1);
					if (qq2 != -1) {
						myKey = strURL.substring(qq1 + 1, qq2);
						vValueold.addElement(myKey);

						q2 = qq2 + 1;
					} else {
						break;
					}
				} else {
					break;
				}

			}
		} catch (Exception e) {
			PrintLog.d("DownloadTaskManager_new","toGet=Exception1");
		}

		// Key pairs override same-named URL pairs and new names are appended: URL pairs a=0, c=3
		// with key pairs a=1, b=2 become a=1, c=3, b=2.
		for (int i = 0; i < vKey.size(); i++) {
			boolean bn = true;
			for (int q = 0; q < vKeyold.size(); q++) {
				if (vKey.elementAt(i).equals(vKeyold
						.elementAt(q))) {
					vValueold.setElementAt(vValue.elementAt(i), q);
					bn = false;
				}
			}
			if (bn) {
				vKeyold.addElement(vKey.elementAt(i));
				vValueold.addElement(vValue.elementAt(i));
			}
		}

		for (int i = 0; i < vKeyold.size(); i++) {
			url1 = url1 + vKeyold.elementAt(i) + "="
					+ vValueold.elementAt(i) + "&";
		}
		return url1;
	}

	/**
	 * Groups entries by page. Each name starting with "k" is followed by every entry whose name
	 * starts with "b" or "s" plus that name's characters 1 to 4; for example, "k00010" is followed
	 * by "b0001..." and then "s0001..." entries. Null input returns null.
	 */
	public SourceContent[] sort(SourceContent[] contents) {

		if (contents != null) {
			List<SourceContent> aList = new ArrayList<SourceContent>();
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].name.startsWith("k")) {
					aList.add(contents[i]);

					String bb = "b" + contents[i].name.substring(1, 5);
					for (int m = 0; m < contents.length; m++) {
						if (contents[m].name.startsWith(bb)) {
							aList.add(contents[m]);
						}
					}
					bb = "s" + contents[i].name.substring(1, 5);
					for (int m = 0; m < contents.length; m++) {
						if (contents[m].name.startsWith(bb)) {
							aList.add(contents[m]);
						}
					}
				}
			}

			// The result has the input's length and takes that many entries from the start of the
			// grouped list.
			SourceContent[] sc = new SourceContent[contents.length];
			for (int i = 0; i < contents.length; i++) {
				sc[i] = aList.get(i);
			}
			return sc;
		} else {
			return null;
		}
	}

	@Override
	public void doHttpSuccess(int httpid, HttpRespones hr) {
		// The whole response body is read (length -1) and parsed as the container header.
		byte[] temp = NetTreat.readData(hr.getInputStream(), -1);
		anaInfo(temp);
	}

	@Override
	public void doHttpFailed(int httpid, HttpRespones hr) {
		// The run loop sees DERROR on its next pass, notifies the view and stops.
		state = DERROR;
	}
}

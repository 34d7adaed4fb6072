/*
 * Keeps an in-memory list of FileDownloader objects, at most one per content id, mirrors their
 * status changes into the database through DBManager and broadcasts progress and status intents.
 * Tasks enter either from database rows in refresh or from addOneDownload, and both routes attach
 * the same four listener objects to each downloader. beginNext acts as the queue: it starts the
 * first status-3 task only when no task is at status 1, and the pause, remove and append paths
 * call it so the next waiting task can run. The worker Runnables of the downloaders go through
 * appendThreadTask to a two-thread pool, and input streams are closed on a separate cached pool.
 * Most methods that change or read the list lock the manager, while appendFileTask locks the list
 * itself.
 */
package com.mivozo.DownloadThread;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;

import com.mivozo.Data.DownloadContData;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.BackFindManager;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.FileManager;
import com.mivozo.NetConnect.ChangeAPN;
import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.net.model.ProductContent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadErrorHandler;
import unnamed.DownloadOverListener;
import unnamed.DownloadPauseListener;
import unnamed.DownloadProgressHandler;
import unnamed.RefreshTask;
import unnamed.StreamCloseTask;

public class FileDownloaderManager {
    private Context context = null;
    /**
     * Starts at 1, the value of NOTIFYWAITMOMENT, and is read from outside through notifymodeOf or
     * getNotifymode.
     */
    private int notifymode = 1;
    private long lastNotifyTime = 0;
    /**
     * A Hashtable, so each single get or put is synchronized; getProgressMap hands out this same
     * instance, not a copy.
     */
    private Hashtable<Integer, Double> progressMap = null;
    private DBManager dbManager = null;
    private DownloadPoolExecutor threadPool = null;
    
    public static final int NOTIFYATONCE = 0;
    public static final int NOTIFYWAITMOMENT = 1;
    public static final int NOTIFYWAITTIME = 1200;
    
    public static final int MAXDOWNLOADERNUM = 1;
	
    private final int corePoolSize = 2;
    private final int maxPoolSize = 2;
    private final int keepAliveSeconds = 18;
    
    /**
     * Kept in insertion order, so beginNext starts the earliest-added waiting task first; content
     * ids stay unique only because refresh and addOneDownload check isExitContentid before adding,
     * and appendFileTask makes no check of its own.
     */
    private ArrayList<FileDownloader> fileDownloaders = new ArrayList<FileDownloader>();//file manager
    
    /**
     * Each listener is created once with this manager and shared by every downloader that refresh
     * or appendFileTask sets up.
     */
    OnDownloadOverListener onDownloadOverListener = new DownloadOverListener(this);
    OnDownloadPauseListener onDownloadPauseListener = new DownloadPauseListener(this);
    OnDownloadErrorListener onDownloadErrorListener = new DownloadErrorHandler(this);
    OnDownloadProgressListener onDownloadProgressListener = new DownloadProgressHandler(this);
    private ExecutorService closeStreamPool = null;
    
    /**
     * Must run on a thread that has a Looper, because new Handler() binds to the current thread's
     * Looper; the posted RefreshTask runs on that thread only after the constructor has returned.
     */
    public FileDownloaderManager(Context context) {
    	this.context = context;
    	this.dbManager = new DBManager(context);
    	progressMap = new Hashtable<Integer, Double>();
		// corePoolSize and maxPoolSize are both 2, so at most two Runnables run at once and the
		// rest wait in the unbounded LinkedBlockingQueue.
		threadPool = new DownloadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, 
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		closeStreamPool = Executors.newCachedThreadPool();
		new Handler().post(new RefreshTask(this));
    }
    
    // 供监听器等外部类访问内部状态
    public static int notifymodeOf(FileDownloaderManager manager) {
    	return manager.notifymode;
    }
    
    public static void setLastNotifyTime(FileDownloaderManager manager, long time) {
    	manager.lastNotifyTime = time;
    }
    
    public static long getLastNotifyTime(FileDownloaderManager manager) {
    	return manager.lastNotifyTime;
    }
    
    public static Hashtable getProgressMap(FileDownloaderManager manager) {
    	return manager.progressMap;
    }
    
    public static DBManager getDbManager(FileDownloaderManager manager) {
    	return manager.dbManager;
    }
    
    public void release(){
    	// Only empties the list; no downloader is paused and neither pool is shut down here.
    	if(fileDownloaders != null)fileDownloaders.clear();
    }
    /**
     * 从数据库刷新内存中的Downloader
     */
    public void refresh(){
    	
		// Each row is read by column index: 0 opus id, 1 ctype, 2 content id, 3 opus name, 4
		// content name, 5 total length, 6 url, 7 save path, 8 downloaded size, 9 status, 10
		// progress.
		ArrayList<ArrayList<Object>> contArr = dbManager.getAllDownloadingCont();

		for(int i = 0; contArr != null && i < contArr.size(); i ++){
			ArrayList<Object> contInfoArr = contArr.get(i);
			// Rows whose column 2 matches a loaded content id are skipped, so refresh can be
			// called again without adding duplicates.
			if(!isExitContentid((Integer)contInfoArr.get(2))){
				// A stored status of 1 is loaded as 3, so a task that was running when saved comes
				// back waiting. For example, column 9 = 1 gives nowStatus 3, which only beginNext
				// or a restart method will start, while a stored 2 stays 2.
				FileInfo fileInfo = new FileInfo((Integer)contInfoArr.get(2), 
						(Integer)contInfoArr.get(1), (String)contInfoArr.get(6), 
						(String)contInfoArr.get(7), (Integer)contInfoArr.get(5), 
						(Integer)contInfoArr.get(9) == 1 ? 3 : (Integer)contInfoArr.get(9));
				fileInfo.setOpusname((String)contInfoArr.get(3));
				fileInfo.setOpusid((Integer)contInfoArr.get(0));
				fileInfo.setDownSize(((Integer)contInfoArr.get(8)).intValue());
				fileInfo.setContentname((String)contInfoArr.get(4));
				fileInfo.setProgress((Double)contInfoArr.get(10));
				
				FileDownloader downloader = new FileDownloader(context, fileInfo, this);
				downloader.setODOL(onDownloadOverListener);
				downloader.setODEL(onDownloadErrorListener);
				downloader.setODPL(onDownloadProgressListener);
				downloader.setODPAUSEL(onDownloadPauseListener);
				// Restores the per-thread data that the pause methods saved with
				// saveThreadDownloadDate, so the downloader can go on from where it stopped.
				downloader.setLogData(dbManager.getThreadDownloadData((Integer)contInfoArr.get(2)));
				fileDownloaders.add(downloader);
			}
		}
		
		// Reads "autoexcutetask" from the "settings" preferences and defaults to false, so tasks
		// loaded here start only when that setting is on, and then still subject to
		// restartAllTask's network check.
		boolean flag = NormalUtil.ReadSharedPreferencesBoolean(context, "settings", "autoexcutetask", false);
	    //是否需要开始下载
		if(flag)restartAllTask();
    }
    
    /**
     * Linear scan over the list; it returns false for an empty list and true on the first
     * downloader with an equal content id.
     */
    public boolean isExitContentid(int contentid){
    	if (fileDownloaders == null || fileDownloaders.size() <= 0)
			return false;
    	for (int i = 0; i < fileDownloaders.size(); i ++){
    		if (contentid == fileDownloaders.get(i).getFileinfo().getContentId())
    			return true;
    	}
    	return false;
    }
    
    public void addOneDownload(int opusid, int ctype, final String opusname, int contentid, 
    		final String contentname, final String downUrl, double progress, int contentSize, 
    		int status, boolean addFlag) {
    	
    	// The whole add runs under the manager lock. A duplicate content id is ignored without
    	// notice, and any exception, for example from convertFilurl2Filepath, is only logged, so
    	// no task is added.
    	synchronized(this){
    		try{
					if(!isExitContentid(contentid)){
						// 由下载地址得到文件名
						String fileName = StringUtil.convertFilurl2Filepath(downUrl);
						PrintLog.e("FileDownloaderManager", "FileManager.getContFolderPath()-----:"+FileManager.getContFolderPath());
						// Files go to a folder per opus and content. With opusid 12, contentid 34
						// and file name a.zip, the final path built below is <content
						// folder>12/34/34_a.zip.
						String dowload_path = FileManager.getContFolderPath() + opusid + File.separator + contentid + File.separator;
						File downloadPath = new File(dowload_path);
						
						// 如果目录不存在，则创建目录
						if (!downloadPath.exists()) {
							downloadPath.mkdirs();
						}
						PrintLog.v("FileDownloaderManager", "downloadPath:" + dowload_path);
						// 结尾加斜杠
						String append_dowload_path = dowload_path;
						// dowload_path already ends in File.separator, which is "/" on Android, so
						// a slash is appended only where the separator differs.
						if (!append_dowload_path.endsWith("/")) {
							append_dowload_path += "/";
						}
						append_dowload_path += contentid + "_"
								+ fileName;
						PrintLog.e("FileDownloaderManager", "savePath-----:" + append_dowload_path);
						PrintLog.v("FileDownloaderManager", "下载并保存的路径：" + append_dowload_path);
						FileInfo fileInfo = new FileInfo(contentid, ctype, downUrl, append_dowload_path, contentSize, status);
						fileInfo.setOpusname(opusname);
						fileInfo.setOpusid(opusid);
						fileInfo.setProgress(progress);
						fileInfo.setContentname(contentname);
						FileDownloader downloader = new FileDownloader(context, fileInfo, this);
						// Broadcasts status 3 whatever status was passed in; with addFlag true,
						// appendFileTask then calls beginNext, which starts this task if nothing
						// is at status 1.
						updateDownloadStatus(contentid, 3, fileInfo.getDownSize());
						appendFileTask(downloader, addFlag);
					}
    		}catch (Exception e){
    			e.printStackTrace();
    			PrintLog.v("FileDownloaderManager", "不能被解析的下载路径，请联系相关人员！");
    		}
    	}
	}
    
    public void pauseOneDownload(int contentId, boolean begin) {

		synchronized (this) {
			if (fileDownloaders == null)return;
			
			for (int i = 0; i < fileDownloaders.size(); i ++) {
				FileDownloader downloader = fileDownloaders.get(i);
				FileInfo fileInfo = downloader.getFileinfo();
				
				// Only a task at status 1 is paused; for any other status, or an unknown id,
				// nothing happens.
				if (fileInfo.getContentId() == contentId && fileInfo.getNowStatus() == 1) {
					downloader.pauseAllTask();
					// Writes the per-thread data, then progress and size, then status 2, so a
					// later refresh can restore and resume the task.
					if(downloader.getLogData() != null)	dbManager.saveThreadDownloadDate(fileInfo.getContentId(), downloader.getLogData());
					dbManager.updateComicContProgress(fileInfo.getContentId(),
							fileInfo.getDownSize(), fileInfo.getProgress(), fileInfo.getCtype());
					dbManager.updateComicContStatus(fileInfo.getContentId(),fileInfo.getCtype(), 2);
					// begin lets the caller choose whether the next status-3 task is started after
					// this pause.
					if(begin)beginNext();
					break;
				}
			}
		}

	}
    
    /**
     * Pauses every task that is not already paused (2) and not at status 0, writing the same DB
     * records as pauseOneDownload. Like that method, it holds the manager lock, but it does
     * not call beginNext.
     */
    public synchronized void pauseAllDownload(){
    	for(int i = 0; fileDownloaders != null && i < fileDownloaders.size(); i ++){
    		FileDownloader downloader = fileDownloaders.get(i);
			if(downloader.getFileinfo().getNowStatus() == 2 || downloader.getFileinfo().getNowStatus() == 0)continue;
			downloader.pauseAllTask();
			if(downloader.getLogData() != null)	dbManager.saveThreadDownloadDate(downloader.getFileinfo().getContentId(), downloader.getLogData());
			dbManager.updateComicContProgress(downloader.getFileinfo().getContentId(), downloader.getFileinfo().getDownSize(), 
					downloader.getFileinfo().getProgress(), downloader.getFileinfo().getCtype());
			dbManager.updateComicContStatus(downloader.getFileinfo().getContentId(), downloader.getFileinfo().getCtype(), 2);
    	}
    }
    
    /**
     * Same steps as the no-argument overload, limited to downloaders whose opus id matches.
     */
    public synchronized void pauseAllDownload(int opusid){
    	for(int i = 0; fileDownloaders != null && i < fileDownloaders.size(); i ++){
    		FileDownloader downloader = fileDownloaders.get(i);
    		if(opusid != downloader.getFileinfo().getOpusid())continue;
			if(downloader.getFileinfo().getNowStatus() == 2 || downloader.getFileinfo().getNowStatus() == 0)continue;
			downloader.pauseAllTask();
			if(downloader.getLogData() != null)	dbManager.saveThreadDownloadDate(downloader.getFileinfo().getContentId(), downloader.getLogData());
			dbManager.updateComicContProgress(downloader.getFileinfo().getContentId(), downloader.getFileinfo().getDownSize(), 
					downloader.getFileinfo().getProgress(), downloader.getFileinfo().getCtype());
			dbManager.updateComicContStatus(downloader.getFileinfo().getContentId(), downloader.getFileinfo().getCtype(), 2);
    	}
    }
    
    /**
     * Starts the first task with this id that is not at status 1, including status 0, 2 or 3. The
     * database is set to 1 before start, but the FileInfo status is not changed here.
     */
    public void restartTask(int contentId){

		synchronized (this) {
			if (fileDownloaders == null) {
				PrintLog.v("FileDownloaderManager", "filepool or username is null");
				return;
			}
			for (int i = 0; i < fileDownloaders.size(); i ++) {
				FileDownloader downloader = fileDownloaders.get(i);
				FileInfo fileInfo = downloader.getFileinfo();

				if (fileInfo.getContentId() == contentId && fileInfo.getNowStatus() != 1) {
					PrintLog.e("FileDownloaderManager", "*****downSize=" + fileInfo.getDownSize() + "*****fileSize=" + fileInfo.getTotalLen());
					dbManager.updateComicContStatus(fileInfo.getContentId(), fileInfo.getCtype(), 1);
					
					downloader.start();
					break;
				}
			}
		}

	}
    
    public void restartAllTask(){
    	synchronized(this){
    		if (fileDownloaders == null) {
    			PrintLog.v("FileDownloaderManager", "filepool or username is null");
    			return;
    		}
    		// If only-wifi mode is on and getNet returns anything other than 3, nothing is
    		// started; instead an ACTION_CONTROL broadcast with isonlywifi = "onlywifi" is sent.
    		ChangeAPN changeAPN = new ChangeAPN(context);  
		    int type = changeAPN.getNet();
		    if(DownloadService.isonlywifi && type != 3){
		    	Intent intent = new Intent("DOWNLOAD_SERVICE.ACTION_CONTROL");
				intent.putExtra("isonlywifi", "onlywifi");
				context.sendBroadcast(intent);
				return;
		    }
    		for (int i = 0; i < fileDownloaders.size(); i ++) {
    			FileDownloader downloader = fileDownloaders.get(i);
    			FileInfo fileInfo = downloader.getFileinfo();
    			PrintLog.e("FileDownloaderManager", "-----statu====" + fileInfo.getNowStatus());
    			// Every task not at status 1 is started, including paused and status-0 tasks. The
    			// in-memory status is set to 1 here as well as in the database, so counts such as
    			// getDownloadingTaskNum see it at once.
    			if (fileInfo.getNowStatus() != 1) {
    				dbManager.updateComicContStatus(fileInfo.getContentId(), fileInfo.getCtype(), 1);
    				fileInfo.setNowStatus(1);
    				downloader.start();
    			}
    		}
    	}
    }
    
    /**
     * Unlike the no-argument overload, this one makes no network check and leaves the FileInfo
     * status unchanged.
     */
    public void restartAllTask(int opusid){

		synchronized (this) {
			if (fileDownloaders == null) {
				PrintLog.v("FileDownloaderManager", "filepool or username is null");
				return;
			}
			for (int i = 0; i < fileDownloaders.size(); i ++) {
				FileDownloader downloader = fileDownloaders.get(i);
				FileInfo fileInfo = downloader.getFileinfo();

				if (opusid == fileInfo.getOpusid() && fileInfo.getNowStatus() != 1) {
					dbManager.updateComicContStatus(fileInfo.getContentId(), fileInfo.getCtype(), 1);
					downloader.start();
				}
			}
		}

	}
    
    public void removeFileTask(int contentId){
    	synchronized(this){
    		// A negative id is ignored without calling beginNext; otherwise only the first
    		// downloader with this id is removed.
    		if (contentId < 0 || fileDownloaders == null) 
    			return;
    		int i;
    		for (i = 0; i < fileDownloaders.size(); i ++) {
    			FileDownloader downloader = fileDownloaders.get(i);
    			FileInfo fileInfo = downloader.getFileinfo();
    			if (fileInfo.getContentId() != contentId) 
    				continue;
    			// removeAllTask is skipped for a task at status 2. Every match is still announced
    			// with status 5, dropped from the list, reset in the database and has its thread
    			// data deleted.
    			if(downloader.getFileinfo().getNowStatus() != 2) downloader.removeAllTask();
    			updateDownloadStatus(fileInfo.getContentId(), 5, fileInfo.getDownSize());
    			fileDownloaders.remove(downloader);
    			dbManager.resetComicContState(fileInfo.getContentId(), fileInfo.getCtype());
    			dbManager.deleteThreadDownloadDate(fileInfo.getContentId());
    			break;
    		}
    		// Runs even when no downloader matched, so a removal request also nudges the queue.
    		beginNext();
    	}
    }
    
    /**
     * Removes every task of opusId whose ctype, as text, equals contentType. Their rows stay for
     * the downloads screen, which deletes them with their files.
     */
    public void removeAllFileTask(int opusId, String contentType){
    	
    	synchronized (this) {
			if (fileDownloaders == null) 
				return;
			PrintLog.e("FileDownloaderManager", "批量删除的长度：" + fileDownloaders.size());
			for (int i = 0; i < fileDownloaders.size(); i ++) {
				
				FileDownloader downloader = fileDownloaders.get(i);
				FileInfo fileInfo = downloader.getFileinfo();
				
				// ctype is compared as text, so ctype 1 matches "1" but not "01" or " 1".
				if (String.valueOf(fileInfo.getCtype()).equals(contentType) 
						&& fileInfo.getOpusid() == opusId){
					if(downloader.getFileinfo().getNowStatus() != 2)downloader.removeAllTask();
					updateDownloadStatus(downloader.getFileinfo().getContentId(), 5, downloader.getFileinfo().getDownSize());
					dbManager.deleteThreadDownloadDate(downloader.getFileinfo().getContentId());
					// Decrementing after removal keeps the loop on the element that shifted down.
					// Removing index 2 of 5 makes i 1, and the loop's i++ then visits the former
					// index 3, now at 2.
					fileDownloaders.remove(i--);
				}
			}
			PrintLog.e("FileDownloaderManager", "批量删除的长度：" + fileDownloaders.size());
			beginNext();
		}
    }
    
    
    /**
     * Writes progress values in list order, not in contIdArr order, and ids that are not loaded
     * add nothing, so the list can be shorter than contIdArr. If any argument is null, nothing is
     * written to dest.
     */
    public void getDownloadInfo(ArrayList<Integer> contIdArr, Parcel dest){
    	synchronized(this){
    		if(contIdArr == null || fileDownloaders == null || dest == null)return;
    		ArrayList arr = new ArrayList();
    		for(int i = 0; i < fileDownloaders.size(); i ++){
    			FileInfo info = fileDownloaders.get(i).getFileinfo();
    			if(contIdArr.contains(info.getContentId())){
    				arr.add(info.getProgress());
    			}
    		}
    		dest.writeList(arr);
    	}
    }
    
    public int getDownloadingTaskNum(){
    	// The null check runs outside the lock; the count of status-1 tasks is taken under the
    	// manager lock.
    	if(fileDownloaders != null){
    		synchronized(this){
    			int size = 0;
    			for(int i = 0; i < fileDownloaders.size(); i ++){
    				size = fileDownloaders.get(i).getFileinfo().getNowStatus() == 1? ++size : size;
    			}
    			return size;
    		}
    	}
    	return 0;
    }
    
    public int getTotalTaskNum(){
    	// Reads the size without taking the manager lock, unlike getFileTaskPoolLen.
    	return fileDownloaders == null ? 0 : fileDownloaders.size();
    }
    
    /**
     * Locks the list rather than the manager; callers such as addOneDownload already hold the
     * manager lock when they call in. The listeners are set before the add, so the downloader is
     * never listed without them.
     */
    public void appendFileTask(FileDownloader fd, boolean flag){
		if(fd ==null)return;
		fd.setODOL(onDownloadOverListener);
		fd.setODEL(onDownloadErrorListener);
		fd.setODPL(onDownloadProgressListener);
		fd.setODPAUSEL(onDownloadPauseListener);

		synchronized(fileDownloaders){
			fileDownloaders.add(fd);
		}
		
		PrintLog.v("FileDownloaderManager", "批量追加：" + flag);
		// flag true records the save path in the database, marks the loaded ProductContent with
		// status 2, passes it to BackFindManager and then lets beginNext pick a task.
		if (flag) {
			dbManager.updateComicContPath(fd.getFileinfo().getContentId(),
					fd.getFileinfo().getSavePath(), fd.getFileinfo().getCtype());
			ProductContent pc = dbManager.getOneDownload(fd.getFileinfo().getContentId(), fd.getFileinfo().getCtype());
			if(pc != null)pc.setStatus(2);
			BackFindManager.writeContInfoList(pc);
			beginNext();
		} else {
			// With flag false, any task not at status 0 is parked at 2 in memory, in the broadcast
			// and in the database, and its saved thread data is reloaded.
			if(fd.getFileinfo().getNowStatus() != 0){
				fd.getFileinfo().setNowStatus(2);
				updateDownloadStatus(fd.getFileinfo().getContentId(), 2, fd.getFileinfo().getDownSize());
				dbManager.updateComicContStatus(fd.getFileinfo().getContentId(), fd.getFileinfo().getCtype(), 2);
			}
			fd.setLogData(dbManager.getThreadDownloadData(fd.getFileinfo().getContentId()));
		}
	}
    
    /**
     * Counts status-1 tasks and, only when there are none, starts the first status-3 task in list
     * order. The loop stops after one start because num becomes 1. For statuses [2,3,3], index 1
     * starts; for [1,3], nothing starts.
     */
    public void beginNext(){
    	synchronized (this) {
    		if (fileDownloaders == null || fileDownloaders.size() <= 0)
    			return;
    		int size = fileDownloaders.size();
    		int num = 0;
    		for (int i = 0; i < size; i ++)
    			num = fileDownloaders.get(i).getFileinfo().getNowStatus() == 1 ? ++ num : num;
    		PrintLog.v("FileDownloaderManager", "当前开始个数："+ num);
    		if(num <= 0){
    			int i;
    			for (i = 0; i < size && num <= 0; i++) {
    				FileDownloader downloader = fileDownloaders.get(i);
    				if (downloader.getFileinfo().getNowStatus() == 3) {
    					dbManager.updateComicContStatus(downloader.getFileinfo().getContentId(), downloader.getFileinfo().getCtype(), 1);
    					downloader.start();
    					num ++;
    				}
    			}
    		}
    	}
    }
    /**
     * A null Runnable is ignored; anything else is queued on the two-thread pool.
     */
    public void appendThreadTask(Runnable r){

		if (r != null) {
			threadPool.execute(r);
		}
	}
    
    /**
     * For a DownloadTask, its thread info is set to 2 before the remove and whatever remove
     * returns; the result only reports what threadPool.remove returned.
     */
    public boolean pauseThreadTask(Runnable r){
    	boolean result = false;

		PrintLog.v("FileDownloaderManager", "pauseThreadTask " + r);
		if (r != null) {
			if (r instanceof DownloadTask) {
				DownloadTask dTask = (DownloadTask) r;
				PrintLog.v("FileDownloaderManager", "setNowStatus = " + "FileDownloader.DOWNLOAD_PAUSE");
				dTask.getThreadinfo().setNowStatus(2);
			}
			result = threadPool.remove(r);
			PrintLog.v("FileDownloaderManager", "threadPool.remove(r) = " + result);
		}
		return result;
    }
    
    public boolean removeThreadTask(Runnable r){
    	boolean result = false;

		PrintLog.v("FileDownloaderManager", "pauseThreadTask " + r);
		if (r != null) {
			if (r instanceof DownloadTask) {
				DownloadTask dTask = (DownloadTask) r;
				PrintLog.v("FileDownloaderManager", "setNowStatus = " + "FileDownloader.DOWNLOAD_DELETE");
				// Same as pauseThreadTask but sets status 5; the log text still reads
				// pauseThreadTask.
				dTask.getThreadinfo().setNowStatus(5);
			}
			result = threadPool.remove(r);
			PrintLog.v("FileDownloaderManager", "threadPool.remove(r) = " + result);
		}
		return result;
    }
    
    public Context getContext() {
		return context;
	}
    
    public int getFileTaskPoolLen(){
    	synchronized(this){
    		return fileDownloaders.size();
    	}
    }
    
    /**
     * Returns the progress of the first downloader with this id, or 0 when none is loaded.
     */
    public double getContProgress(int contId){
    	synchronized(this){
    		double result = 0;
    		if(!fileDownloaders.isEmpty()){
    			int size = fileDownloaders.size();
    			for(int i = 0; i < size; i ++){
    				FileDownloader download = fileDownloaders.get(i);
    				if(download != null && contId == download.getFileinfo().getContentId()){
    					return download.getFileinfo().getProgress();
    				}
    			}
    		}
    		return result;
    	}
    }
    
    /**
     * flag 0 builds the rows from loaded downloaders matching opus and ctype, flag 1 builds them
     * from finished contents in the database, and any other flag gives an empty list.
     */
    public ArrayList<DownloadContData> getContInfoArr(int opusid, int ctype, int flag){
    	synchronized(this){
    		ArrayList<DownloadContData> contArr = new ArrayList<DownloadContData>();
    		if (flag == 0) {
    			if (!fileDownloaders.isEmpty()) {
    				int size = fileDownloaders.size();
    				for (int i = 0; i < size; i++) {
    					FileDownloader download = fileDownloaders.get(i);

    					if (download.getFileinfo().getOpusid() == opusid && download.getFileinfo().getCtype() == ctype) {
    						DownloadContData contData = new DownloadContData();
    						contData.setOpusid(download.getFileinfo().getOpusid());
    						contData.setContid(download.getFileinfo().getContentId());
    						contData.setContentName(download.getFileinfo().getContentname());
    						contData.setProgress(download.getFileinfo().getProgress());
    						contData.setStatus(download.getFileinfo().getNowStatus());
    						contData.setPath(download.getFileinfo().getSavePath());
    						contData.setFileSize(download.getFileinfo().getTotalLen()
    								+ "");
    						contData.setDownSize(download.getFileinfo().getDownSize());
    						contData.setCtype(download.getFileinfo().getCtype());
    						contArr.add(contData);
    					}
    				}
    			}
    		} else if (flag == 1) {
    			ArrayList<ProductContent> pArr = dbManager.getAllDownedConts(
    					opusid, ctype);
    			for (int i = 0; pArr != null && i < pArr.size(); i++) {
    				ProductContent pc = pArr.get(i);
    				PrintLog.e("FileDownloaderManager", pc.toString());
    				DownloadContData contData = new DownloadContData();
    				contData.setOpusid(opusid);
    				contData.setContid(pc.getContentId());
    				contData.setContentName(pc.getContentTitle());
    				contData.setProgress(pc.getProgress());
    				contData.setFileSize(pc.getFileSize());
    				contData.setDownSize(pc.getDownSize());
    				contData.setStatus(pc.getStatus());
    				contData.setPath(pc.getPath());
    				contData.setCtype(pc.getCtype());
    				contData.setReadPage(pc.getPage());
    				PrintLog.e("FileDownloaderManager", contData.getContid() + "");
    				contArr.add(contData);
    				// Exactly one item is added per loop pass, so index i is the item just added.
    				PrintLog.e("FileDownloaderManager", contArr.get(i).getContid() + "");
    			}
    		}
    		return contArr;
    	}
    }
    
    /**
     * Locks the manager, as beginNext does, and then the list, as appendFileTask does.
     */
    public static void removeDownloader(FileDownloaderManager manager, FileDownloader download){
    	if (download != null) {
			synchronized (manager) {
				synchronized (manager.fileDownloaders) {
					manager.fileDownloaders.remove(download);
				}
			}
		}
    }
    
    public void setContext(Context context) {
		this.context = context;
	}
    
    /**
     * Receivers tell this apart from the status form, which uses the same action, by the extras
     * present: progress here, status there.
     */
    public void updateDownloadProgress(int contId, double progress, long downSize) {
		Intent intent = new Intent("DOWNLOAD_SERVICE.ACTION_UPDATE_PROGRESS");
		intent.putExtra("id", contId);
		intent.putExtra("progress", progress);
		intent.putExtra("downsize", downSize);
		context.sendBroadcast(intent);
	}
    
    /**
     * contIdArr and progressArr are sent as parallel arrays, matched by index.
     */
    public void updateDownloadProgress(int[] contIdArr, double[] progressArr) {
		Intent intent = new Intent("DOWNLOAD_SERVICE.ACTION_ARRAYUPDATE_PROGRESS");
		intent.putExtra("ids", contIdArr);
		intent.putExtra("progresses", progressArr);
		context.sendBroadcast(intent);
	}
    
    public void updateDownloadStatus(int contId, int status, long downSize) {
		Intent intent = new Intent("DOWNLOAD_SERVICE.ACTION_UPDATE_PROGRESS");
		intent.putExtra("id", contId);
		intent.putExtra("status", status);
		intent.putExtra("downsize", downSize);
		// Status 4 also sends progress 100.0, so receivers show the item as full without a
		// separate progress broadcast.
		if (status == 4) {
			intent.putExtra("progress", 100.0);
			PrintLog.e("FileDownloaderManager", "MSFileDownloader.DOWNLOAD_OVER");
		}
		context.sendBroadcast(intent);
	}
    
    public void addToCloseInputStreamPool(InputStream in){
    	// Each close is a separate StreamCloseTask on the cached pool, so a slow close does not
    	// block the caller or the download threads.
    	closeStreamPool.execute(new StreamCloseTask(this, in));
    }
    
    public int getNotifymode() {
		return notifymode;
	}

	public void setNotifymode(int notifymode) {
		this.notifymode = notifymode;
	}

	
	
}

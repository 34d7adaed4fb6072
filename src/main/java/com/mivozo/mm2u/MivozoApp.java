/*
 * Application subclass that starts AppInitTask on a background thread at creation and holds shared
 * label lists plus a static list of activities. Code that needs the init work finished calls
 * waitLoading, which joins that thread. On low memory all four label lists are emptied in place
 * rather than replaced.
 */
package com.mivozo.mm2u;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.evbetia.android.crashlog.CrashHandler;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.net.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInitTask;

public class MivozoApp extends Application {

	public static final String TAG = "MivozoApp";

	public static boolean mBooted = false;
	Thread loadingThread ;

	/**
	 * addAct skips duplicates; closeActs finishes each registered activity without removing any
	 * entry from this list.
	 */
	public static List<Activity> mActivitys = new ArrayList<Activity>();

	public List<LabelInfo> animLabelInfoList = new ArrayList<LabelInfo>();
	public List<LabelInfo> comicLabelInfoList = new ArrayList<LabelInfo>();
	
	@Override
	public void onCreate() {
		super.onCreate();

		PrintLog.e(TAG, "onCreate..");
		NormalUtil.activity = this;
		
		CrashHandler.getInstance().init(getApplicationContext());
		loadingThread = new Thread( new AppInitTask(this));
		loadingThread.start();

	}
	
	/**
	 * These are created lazily by their getters, so they may still be null when onLowMemory runs;
	 * that is why it checks them first.
	 */
	List<LabelInfo> dirtyComicLabels ;
	List<LabelInfo> dirtyAnimLabels ;
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
		animLabelInfoList.clear();
		comicLabelInfoList.clear();
		if(dirtyComicLabels != null){
			dirtyComicLabels.clear();
		}
		if(dirtyAnimLabels != null){
			dirtyAnimLabels.clear();
		}
	}

	/**
	 * Blocks the caller until the init thread ends; if interrupted, it logs and returns before the
	 * thread has ended.
	 */
	public void waitLoading() {
		if( loadingThread != null ){
			try { loadingThread.join(); } catch ( InterruptedException e ) {
				Log.e( TAG , "MivozoApp interrupted" );
			}
		}
	}
	
	public List<LabelInfo> getDirtyAnimLabels() {
		if(dirtyAnimLabels == null){
			dirtyAnimLabels = new ArrayList<LabelInfo>();
		}
		return dirtyAnimLabels;
	}
	
	public List<LabelInfo> getDirtyComicLabels() {
		if(dirtyComicLabels == null){
			dirtyComicLabels = new ArrayList<LabelInfo>();
		}
		return dirtyComicLabels;
	}
	
	
	public List<LabelInfo> getAnimLabelInfoList() {
		return animLabelInfoList;
	}

	public List<LabelInfo> getComicLabelInfoList() {
		return comicLabelInfoList;
	}
	
	/**
	 * This replaces the stored reference, so a later onLowMemory clears the list object the caller
	 * passed in.
	 */
	public void setAnimLabelInfoList(List<LabelInfo> animLabelInfoList) {
		this.animLabelInfoList = animLabelInfoList;
	}

	public void setComicLabelInfoList(List<LabelInfo> comicLabelInfoList) {
		this.comicLabelInfoList = comicLabelInfoList;
	}

	public static void addAct(Activity mActivity) {
		if (!mActivitys.contains(mActivity)) {
			mActivitys.add(mActivity);
		}
	}

	public static void closeActs() {
		if (mActivitys.size() > 0) {
			for (Activity ac : mActivitys) {
				ac.finish();
			}
		}
	}
}

/*
 * Lists brands fetched through BrandDao and fills the list one item at a time from a background
 * worker. brandRun fetches the list, loads each brand's cover image synchronously, and posts one
 * BrandItemTask per brand to the main-thread handler. onStop cancels a running worker. Unless the
 * screen merely went off after a full load, onStop also clears the adapter and the image cache.
 */
package com.mivozo.mm2u.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.dao.BrandDao;
import com.mivozo.mm2u.net.model.BrandInfo;
import com.mivozo.mm2u.utils.ImageLoader;

import java.util.List;

import unnamed.BrandAdapter;
import unnamed.BrandBackClickListener;
import unnamed.BrandHandler;
import unnamed.BrandItemClickListener;
import unnamed.BrandItemTask;
import unnamed.BrandToastTask;
import unnamed.BrandWorkerThread;

@SuppressLint("HandlerLeak")
public class BrandHouse extends Activity {

	private final String tag = "BrandHouse";
	ListView listView;
	public BrandAdapter adapter;
	public ImageLoader imageLoader;
	Handler handler = new Handler();

	/**
	 * volatile because onStart, onStop and brandRun read and write it from different threads.
	 * brandRun compares it with the current thread to detect that it has been replaced.
	 */
	volatile Thread worker;
	private Handler uiHandler = new BrandHandler(this);
	volatile boolean cancelled = false;
	/**
	 * Set in onStop. If it is true at the next onStart and the list is non-empty, the existing
	 * rows are kept and no worker starts.
	 */
	boolean stoppedByScreenOff = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_house);

		if (URLManager.clientVersion == null
				|| URLManager.clientResolution == null) {
			URLManager.initInfo(this);
		}

		listView = (ListView) findViewById(R.id.brandlist);
		View empty = findViewById(R.id.brandlist_empty);
		listView.setEmptyView(empty);

		listView.setOnItemClickListener(new BrandItemClickListener(this));
		(findViewById(R.id.brand_cancel_btn))
				.setOnClickListener(new BrandBackClickListener(this));

	}

	public void onOpenMenu() {
		Intent i = new Intent(BrandHouse.this, Menu.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("flag", 4);
		this.startActivity(i);

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (adapter == null) {
			adapter = new BrandAdapter(BrandHouse.this);
		}
		listView.setAdapter(adapter);
		final int count = listView.getCount();
		// For example, if the screen turns off after the load finished, onStop keeps the rows and
		// sets the flag. On return the list is non-empty, so the else branch only clears the flag.
		if(!stoppedByScreenOff || count == 0) {
			cancelled = false;
			if(worker == null) {
				worker = new BrandWorkerThread(this, "brand worker");
			}
			worker.start();
		}else {
			stoppedByScreenOff = false;
		}
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "BrandHouse");
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "BrandHouse");
	}

	public void brandRun() {
		PrintLog.d("BrandHouse", Thread.currentThread().getName());
		BrandDao brandDao = new BrandDao();
		List<BrandInfo> brandInfos = null;
		try {
			if(cancelled) {
				return;
			}
			brandInfos = brandDao.getBrandList();
			
		} catch (Exception e) {
			// A fetch failure is reported with a toast and then handled like an empty result.
			String errText = getString(R.string.get_brands_error);
			showToast(errText);
			e.printStackTrace();
		}

		int start = 0;
		if (brandInfos != null)
			start = brandInfos.size();
		if (start == 0) {
			PrintLog.d(tag, "no data!~");
		}
		else {
			if(cancelled) {
				return;
			}
			if(imageLoader == null) {
				imageLoader = new ImageLoader(this);
			}
			for (BrandInfo brandInfo : brandInfos) {
				// onStop nulls worker, so an older thread that outlives a stop sees it is no
				// longer current and quits, even if a newer worker has started.
				if(cancelled || worker != Thread.currentThread()) {
					return;
				}
				final String imagePath = brandInfo.getCoverImagePath();
				if(TextUtils.isEmpty(imagePath)) {
					PrintLog.d(tag, "image path is null");
					continue;
				}
		
				// The image is loaded on this thread before the item is posted.
				imageLoader.syncLoadDrawable(imagePath);
				handler.post(new BrandItemTask(this, brandInfo));
			}
			// Cleared only if it is still this thread, so a newer worker's reference is kept.
			if(worker == Thread.currentThread()) {
				worker = null;
			}
		}
	}

	protected void onStop() {
		super.onStop();
		PowerManager power = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		if(power != null) {
			stoppedByScreenOff = !power.isScreenOn();
		}
		if(worker != null) {
			// A stop during loading cancels the worker and forces a full clear even when the
			// screen went off, so the partial list is rebuilt on the next start.
			this.cancelled = true;		
			stoppedByScreenOff = false;
		}
		worker = null;
		handler.removeMessages(0);
		
		if(!stoppedByScreenOff) {
			adapter.clear();
			if (imageLoader != null) {
				imageLoader.flush();
				imageLoader.clearCache(false);
			}
		}
	}

	public static Handler getUiHandler(final BrandHouse act) {
		return act.uiHandler;
	}

	public void onBrandSelect(int index) {
		BrandInfo brandInfo = adapter.brands.get(index);
		Intent i = new Intent(BrandHouse.this, BrandHouseWork.class);
		i.putExtra("brand", brandInfo);
		startActivity(i);
	}
	
	protected void showToast(String text) {
		handler.post(new BrandToastTask(this, text));
	}

}

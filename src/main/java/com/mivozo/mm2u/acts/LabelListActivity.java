/*
 * Shows comic or animation labels in a list and loads them off the UI thread. Tapping a radio
 * button sets mode, clears the adapter and hands a load to startWorker, which keeps at most one
 * worker thread and one pending request. overrun clears the running thread and starts the pending
 * request, if any. workerRun fetches the labels for a type from LabelDao and posts them back
 * through the handler, where they are applied only if the user has not switched mode meanwhile.
 * onResume starts a load when the adapter has no groups yet.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mivozo.Adapter.LabelListAdapter;
import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.LabelDao;
import com.mivozo.mm2u.net.model.LabelInfo;

import java.util.List;

import unnamed.LabelListAdapterUpdater;
import unnamed.LabelListLoader;
import unnamed.LabelListRunThenOverrun;
import unnamed.LabelListReloader;
import unnamed.LabelListRetrier;
import unnamed.LabelListToast;

public class LabelListActivity extends Activity implements View.OnClickListener {
	/**
	 * Non-null while a worker runs; it is read and written only inside the synchronized
	 * startWorker and overrun.
	 */
	private Thread workerThread;
	/**
	 * A single slot, so a newer request made while busy replaces an older one and only the last
	 * one runs.
	 */
	private Runnable pendingWorker;
	private LabelDao labelDao;
	private LabelListAdapter adapter = null;
	private ListView listView = null;

	private ImageButton backButton = null;
	private RadioButton comicRadio = null;
	private RadioButton animRadio = null;

	/**
	 * Built when the activity is constructed on the main thread, so work posted from the worker
	 * thread runs on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Current tab, COMIC_MODE or ANIM_MODE; each finished load is compared against it to drop
	 * stale results.
	 */
	public int mode = 0;

	public static LabelListAdapter getAdapter(LabelListActivity activity) {
		return activity.adapter;
	}

	public static ListView getListView(LabelListActivity activity) {
		return activity.listView;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle bd) {
		super.onCreate(bd);
		setContentView(R.layout.label_list);

		listView = (ListView) findViewById(R.id.categoryList_listview);
		View loadingView = findViewById(R.id.categoryList_listEmpty);
		listView.setEmptyView(loadingView);

		backButton = (ImageButton) findViewById(R.id.label_back);
		backButton.setOnClickListener(this);

		comicRadio = (RadioButton) findViewById(R.id.labelRadio_comic);
		comicRadio.setOnClickListener(this);
		animRadio = (RadioButton) findViewById(R.id.labelRadio_anim);
		animRadio.setOnClickListener(this);
		mode = COMIC_MODE;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Both are created lazily, so the DAO and the adapter, with its loaded groups, survive a
		// stop and restart.
		if (labelDao == null)
			labelDao = new LabelDao();

		if (adapter == null)
			adapter = new LabelListAdapter(this);
	}

	public void workerRun(int type) {
		List<LabelInfo> labels = null;

		try {
			if (type == COMIC_MODE)
				labels = labelDao.getComicLabelInfoList();
			else if (type == ANIM_MODE) {
				PrintLog.e(TAG,
						"-------------------------------------------------------------------动画");
				labels = labelDao.getAnimLabelInfoList();
			}

		} catch (Exception ex) {
			// Errors become a toast on the UI thread; labels stays null, so nothing is posted
			// below.
			handler.post(new LabelListToast(this, "labels error!!!!"));
		}

		int count = labels != null ? labels.size() : 0;

		// An empty or failed load posts nothing and leaves the list as it was, which is empty if a
		// tab switch cleared it.
		if (count != 0) {
			final List<LabelInfo> result = labels;
			final int loaded = type;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Drops stale results: if a comic load (1) finishes after the user picked anim
					// (mode 2), then 1 != 2 and the list is not touched.
					if (loaded == mode)
						new LabelListAdapterUpdater(LabelListActivity.this, result).run();
				}
			});
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// No groups yet means nothing has loaded, so a load starts; otherwise the existing data is
		// reattached without a refetch.
		if (adapter.groupList == null)
			startWorker(new LabelListLoader(this));
		else {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Only one worker runs at a time, and a request made while one runs is logged and kept to run
	 * when it ends. overrun() clears the field so the next request can start.
	 */
	private synchronized void startWorker(Runnable r) {
		if (workerThread != null) {
			PrintLog.e(TAG, "WorkerThread has already been started!");
			pendingWorker = r;
		} else {
			PrintLog.d(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			workerThread = new Thread(new LabelListRunThenOverrun(this, r),
					"Loading Worker");
			workerThread.start();
		}
	}

	public synchronized void overrun() {
		workerThread = null;
		if (pendingWorker != null) {
			Runnable next = pendingWorker;
			pendingWorker = null;
			startWorker(next);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.label_back:
			finish();
			return;
		case R.id.labelRadio_comic:
			mode = COMIC_MODE;
			// Clearing before the reload keeps the previous tab's labels from showing while the
			// new ones load.
			if (adapter.groupList != null && adapter.groupList.size() > 0) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			startWorker(new LabelListReloader(this));

			break;
		case R.id.labelRadio_anim:
			PrintLog.d(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			mode = ANIM_MODE;

			if (adapter.groupList != null && adapter.groupList.size() > 0) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			startWorker(new LabelListRetrier(this));

			break;
		}
	}

	private static final String TAG = "LabelListActivity";
	private static final int COMIC_MODE = 1;
	private static final int ANIM_MODE = 2;

}

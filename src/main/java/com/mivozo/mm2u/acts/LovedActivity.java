/*
 * Shows the user's loved comics, loved animations or loved tags, switched by a radio group, and
 * manages selecting, unliking and cancelling them. onStart attaches the static adapters, registers
 * the receiver, makes the DAOs and image loader, and checks the comic radio; onChange takes a
 * radio id, sets mTypeFlag and calls loadProducts or loadTags. Those post clearing runnables to
 * uiHandler and pass a runnable to runInWorker, which allows one worker at a time through the
 * volatile workerThread handle. workerRun fetches by mode, preloads images and posts its results
 * back through uiHandler. Static fields (adapters, selected id lists, mTypeFlag, isEdit, isStop)
 * are shared with helper classes built around this activity, and onStop cancels the worker and,
 * unless the screen went off, drops the loaded data.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mivozo.Adapter.LovedListExpandableAdapter;
import com.mivozo.Adapter.LovedTagListAdapter;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.dao.LovedLabelDao;
import com.mivozo.mm2u.net.dao.LovedProDao;
import com.mivozo.mm2u.net.model.LovedLabelInfo;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.LovedEditClickListener;
import unnamed.LovedBroadcastReceiver;
import unnamed.LovedTagRefresh;
import unnamed.LovedTagClearRefresh;
import unnamed.LovedWorkerLogger;
import unnamed.LovedProClearRefresh;
import unnamed.LovedWorkerRunnable;
import unnamed.LovedWorkerStarter;
import unnamed.LovedBeforeRunThenOverrun;
import unnamed.LovedShowProgress;
import unnamed.LovedShowNoData;
import unnamed.LovedRadioChangeListener;
import unnamed.LovedProRefresh;
import unnamed.LovedHideNoData;
import unnamed.LovedNoDataProRefresh;
import unnamed.LovedProListRefresh;
import unnamed.LovedNoDataTagRefresh;
import unnamed.LovedTagListRefresh;
import unnamed.LovedDataApplier;
import unnamed.ShowToastRunnable;
import unnamed.LoadMoreScrollListener;
import unnamed.GroupExpandLogListener;
import unnamed.GroupCollapseListener;
import unnamed.GroupClickListener;
import unnamed.EditButtonClickListener;
import unnamed.LovedSelectAllClickListener;
import unnamed.BatchSubmitClickListener;

/**
 * 我喜欢的 页面
 */
public class LovedActivity extends Activity {
	public final static String KEY_SEARCH = "key";
	public final static String SAVEKEY = "guesslovedetags";
	/**
	 * Shared image loader. onCreate nulls it, and onStart and workerRun each create it when it is
	 * missing. onStop flushes it and clears its cache only when the screen was still on.
	 */
	public static ImageLoader mImageLoader;
	TextView noneDataText = null;
	/**
	 * Set only while the network is reported lost. While it is non-null, runInWorker reshows it
	 * and starts nothing. A broadcast saying the connection is back clears it.
	 */
	Toast toast;
	TextView titleText = null;
	ListView tagListView = null;
	/**
	 * Static so that outside helpers reach it; its groupList size is what the select-all check
	 * compares the selected id count against.
	 */
	public static LovedListExpandableAdapter mLovedProAdapter;
	public static LovedTagListAdapter mLovedTagAdapter;
	/**
	 * Edit-mode flag. The back key and onStart, when the edit button reads "编辑", set it back to
	 * false.
	 */
	public static boolean isEdit = false;
	/**
	 * Product ids chosen in comic mode. They are emptied after a successful cancel or unlike with
	 * whichPro 1, and their count drives the select-all button text.
	 */
	public static ArrayList<Integer> comicproIds = null;
	public static ArrayList<Integer> animproIds = null;
	public static final int FLAG_TYPE_SHOW_COMIC = 1;// 显示漫画列表
	public static final int FLAG_TYPE_SHOW_ANIM = 2;// 显示动画列表
	public static final int FLAG_TYPE_SHOW_TAG = 3;// 显示标签列表
	/**
	 * Also read on the worker thread, where it picks the DAO call in workerRun and the empty-view
	 * text in showNoneDataView.
	 */
	public static int mTypeFlag = FLAG_TYPE_SHOW_COMIC;// 默认为漫画
	/**
	 * Replaced on every switch to comic or animation mode. onStop nulls it when the screen is on,
	 * and onStart makes it again.
	 */
	public LovedProDao lovedProDao;
	LovedLabelDao lovedLabelDao;
	Button actionButton = null;
	public RadioGroup modeRadioGroup = null;
	public Button editButton = null;
	public ImageView noneDataImage = null;
	ImageView headerImage = null;
	ImageView footerImage = null;
	public static int id = 0;
	public ExpandableListView lovedProListView = null;
	View emptyView = null;
	/**
	 * Its tag, when set, is read as the current Product. Being non-null is what counts as the
	 * detail view being open.
	 */
	View currentWorkView;
	public RelativeLayout loadingLayout = null;
	/**
	 * Created with the activity on the main thread, so runnables posted from the worker run on the
	 * UI thread.
	 */
	public Handler uiHandler = new Handler();
	/**
	 * The single worker's handle. While it is non-null, runInWorker refuses to start another. A
	 * worker compares itself with it to learn whether it has been superseded.
	 */
	private volatile Thread workerThread;
	public static boolean isGamed = false;
	/**
	 * Reset to false by loadProducts. It is set true when a fetch returns fewer than 35 items, or
	 * returns none after earlier items were loaded.
	 */
	public static boolean isStop = false;
	public RelativeLayout editBarLayout = null;
	public Button selectAllButton = null;
	Button deleteButton = null;
	/**
	 * -1 means no group is expanded. Other classes use the static accessors at the end to read and
	 * write it.
	 */
	private int expandedGroupPosition = -1;
	Product selectedProduct = null;
	/**
	 * Passed to the DAO product calls in workerRun and reset to false right after. It is set true
	 * on a mode switch and after a successful unlike.
	 */
	private boolean needReload = false;
	/**
	 * When true, loadTags only posts a refresh and starts no worker. setTagExists sets it, and a
	 * successful cancel and onStop reset it.
	 */
	private boolean tagExists = false;
	private DBManager dbManager = null;
	public static boolean issecondgrade = false;
	/**
	 * Products gathered over successive loads. An empty list with no fetch error is what makes
	 * workerRun show the no-data view.
	 */
	public List<Product> loadedProducts = new ArrayList<Product>();
	/**
	 * Each id cleared by a successful cancel is appended with a trailing comma. For example, comic
	 * ids 3 and 7 add "3,7,".
	 */
	StringBuffer idBuffer = new StringBuffer();

	boolean pendingFlag = false;
	/**
	 * Custom broadcast action, registered in onStart. On receipt, the select-all button text is
	 * brought in line with the current selection.
	 */
	public static final String SELECT_ALL = "com.update.deletallbutton";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrintLog.d("LovedActivity", "onCreate~~~~~~~~~~~~~~~~~");
		setContentView(R.layout.loved_list_layout);
		dbManager = new DBManager(LovedActivity.this);
		// The static adapters and image loader may hold an earlier instance; onStart makes this
		// one's own.
		mLovedProAdapter = null;
		mLovedTagAdapter = null;
		mImageLoader = null;

		// Client info is initialised only when either field is still missing.
		if (null == URLManager.clientVersion
				|| null == URLManager.clientResolution) {
			URLManager.initInfo(LovedActivity.this);
		}
		// 设置亮屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Fresh selection lists for every created instance; they are static, so helpers see these
		// new ones.
		animproIds = new ArrayList<Integer>();
		comicproIds = new ArrayList<Integer>();
		titleText = (TextView) findViewById(R.id.title_text);
		emptyView = findViewById(R.id.empty_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		tagListView = (ListView) findViewById(R.id.tag_list);
		noneDataImage = (ImageView) findViewById(R.id.noneDataImageView);
		noneDataText = (TextView) findViewById(R.id.noneDataTextView);
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(new LovedEditClickListener(LovedActivity.this));

		modeRadioGroup = (RadioGroup) findViewById(R.id.listmode_radio);
		comicRadio = (RadioButton) findViewById(R.id.listmode_comic);
		modeRadioGroup.setOnCheckedChangeListener(new LovedRadioChangeListener(LovedActivity.this));

		lovedProListView = (ExpandableListView) findViewById(R.id.loved_list);
		lovedProListView.setOnScrollListener(new LoadMoreScrollListener(
				LovedActivity.this));
		lovedProListView.setOnGroupExpandListener(new GroupExpandLogListener(LovedActivity.this));
		lovedProListView.setOnGroupCollapseListener(new GroupCollapseListener(LovedActivity.this));
		lovedProListView.setOnGroupClickListener(new GroupClickListener(LovedActivity.this));

		editButton = (Button) findViewById(R.id.edit_label);
		editButton.setOnClickListener(new EditButtonClickListener(LovedActivity.this));
		editBarLayout = (RelativeLayout) findViewById(R.id.editbar_layout);
		selectAllButton = (Button) findViewById(R.id.selectall_button);
		selectAllButton.setOnClickListener(new LovedSelectAllClickListener(LovedActivity.this));
		deleteButton = (Button) findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(new BatchSubmitClickListener(LovedActivity.this));
		// Created here but registered only in onStart and unregistered in onStop, so broadcasts
		// arrive only while the screen is started.
		receiver = new LovedBroadcastReceiver(LovedActivity.this);
	}
	private BroadcastReceiver receiver;

	/**
	 * Brings up Menu with extra "flag" = 3. FLAG_ACTIVITY_SINGLE_TOP reuses a Menu already on top
	 * instead of stacking a new one.
	 */
	public void OpenMenuActivity() {

		Intent intent = new Intent(this, Menu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("flag", 3);

		startActivity(intent);

	}

	RadioButton comicRadio = null;

	/**
	 * whichIndex is a radio button id, and an id not listed here does nothing. The comic and
	 * animation branches differ only in the flag. The tag branch keeps the product DAO and
	 * needReload and goes through loadTags, which may skip the worker.
	 */
	public void onChange(int whichIndex) {

		if (whichIndex == R.id.listmode_animation) {
			// Dropping the handle lets the load below start a new worker instead of being refused
			// because one is still recorded; the old worker then ends without posting. A new DAO
			// keeps it from moving the new list's page.
			workerThread = null;
			lovedProDao = new LovedProDao();
			mTypeFlag = FLAG_TYPE_SHOW_ANIM;
			lovedProListView.setVisibility(View.VISIBLE);
			tagListView.setVisibility(View.GONE);
			titleText.setText(R.string.loved);
			editButton.setVisibility(View.VISIBLE);
			// The select-all label restarts on each switch; the selected id lists are left as they
			// are.
			selectAllButton.setText("全选");
			HidNoneDataView();
			needReload = true;
			// 重新加载
			loadProducts();
		} else if (whichIndex == R.id.listmode_comic) {
			workerThread = null;
			lovedProDao = new LovedProDao();
			mTypeFlag = FLAG_TYPE_SHOW_COMIC;
			lovedProListView.setVisibility(View.VISIBLE);
			tagListView.setVisibility(View.GONE);
			titleText.setText(R.string.loved);
			editButton.setVisibility(View.VISIBLE);
			selectAllButton.setText("全选");
			HidNoneDataView();
			needReload = true;
			// 重新加载
			loadProducts();
		} else if (whichIndex == R.id.listmode_tag) {
			workerThread = null;
			mTypeFlag = FLAG_TYPE_SHOW_TAG;
			lovedProListView.setVisibility(View.GONE);
			tagListView.setVisibility(View.VISIBLE);
			titleText.setText(R.string.loved);
			editButton.setVisibility(View.VISIBLE);
			selectAllButton.setText("全选");
			HidNoneDataView();
			loadTags();
		}
	}

	/**
	 * 请求取消喜欢的
	 * 
	 * @param IDS
	 * @param whichPro
	 */
	public void cancleRess(String IDS, int whichPro) {

		// Runs the network request on the calling thread. whichPro 1 means comic ids and 2 means
		// animation ids, as the list checks below show.
		LovedLabelDao cancleCollect = new LovedLabelDao();
		try {
			boolean result = cancleCollect.cancelOrderLabel(whichPro, IDS);
			if (result) {
				PrintLog.d("LovedActivity", "likeRun result ==== " + result);
				// Only the list that matches whichPro is copied into idBuffer and emptied.
				if (comicproIds.size() > 0) {
					if (whichPro == 1) {
						for (int i : comicproIds) {
							idBuffer.append("" + i);
							idBuffer.append(",");
						}
						comicproIds.clear();
					}
				}
				if (animproIds.size() > 0) {
					if (whichPro == 2) {
						for (int j : animproIds) {
							idBuffer.append("" + j);
							idBuffer.append(",");
						}
						animproIds.clear();
					}
				}
				// Tags are reloaded only once both selection lists are empty. For example,
				// cancelling comics while animation ids remain selected skips the reload.
				if (animproIds.size() == 0 && comicproIds.size() == 0) {
					showLoading();
					// Forcing tagExists to false makes loadTags start a worker rather than only
					// refresh.
					tagExists = false;
					loadTags();
				}
				showToast(getString(R.string.delete_successfully));
			} else {
				showToast(getString(R.string.delete_fail));
			}
		} catch (Exception e) {
			// An exception with no message is only logged, but the toast after this branch shows
			// the failure in either case.
			String errStr = e.getMessage();
			if (errStr == null) {
				PrintLog.e("LovedActivity", "" + e);
			} else {
				showToast(getString(R.string.delete_fail));
				e.printStackTrace();
			}
			showToast(getString(R.string.delete_fail));
		}
	}

	/***
	 * 喜欢作品请求
	 */
	public void likeRun(String IDS, int whichPro) {

		// Synchronous unlike request. On success, needReload makes the next product fetch pass
		// true to the DAO.
		LikeDao like = new LikeDao();
		try {
			boolean result = like.sendLikeRequest(IDS, whichPro);
			if (result) {
				PrintLog.d("LovedActivity", "likeRun result ==== " + result);
				needReload = true;
				showLoading();
				try {
					// For example, "5,9" gives two passes and "5" takes the single-id branch.
					// split drops a trailing empty piece, so "5,9," also gives two.
					if (IDS.contains(",")) {
						// 存在多个要删除的喜欢ID
						String[] ID = IDS.split(",");
						for (int i = 0; i < ID.length; i++) {
							dbManager.deleteLikeInfo(whichPro,
									Integer.parseInt(ID[i]));
							dbManager.updateOpusLoved(Integer.parseInt(ID[i]),
									whichPro, 2);
						}
					} else {
						// 只存在一个要删除的喜欢ID
						dbManager.deleteLikeInfo(whichPro,
								Integer.parseInt(IDS));
						dbManager.updateOpusLoved(Integer.parseInt(IDS),
								whichPro, 2);
					}
				} catch (Exception e) {
					showToast(getString(R.string.collect_failed));
					e.printStackTrace();
				}

				// Reloads the list before the selection is cleared; the worker only reads the DAO,
				// not these id lists.
				loadProducts();
				showToast(getString(R.string.collect_cancle));
				// 清除数据
				if (comicproIds.size() > 0) {
					if (whichPro == 1) {
						comicproIds.clear();
					}
				}
				if (animproIds.size() > 0) {
					if (whichPro == 2) {
						animproIds.clear();
					}
				}
			} else {
				showToast(getString(R.string.collect_cancle_failed));
			}

		} catch (Exception e) {
			String errStr = e.getMessage();
			if (errStr == null) {
				PrintLog.e("LovedActivity", "" + e);
			} else {
				showToast(getString(R.string.collect_cancle_failed));
				e.printStackTrace();
			}
			showToast(getString(R.string.collect_cancle_failed));
		}
	}

	/***
	 * 获取标签列表
	 */
	private void loadTags() {
		// When tags are known to exist, only a refresh is posted. Otherwise the clearing runnable
		// is queued before the worker starts, so it reaches the UI first.
		PrintLog.e("LovedActivity", "======getLoveTag()=====获取标签-----isExittag=="
				+ tagExists);
		if (tagExists == true) {
			uiHandler.post(new LovedTagRefresh(LovedActivity.this));
		} else {
			uiHandler.post(new LovedTagClearRefresh(LovedActivity.this));
			runInWorker(new LovedWorkerLogger(LovedActivity.this));
		}
	}

	/***
	 * 执行加载产品列表，多线程
	 */
	private void loadProducts() {
		// Clears the gathered list and isStop before a new worker fills them. runInWorker refuses
		// if a worker is still recorded, which is why onChange drops the handle first.
		loadedProducts.clear();
		isStop = false;
		uiHandler.post(new LovedProClearRefresh(LovedActivity.this));
		runInWorker(new LovedWorkerRunnable(LovedActivity.this));
	}

	/**
	 * 获取当前产品
	 * 
	 * @return
	 */
	public Product getCurProduct() {
		// The tag must be a Product or null; any other object makes the cast throw.
		Product item = null;
		if (null != currentWorkView) {
			Object obj = currentWorkView.getTag();
			if (null != obj) {
				item = (Product) obj;
			}
		}
		return item;
	}

	/**
	 * Set by onStop and reset to false by every runInWorker call, even one that then refuses. It
	 * is read together with the handle identity in isWorkerCancelled.
	 */
	private volatile boolean workerCancelled;

	/**
	 * 广播回调
	 * 
	 * @param intent
	 */
	public void onReceiveBroadcast(Intent intent) {
		String action = intent.getAction();
		// A mount needs no action; only unmounting warns the user.
		if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
		} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
			showToast(getString(R.string.sdcard_unavailable));
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noNetwork = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			PrintLog.d("LovedActivity", "====net state is borken " + noNetwork
					+ "====");
			// Keeping this toast in the field is what blocks later workers until connectivity
			// returns.
			if (noNetwork) {
				toast = Toast.makeText(LovedActivity.this,
						getString(R.string.noNetWork), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				toast = null;
				runInWorker(new LovedWorkerStarter(LovedActivity.this));
			}
		} else if (action.equals(SELECT_ALL)) {
			// The label flips only when it disagrees with the count. For example, with 4 groups
			// and 4 comic ids the label becomes "取消", and deselecting one gives 3 != 4, so it
			// returns to "全选". Tag mode compares the sum of both lists with the tag count.
			if (mTypeFlag == FLAG_TYPE_SHOW_COMIC) {
				if (comicproIds.size() == mLovedProAdapter.groupList.size()) {
					if (selectAllButton.getText().toString().equals("全选")) {
						selectAllButton.setText("取消");
					}
				} else {
					if (selectAllButton.getText().toString().equals("取消")) {
						selectAllButton.setText("全选");
					}
				}
			} else if (mTypeFlag == FLAG_TYPE_SHOW_ANIM) {
				if (animproIds.size() == mLovedProAdapter.groupList.size()) {
					if (selectAllButton.getText().toString().equals("全选")) {
						selectAllButton.setText("取消");
					}
				} else {
					if (selectAllButton.getText().toString().equals("取消")) {
						selectAllButton.setText("全选");
					}
				}

			} else if (mTypeFlag == FLAG_TYPE_SHOW_TAG) {
				if (comicproIds.size() + animproIds.size() == mLovedTagAdapter.mList
						.size()) {
					if (selectAllButton.getText().toString().equals("全选")) {
						selectAllButton.setText("取消");
					}
				} else {
					if (selectAllButton.getText().toString().equals("取消")) {
						selectAllButton.setText("全选");
					}
				}
			}
		}
	}

	/**
	 * Lets outside classes route a runnable through this activity's single-worker guard.
	 */
	public static void runWorkerTask(LovedActivity loved,
			Runnable generalRunnable) {
		loved.runInWorker(generalRunnable);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The adapters are made at this instance's first start (onCreate drops an earlier
		// instance's), so each later start only reattaches them to the views.
		if (null == mLovedProAdapter) {
			mLovedProAdapter = new LovedListExpandableAdapter(
					LovedActivity.this);
		}
		lovedProListView.setAdapter(mLovedProAdapter);

		if (null == mLovedTagAdapter) {
			mLovedTagAdapter = new LovedTagListAdapter(LovedActivity.this);
		}
		tagListView.setAdapter(mLovedTagAdapter);
		// When the button is out of edit mode, the adapters are redrawn with isEdit off.
		if (editButton.getText().equals("编辑")) {
			isEdit = false;
			mLovedProAdapter.updateDisplay();
			mLovedTagAdapter.updateDisplay();
		}
		// 广播监听存储卡、网络变化及全选状态
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(SELECT_ALL);
		// Registered on every start, paired with the unregister in onStop.
		registerReceiver(receiver, intentFilter);
		// The DAOs are rebuilt because onStop nulls them when the screen was on.
		if (null == lovedProDao) {
			lovedProDao = new LovedProDao();
		}
		if (null == lovedLabelDao) {
			lovedLabelDao = new LovedLabelDao();
		}
		if (null == mImageLoader) {
			mImageLoader = new ImageLoader(LovedActivity.this);
		}
		// Each start returns to comic mode. setChecked on a button that is already checked changes
		// nothing, so no change event follows in that case.
		comicRadio.setChecked(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing is started here and ended in onPause, so each visible stretch is counted
		// once.
		StatService.onPageStart(this, "LovedActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "LovedActivity");
	}

	/**
	 * 多线程执行方法，新建线程
	 * 
	 * @param generalRunnable
	 */
	private void runInWorker(Runnable generalRunnable) {
		// A held toast means the network is lost; it is shown again and no worker is started.
		if (null != toast) {
			toast.show();
			return;
		} else {
			workerCancelled = false;
			if (null != workerThread) {
				PrintLog.i("LovedActivity", "WorkerThread has already been started!");
				return;
			}
			PrintLog.d("LovedActivity", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			// The worker wraps the given runnable together with this activity. Its handle is
			// stored before start, so the new thread sees itself as current.
			workerThread = new Thread(new LovedBeforeRunThenOverrun(
					LovedActivity.this, generalRunnable), "Loading Worker");
			workerThread.start();
		}
	}

	/**
	 * 显示加载中
	 */
	public void showLoading() {
		uiHandler.post(new LovedShowProgress(LovedActivity.this));
	}

	/**
	 * 隐藏加载中
	 */
	public void hidLoading() {
		// Changes the view directly, so it must run on the UI thread; showLoading instead posts,
		// and can be called from any thread.
		loadingLayout.setVisibility(View.GONE);
	}

	public void workerRun() {
		List<LovedLabelInfo> lovedLabelInfolist = null;
		List<Product> comicList = null;
		List<Product> animomicList = null;
		int itemsize = 0;
		int errCode = 0;
		// Showing the loading view is posted only when it is not already visible.
		if (loadingLayout.getVisibility() != View.VISIBLE) {
			showLoading();
		}
		// Checked before the fetch, and again after it, so a superseded or stopped worker posts
		// nothing.
		if (!isWorkerCancelled()) {
			try {
				// A fetch error leaves the list null, so itemsize stays 0 and errCode 1 keeps the
				// no-data view away.
				if (mTypeFlag == FLAG_TYPE_SHOW_COMIC) {
					comicList = lovedProDao.getLovedComicProducts(needReload);
					needReload = false;
				} else if (mTypeFlag == FLAG_TYPE_SHOW_ANIM) {
					PrintLog.e("LovedActivity", "动画。。。。。");
					animomicList = lovedProDao.getLovedAnimProducts(needReload);
					needReload = false;
				}else if (mTypeFlag == FLAG_TYPE_SHOW_TAG){
					lovedLabelInfolist = lovedLabelDao.getLovedLabelInfoList();
				}
			} catch (Exception e) {
				PrintLog.e("LovedActivity", "-------获取错误。。" + e);
				errCode = 1;
				showToast(getString(R.string.data_load_wrong));
			}
			// listview数据显示
			if (!isWorkerCancelled()) {
				List<Object> detaillist = new ArrayList<Object>();
				// 漫画
				if (mTypeFlag == FLAG_TYPE_SHOW_COMIC) {
					if (null != comicList) {
						itemsize = comicList.size();
					}
					// Empty result: the no-data view appears only when nothing was loaded before
					// and the fetch did not fail. Otherwise the existing list is refreshed with
					// isStop set. Either way, the data applier is not posted.
					if (itemsize == 0) {
						// 没有数据
						if (loadedProducts.size() == 0
								&& errCode == 0) {
							uiHandler.post(new LovedShowNoData(
									LovedActivity.this));
						}
						// 有数据
						else {
							isStop = true;
							uiHandler.post(new LovedProRefresh(
									LovedActivity.this));
						}
						return;
					}
					uiHandler.post(new LovedHideNoData(LovedActivity.this));

					// For example, 20 items sets isStop, while 35 or more leaves it false as
					// loadProducts reset it.
					if (itemsize < 35) {
						isStop = true;
					}
					if (null == mImageLoader) {
						mImageLoader = new ImageLoader(LovedActivity.this);
					}
					// Cancellation is checked before each image. A product with an empty path is
					// skipped and never receives a real path.
					for (Product pro : comicList) {
						if (isWorkerCancelled()) {
							return;
						}
						String imgPath = pro.getImagePath();
						if (TextUtils.isEmpty(imgPath)) {
							PrintLog.d("LovedActivity", "image path is null");
							continue;
						}
						imgPath = imgPath.replace("imgSize", "204255");
						PrintLog.d("LovedActivity", imgPath);
						pro.setImagePathReal(imgPath);
						mImageLoader.syncLoadDrawable(imgPath);
					}

					// Products are added only after every image step finished, so a worker
					// cancelled mid-loop adds none.
					for (Product pro : comicList) {
						loadedProducts.add(pro);
					}
				} else if (mTypeFlag == FLAG_TYPE_SHOW_ANIM) {
					if (null != animomicList) {
						itemsize = animomicList.size();
					}
					PrintLog.e("LovedActivity", "size===" + itemsize);
					// 没有动画
					if (itemsize == 0) {
						if (loadedProducts.size() == 0
								&& errCode == 0) {
							uiHandler.post(new LovedNoDataProRefresh(
									LovedActivity.this));
						} else {
							isStop = true;
							uiHandler.post(new LovedProListRefresh(
									LovedActivity.this));
							return;
						}
					} else if (itemsize > 0) {
						if (itemsize < 35) {
							isStop = true;
						}
						if (null == mImageLoader) {
							mImageLoader = new ImageLoader(LovedActivity.this);
						}
						for (Product pro : animomicList) {
							if (isWorkerCancelled()) {
								return;
							}
							String imgPath = pro.getImagePath();
							if (TextUtils.isEmpty(imgPath)) {
								PrintLog.d("LovedActivity", "image path is null");
								continue;
							}
							imgPath = imgPath.replace("imgSize", "204255");
							PrintLog.d("LovedActivity", imgPath);
							pro.setImagePathReal(imgPath);
							mImageLoader.syncLoadDrawable(imgPath);
						}
						for (Product pro : animomicList) {
							loadedProducts.add(pro);
						}
					}
				} else if (mTypeFlag == FLAG_TYPE_SHOW_TAG) {
					if (null != lovedLabelInfolist) {
						itemsize = lovedLabelInfolist.size();
					}
					// 没有数据
					if (itemsize == 0) {
						// Tag mode judges "nothing before" by the tag adapter's list, not by
						// loadedProducts.
						if (mLovedTagAdapter.mList.size() == 0 && errCode == 0) {
							uiHandler.post(new LovedNoDataTagRefresh(LovedActivity.this));
						} else {
							uiHandler.post(new LovedTagListRefresh(LovedActivity.this));
						}
						return;
					}
					for (LovedLabelInfo lovedlabel : lovedLabelInfolist) {
						detaillist.add(lovedlabel);
					}
				}
				// The applier gets the shared loadedProducts list and detaillist. detaillist holds
				// tags only in tag mode and is empty otherwise.
				uiHandler.post(new LovedDataApplier(LovedActivity.this, loadedProducts,
						detaillist));
			}
		}
	}
	
	
	/**
	 * Characters 12 to 14 of the comic or animation string are coloured black, so both strings
	 * must be at least 14 characters long or setSpan throws.
	 */
	public void showNoneDataView() {
		String tagNullString = getString(R.string.noDataOnComicTag);
		String animeNullString = getString(R.string.noDataOnAnimeTag);

		if (mTypeFlag == FLAG_TYPE_SHOW_ANIM) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(
					animeNullString);
			spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 12, 14,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			noneDataText.setText(spannable);
			noneDataText.setVisibility(View.VISIBLE);
			spannable.clear();
		} else if (mTypeFlag == FLAG_TYPE_SHOW_COMIC) {
			SpannableStringBuilder spannable = new SpannableStringBuilder(
					tagNullString);
			spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 12, 14,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			noneDataText.setText(spannable);
			noneDataText.setVisibility(View.VISIBLE);
			spannable.clear();
		} else if (mTypeFlag == FLAG_TYPE_SHOW_TAG) {
			noneDataText.setText(R.string.no_loved_tag);
			noneDataText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides only the text; the no-data image is left as it is.
	 */
	public void HidNoneDataView() {
		if (noneDataText.getVisibility() == View.VISIBLE) {
			noneDataText.setVisibility(View.GONE);
		}
	}

	/**
	 * Only logs.
	 */
	public void beforun() {
		PrintLog.e("LovedActivity", "beforun()-----");
	}

	public void overrun() {
		PrintLog.e("LovedActivity", "overrun()-----");
		// Clearing the handle when the runnable finishes is what lets the next runInWorker start a
		// worker. A worker that was replaced leaves the newer one's handle.
		if (workerThread == Thread.currentThread()) {
			workerThread = null;
		}
	}

	/**
	 * Also true on any thread other than the recorded worker. For example, after onChange drops
	 * the handle, the old worker sees itself cancelled.
	 */
	private boolean isWorkerCancelled() {
		return workerCancelled || Thread.currentThread() != workerThread;
	}

	boolean screenOff = false;

	@Override
	protected void onStop() {
		super.onStop();
		PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (null != powerMgr) {
			// A stop caused by the screen turning off keeps the loaded data for when the screen
			// comes back.
			screenOff = !powerMgr.isScreenOn();
		}
		unregisterReceiver(receiver);
		this.tagExists = false;
		// workerRun checks workerCancelled and its handle between steps and before each image, so
		// a worker left running ends without posting; it is not waited for.
		if (null != workerThread) {
			workerCancelled = true;
		}
		// Dropped even when no worker ran, so the next start can launch a fresh one.
		workerThread = null;
		uiHandler.removeMessages(0);

		// On an ordinary stop, the lists, adapters, DAOs and image cache are all emptied; onStart
		// rebuilds the DAOs and the loader.
		if (!screenOff) {
			loadedProducts.clear();
			mLovedProAdapter.clear();
			mLovedProAdapter.updateDisplay();
			mLovedTagAdapter.clear();
			mLovedTagAdapter.updateDisplay();
			lovedProDao = null;
			lovedLabelDao = null;
			if (null != mImageLoader) {
				mImageLoader.flush();
				mImageLoader.clearCache(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 如果正打开详细信息界面则自动关闭
	 */
	public void forceCloseWorkDetailView() {
		// Simulates a click on the open work view, leaving the closing to that view's own click
		// handling.
		if (null != currentWorkView) {
			currentWorkView.performClick();
		}
	}

	/**
	 * 当前是否打开了详细信息界面
	 * 
	 * @return
	 */
	public boolean isShowingWorkInfo() {
		return null != currentWorkView;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = null;
		if (id == 2) {
			builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.noNetWork));
		}
		if (null == builder) {
			return null;
		}
		return builder.create();
	}

	public void showToast(String msg) {
		// Posted so that worker threads can call it too.
		uiHandler.post(new ShowToastRunnable(LovedActivity.this, msg));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// In edit mode, Back leaves edit mode instead of closing the screen, collapsing an
		// expanded second-level group first. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEdit) {
			isEdit = false;
			editButton.setText("编辑");
			modeRadioGroup.setVisibility(View.VISIBLE);
			noneDataImage.setVisibility(View.VISIBLE);
			editBarLayout.setVisibility(View.GONE);
			if (issecondgrade && getExpandedGroupPosition(LovedActivity.this) != -1) {
				lovedProListView.collapseGroup(getExpandedGroupPosition(LovedActivity.this));
				issecondgrade = false;
				setExpandedGroupPosition(LovedActivity.this, -1);
			}
			mLovedProAdapter.updateDisplay();
			mLovedTagAdapter.updateDisplay();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	int lastGroupPosition = -1;
	int lastChildPosition = -1;

	/**
	 * Static accessors let the helper classes reach the private expanded position.
	 */
	public static int getExpandedGroupPosition(LovedActivity loved) {
		return loved.expandedGroupPosition;
	}

	public static void setExpandedGroupPosition(LovedActivity loved, int i) {
		loved.expandedGroupPosition = i;
	}

	/**
	 * Can only set the flag to true; the code here resets it to false itself.
	 */
	public static void setTagExists(LovedActivity loved) {
		loved.tagExists = true;
	}

}

/*
 * Lets the user pick up to MAX_SELECT labels of either the comic or the anime type, or a single
 * "all" label, paging through them five toggle buttons at a time, and returns the chosen ids, type
 * and text to the caller. A background worker loads the label list from the app's memory cache or,
 * when that is empty, from LabelDao, then fills the pager and pre-selects ids passed in the
 * intent. Only one worker runs at a time: startWorker, overrun and onStop share workerThread,
 * pendingTask and the cancelled flag under the activity's lock. The tap handlers take the same
 * lock, and display updates are posted to the handler for the UI thread.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.MivozoApp;
import com.mivozo.mm2u.net.dao.LabelDao;
import com.mivozo.mm2u.net.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClearLabelTask;
import unnamed.FinishLabelClickListener;
import unnamed.LabelChangeClickListener;
import unnamed.LabelDisplayUpdater;
import unnamed.LabelPager;
import unnamed.LabelRunThenOverrun;
import unnamed.LabelToastTask;
import unnamed.LabelWorkerRunnable;
import unnamed.LabelWorkerTask;
import unnamed.MarkCheckedListener;
import unnamed.OrderClickListener;
import unnamed.TypeChangeListener;

public class Label extends Activity {
	
	public static final String TAG = "Label";
	public static final String HELPINFO = "com.helpinfo.show";

	/**
	 * onMarkSelect refuses a new selection once this many labels are held.
	 */
	public static int MAX_SELECT = 3;
	public static final String KEY_WORK_TAGIDS = "tagids";
	public static final String KEY_MARKS_TITLE = "marks";
	/**
	 * Result code set by onFinishLabelSelect.
	 */
	public static final int RESULT_CODE_NEW_MARKS = 1;
	public static final String KEY_WORK_TYPE = "type";
	
	Handler handler = new Handler();
	//在标签之变更或者全选框变更时更新界面的显示
	CompoundButton.OnCheckedChangeListener checkListener = new MarkCheckedListener(this);
	/**
	 * Created by the first worker that loads a non-empty list; until then it is null, and onChange
	 * and the "all" button show a network message instead.
	 */
	public LabelPager pager;
	RadioGroup typeGroup;
	public TextView marksText;
	LabelDao labelDao;
	ToggleButton[] tagButtons;
	public ToggleButton allButton;
	//选择的标签集合，还要作排重有判断羁绊
	List<LabelInfo> selectedLabels = new ArrayList<LabelInfo>();
	//重在mangager加载标签数据完毕之后，去掉已经点击过的标签作排重判断
	List<Integer> pendingTagIds = null;
	/**
	 * The synthetic "all" label, id -1 for comic and -2 for anime; selecting it replaces every
	 * other selection.
	 */
	LabelInfo allLabel;
	//防止频繁切换记、漫画出错
	Thread workerThread;
	/** The request that starts once the running worker ends; guarded by this. */
	Runnable pendingTask;
	/**
	 * Set to ask the running worker to stop; the worker checks it between steps and returns early.
	 */
	volatile boolean cancelled;
	
	/**
	 * X of the last ACTION_DOWN, used to detect a right swipe.
	 */
	float touchX;
	boolean showHelp = false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrintLog.e(TAG, "onCreate");
		setContentView(R.layout.activity_label);
		overridePendingTransition(R.anim.enter_right, 0);
		marksText = (TextView) findViewById(R.id.tv_label_marks);
		String labels = getIntent().getStringExtra(KEY_MARKS_TITLE);
		showHelp = getIntent().getBooleanExtra(HELPINFO, true);
		marksText.setText(labels);
		//切换一组新的标签
		Button change = (Button) findViewById(R.id.btn_label_change);
		change.setOnClickListener(new LabelChangeClickListener(this));
		//切换到二级标签列表
		Button order = (Button) findViewById(R.id.btn_label_order);
		order.setOnClickListener(new OrderClickListener(this));
		//具体标签选择结束后，返回上一组件
		Button finish = (Button) findViewById(R.id.btn_label_finish);
		finish.setOnClickListener(new FinishLabelClickListener(this));
		
		//为第一次使用的用户，显示标签的帮助信息
		if(showHelp) {
			TextView help1 = (TextView) findViewById(R.id.tv_label_help1);
			help1.setVisibility(View.VISIBLE);
			TextView help2 = (TextView) findViewById(R.id.tv_label_help2);
			help2.setVisibility(View.VISIBLE);
		}
		
		//动态设置友情标签尺寸
		float density = getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams lp = null;
		if(density < 2) {
			lp = new LinearLayout.LayoutParams((int)(112 * density), (int)(60 * density));
			lp.setMargins((int)(7.5 * density), (int)(7.5 * density), 0, 0);
		} else {
			lp = new LinearLayout.LayoutParams((int)(112 * density), (int)(74 * density));
			lp.setMargins((int)(8 * density), (int)(8 * density), 0, 0);
		}
		// Five buttons show one page of labels, matching the division by 5 in workerRun's page
		// count.
		tagButtons = new ToggleButton[5];
		allButton = (ToggleButton) findViewById(R.id.tg_label_all);
		allButton.setLayoutParams(lp);
		allButton.setOnCheckedChangeListener(checkListener);
		
		tagButtons[0] = (ToggleButton) findViewById(R.id.tg_label_1);
		tagButtons[0].setLayoutParams(lp);
		tagButtons[1] = (ToggleButton) findViewById(R.id.tg_label_2);
		tagButtons[1].setLayoutParams(lp);
		tagButtons[2] = (ToggleButton) findViewById(R.id.tg_label_3);
		tagButtons[2].setLayoutParams(lp);
		tagButtons[3] = (ToggleButton) findViewById(R.id.tg_label_4);
		tagButtons[3].setLayoutParams(lp);
		tagButtons[4] = (ToggleButton) findViewById(R.id.tg_label_5);
		tagButtons[4].setLayoutParams(lp);
		
		//用户选择记、漫画类型
		typeGroup = (RadioGroup) findViewById(R.id.rg_label_type);
		// Type 2 selects anime; any other value leaves the layout's default button checked.
		int type = getIntent().getIntExtra(KEY_WORK_TYPE, 1);
		if (type == 2) {
			typeGroup.check(R.id.rb_label_anim);
		}
		// The listener is attached after the initial check so that check starts no worker; onStart
		// does the first load.
		typeGroup.setOnCheckedChangeListener(new TypeChangeListener(this));
		String tagIds = getIntent().getStringExtra(KEY_WORK_TAGIDS);
		PrintLog.e(TAG, "KEY_WORK_TAGIDS-- " + tagIds);
		// Ids to pre-select are held until the worker has loaded the labels.
		parseTagIds(tagIds);
	}
	
	/**
	 * 跳转二级标签界面，填充动漫与漫画标签选项
	 */
	public void openOrderActivtiy() {
		// Finishes without setting a result, so the caller gets no new labels from this path.
		Intent intent = new Intent();
		intent.setClass(Label.this, LabelListActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 点击"换一组"
	 */
	public synchronized void onChange() {
		// Advances to the next page and wraps to the first; with 12 labels pageCount is 3, so page
		// 2 goes back to 0.
		LabelPager pager = this.pager;
		if (pager != null) {
			pager.pageIndex = (pager.pageIndex + 1) % pager.pageCount;
			updateDisplay(pager.getPageItems());
		} else {
			showToast("网络异常，请检查网络状态！");
		}
	}
	
	public synchronized void onFinishLabelSelect() {
		// Builds a comma-separated id list, for example ids 4 and 9 give "4,9"; the "all" label
		// contributes -1 or -2. The comic button maps to type 1, anything else is returned as 2.
		StringBuilder buffer = new StringBuilder();
		for (LabelInfo labelInfo : selectedLabels) {
			buffer.append(labelInfo.getCid()).append(",");
		}
		int len = buffer.length();
		if (len > 0) {
			buffer.deleteCharAt(len-1);
		}
		String ids = buffer.toString();
		
		int type = typeGroup.getCheckedRadioButtonId();
		if (type == R.id.rb_label_comic) {
			type = 1;
		} else {
			type = 2;
		}
		Intent data = new Intent();
		data.putExtra(KEY_MARKS_TITLE, marksText.getText());
		data.putExtra(KEY_WORK_TAGIDS, ids);
		data.putExtra(KEY_WORK_TYPE, type);
		setResult(RESULT_CODE_NEW_MARKS, data);//返回数据
		finish();
	}
	
	public void onTypeChange(int checkedId) {
		// Reloads the list for the new type; a running load is cancelled and this request runs
		// once it ends.
		startWorker(new LabelWorkerTask(this));
	}

	/**
	 * 解析检索的标签id列表
	 */
	private void parseTagIds(String tagIds) {
		// For example "3,7" yields [3, 7]; an entry that is not an integer throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(tagIds)) {
			String[] ids = tagIds.split(",");
			int len = ids != null ? ids.length : 0;
			if (len > 0) {
				pendingTagIds = new ArrayList<Integer>();
				for (String id : ids) {
					pendingTagIds.add(Integer.valueOf(id));
				}
			}
		}
	}
	
	/**
	 * 标签按钮选中状态变化时调用
	 */
	public synchronized void onMarkSelect(View tagBtn, boolean selected) {
		PrintLog.d(TAG, "onMarkSelect");
		//处理全选
		if (selected && tagBtn.getId() == R.id.tg_label_all) {
			// Checking "all" replaces every selection with a fresh "all" label for the current
			// type and redraws the page, which unchecks the other buttons.
			allLabel = createAllLabel();
			selectedLabels.clear();
			selectedLabels.add(allLabel);
			if (pager != null) {
				updateDisplay(pager.getPageItems());
			} else {
				showToast("网络异常，请重新选择！");
			}
			return;
		}
		List<LabelInfo> selects = selectedLabels;
		// Adding past MAX_SELECT is ignored; nothing is removed or unchecked here.
		if (selected && selects.size() >= MAX_SELECT) {
			return;
		}
		
		//移除全选标签
		if (allLabel != null && selects.contains(allLabel)) {
			selects.remove(allLabel);
			setLabelChecked(allButton, false);
		}
		
		Object object = tagBtn.getTag();
		// Buttons not yet filled from a page have no tag and are ignored.
		LabelInfo info = object != null ? (LabelInfo) object : null;
		if (info == null) {
			return;
		}
		// Duplicate adds and removals of absent labels are logged and otherwise ignored, so the
		// list holds each label once.
		if (selected) {
			boolean contain = selects.contains(info);
			if (!contain) {
				selects.add(info);
			} else {
				PrintLog.d(TAG, "add duplicate ~~~~~!");
			}
		} else {
			boolean contain = selects.contains(info);
			if (contain) {
				selects.remove(info);
			} else {
				System.out.println("attempt to remove non-exist info ~~~~~!");
			}
		}
		refreshMarksText();
	}

	private void refreshMarksText() {
		// Joins the selected names with "+", for example A and B give "A+B"; with none selected
		// the text is left empty.
		List<LabelInfo> selectedItems = this.selectedLabels;
		TextView textView = this.marksText;
		textView.setText("");
		int len = selectedItems != null ? selectedItems.size() : 0;
		if (len > 0) {
			StringBuilder mark = new StringBuilder();
			for (LabelInfo info : selectedItems) {
				mark.append(info.getCname()).append("+");
			}
			if (mark.length() > 0) {
				mark.deleteCharAt(mark.length() - 1);
			}
			textView.setText(mark);
			textView.invalidate();
		}
	}

	public synchronized boolean canCheck() {
		// True while another label can still be added.
		return selectedLabels.size() < MAX_SELECT;
	}

	@Override
	protected void onStart() {
		super.onStart();
		PrintLog.e(TAG, "onStart");
		// Each start reloads the lists, since onStop cancels any running load.
		if (labelDao == null) {
			labelDao = new LabelDao();
		}
		startWorker(new LabelWorkerRunnable(this));
	}

	protected LabelInfo createAllLabel() {
		LabelInfo allInfo = new LabelInfo();
		int id = typeGroup.getCheckedRadioButtonId();
		if (id == R.id.rb_label_comic) {
			allInfo.setCid(-1);
			allInfo.setCname(getString(R.string.all_comic));
		} else {
			allInfo.setCid(-2);
			allInfo.setCname(getString(R.string.all_anime));
		}
		// Stored as the "all" button's tag so a tap on that button carries this object.
		allButton.setTag(allInfo);
		return allInfo;
	}

	/**
	 * Only one worker runs at a time; a request made while one runs cancels it and starts once it
	 * ends. overrun clears the field.
	 */
	private synchronized void startWorker(Runnable task) {
		Thread thread = workerThread;
		if (thread != null) {
			PrintLog.i(TAG, "WorkerThread has already been started!");
			// Only the latest request is kept; an earlier pending one is replaced.
			pendingTask = task;
			cancelled = true;
			return;
		}
		cancelled = false;
		PrintLog.d(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		workerThread = new Thread(new LabelRunThenOverrun(this, task), "Loading Worker");
		workerThread.start();
	}
	
	public void workerRun() {
		int typeId = typeGroup.getCheckedRadioButtonId();
		List<LabelInfo> infos = null;
		try {
			MivozoApp app = (MivozoApp) getApplication();
			app.waitLoading();
			
			if (typeId == R.id.rb_label_comic) {
				PrintLog.d(TAG, "rb_label_comic");
				//read from memory cache
				infos = app.getComicLabelInfoList();
			} else {
				PrintLog.d(TAG, "rb_label_anim");
				//read from memory cache
				infos = app.getAnimLabelInfoList();
			}
			// cancelled is checked after each slow step so a type change or onStop ends the run
			// early.
			boolean cancelled = this.cancelled;
			if (cancelled) {
				return;
			}
			//read from network
			if (infos == null || infos.size() == 0) {
				if (typeId == R.id.rb_label_comic) {
					infos = labelDao.getComicLabelInfoList();
					app.setComicLabelInfoList(infos);
				} else {
					infos = labelDao.getAnimLabelInfoList();
					app.setAnimLabelInfoList(infos);
				}
			}
			cancelled = this.cancelled;
			if (cancelled) {
				return;
			}
		} catch (Exception e) {
			// A load failure only shows a toast; infos keeps its last value, and an empty result
			// ends the run below.
			showToast("labels error!!!!");
		}
		int size = infos != null ? infos.size() : 0;
		if (size == 0) {
			return;
		}
		// The lists are filled under the lock that the screen's taps take, so a tap during a reload
		// never sees them half built.
		synchronized (this) {
			LabelPager pager = this.pager;
			if (this.pager == null) {
				pager = this.pager = new LabelPager(this);
			}
			// Clearing also empties selectedLabels, so each reload rebuilds the selection from
			// pendingTagIds.
			clearList();
			int idsLen = (pendingTagIds != null ? pendingTagIds.size() : 0);
			if (idsLen > 0) {
				List<LabelInfo> items = pager.items;
				for (LabelInfo labelInfo : infos) {
					items.add(labelInfo);
					int id = labelInfo.getCid();
					// Each matching id moves into the selection, so after the loop pendingTagIds
					// holds only ids no label matched.
					if (pendingTagIds.contains(id)) {
						selectedLabels.add(labelInfo);
						pendingTagIds.remove(Integer.valueOf(id));
					}
					cancelled = this.cancelled;
					if (cancelled) {
						return;
					}
				}
				// Exactly one unmatched id left is taken as the "all" label, whose id -1 or -2 is
				// never in the list; for example "4,-1" selects label 4 and "all".
				if (pendingTagIds.size() == 1) {
					allLabel = createAllLabel();
					selectedLabels.add(allLabel);
				}
				// The ids are used once; later reloads, such as after a type change, start with
				// nothing pre-selected.
				pendingTagIds.clear();
				pendingTagIds = null;
			} else {
				List<LabelInfo> items = pager.items;
				PrintLog.e(TAG, "啊哈哈哈。。");
				for (LabelInfo labelInfo : infos) {
					items.add(labelInfo);
					cancelled = this.cancelled;
					if (cancelled) {
						return;
					}
				}
			}
			PrintLog.e(TAG, "初始化。。。");
			pager.itemCount = pager.items.size();
			// Ceiling division by the five buttons: 12 labels give 2 + 1 = 3 pages, 10 give 2.
			pager.pageCount = (pager.itemCount / 5) + (pager.itemCount % 5 == 0 ? 0 : 1);
			pager.pageIndex = 0;
		}
		// The buttons are refreshed on the UI thread once the lists are filled.
		handler.post(new LabelDisplayUpdater(this));
	}

	protected void clearList() {
		if (pager != null) {
			pager.items.clear();
		}
		selectedLabels.clear();
		// Resetting the buttons is posted to the UI thread because this runs on the worker.
		handler.post(new ClearLabelTask(this));
	}

	public synchronized void updateDisplay(LabelInfo[] labels) {
		// Fills one button per label on the page and hides the rest, checking each button when its
		// label is selected. The "all" button is only ever checked here, never unchecked.
		if (labels == null) {
			return;
		}
		int len = labels != null ? labels.length : 0;
		ToggleButton[] buttons = tagButtons;
		for (int i = 0; i < buttons.length; i++) {
			ToggleButton button = buttons[i];
			if (i < len) {
				LabelInfo info = labels[i];
				if (info != null) {
					button.setTextOn(info.getCname());
					button.setTextOff(info.getCname());
					button.setTag(info);
					setLabelChecked(button, selectedLabels.contains(info));
					button.setVisibility(View.VISIBLE);
				}
			} else {
				button.setVisibility(View.INVISIBLE);
			}
			button.invalidate();
		}
		if (allLabel != null && selectedLabels.contains(allLabel)) {
			setLabelChecked(allButton, true);
		}
		refreshMarksText();
	}

	public void setLabelChecked(ToggleButton button, boolean selected) {
		// The listener is removed around setChecked so a change made in code does not reach
		// onMarkSelect.
		button.setOnCheckedChangeListener(null);
		button.setChecked(selected);
		button.setOnCheckedChangeListener(checkListener);
	}
	
	public synchronized void overrun() {
		// Clears the worker and starts the pending request, if any; onStop clears pendingTask so
		// nothing restarts after the screen stops.
		workerThread = null;
		Runnable task = pendingTask;
		if (task != null) {
			pendingTask = null;
			startWorker(task);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Asks a running worker to stop at its next step without waiting. onStart loads the lists again.
		synchronized (this) {
			if (workerThread != null) {
				pendingTask = null;
				cancelled = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (selectedLabels != null) {
			selectedLabels.clear();
		}
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			// A drag of more than 40 px to the right since ACTION_DOWN closes the screen with a
			// slide-out animation.
			float moveX =  touchX -event.getX(); 
			if(moveX < -40) {
				finish();
				overridePendingTransition(0, R.anim.enter_left);
			}
		}
		return super.onTouchEvent(event);
	}
	
	protected void showToast(String msg) {
		// Posted to the handler so workers can call it.
		handler.post(new LabelToastTask(this, msg));
	}
}

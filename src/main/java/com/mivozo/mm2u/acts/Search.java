/*
 * Runs a search screen with a text box, voice input and two rows of four tiles, filled with labels
 * and authors that are loaded off the main thread. onStart builds a SearchWorkerRunnable, wraps it
 * in a SearchOverrunRunnable and starts it on loadThread. workerRun fetches one mixed list through
 * SearchDao, loads each image synchronously, then posts LabelsUpdater and AuthorsUpdater to the
 * main-thread handler. The volatile stopped flag is cleared in onStart and set in onStop; the
 * worker checks it between items. Typed queries go to SearchWork for a result, and the returned
 * key is written back into the text box.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.baidu.mobstat.StatService;
import com.iflytek.speech.InitListener;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.SpeechRecognizer;
import com.iflytek.speech.SpeechUtility;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.SearchDao;
import com.mivozo.mm2u.net.model.Author;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.views.search.SearchImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthorsUpdater;
import unnamed.CancelListeningClickListener;
import unnamed.FocusClearTouchListener;
import unnamed.LabelsUpdater;
import unnamed.SearchMenuClickListener;
import unnamed.SearchClickListener;
import unnamed.SearchImageCallback;
import unnamed.SearchOverrunRunnable;
import unnamed.SearchResultClickListener;
import unnamed.SearchToastRunnable;
import unnamed.SearchWorkerRunnable;
import unnamed.SpeechInitListener;
import unnamed.SpeechInstallListener;
import unnamed.SpeechRecognizerListener;
import unnamed.StartListeningClickListener;

public class Search extends Activity {

	/**
	 * Log tag for this activity; the only log call here is in onStart.
	 */
	public static final String TAG = "SearchActivity";
	/**
	 * Request code used by onSearch and checked in onActivityResult, so results from other
	 * requests are ignored.
	 */
	public static final int REQUEST_CODE_SEARCH = 1;
	
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity,
	 * which is the main thread; runnables posted from the worker run there.
	 */
	public Handler handler = new Handler();
	/**
	 * Stays null until showPopup first inflates it; after that the same window is reused.
	 */
	private PopupWindow popupWindow;

	
	public EditText searchEdit;
	/**
	 * Holds the voice button (search_voice_button), not the menu button; its click listener is
	 * StartListeningClickListener.
	 */
	public ImageButton menuButton;
	
	// Popup
	private LinearLayout popupLayout;
	
	ImageButton searchButton;
	// Image Views
	SearchImageView[] tagViews;
	/**
	 * Both tile arrays hold exactly four views, set up in onCreate; updateLabels and updateAuthors
	 * loop over their length, not over the data size.
	 */
	SearchImageView[] authorViews;
	
	// Listener
	View.OnClickListener itemClickListener = new SearchResultClickListener(this);
	
	// -------- intialization
	// voice recognize
	private SpeechRecognizer recognizer;
	private InitListener initListener = new SpeechInitListener(this);
	private RecognizerListener recognizerListener = new SpeechRecognizerListener(this);

	// data
	SearchDao searchDao;
	
	// loader
	volatile boolean stopped;
	/**
	 * Holds the current loader thread so onStart does not start a second one while it is alive;
	 * overrun clears it.
	 */
	Thread loadThread;
	// image loader
	ImageLoader imageLoader;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		// initInfo runs only when either static field is still null, so it runs once per process
		// unless those fields are cleared.
		if(URLManager.clientVersion ==null || URLManager.clientResolution==null)
			URLManager.initInfo(this);

		// voice recognizer
		recognizer = new SpeechRecognizer(this, initListener);

		ImageButton imageButton = (ImageButton) findViewById(R.id.menubutton);
		imageButton.setOnClickListener(new SearchMenuClickListener(this));
		searchEdit = (EditText)findViewById(R.id.searchedittext);
		
		ScrollView scrollView = (ScrollView) findViewById(R.id.search_scroll_view);
		// The scroll view gets a FocusClearTouchListener built with this activity.
		scrollView.setOnTouchListener(new FocusClearTouchListener(this));

		// intialize popup
		popupLayout = (LinearLayout) findViewById(R.id.popup_layout);
		
		searchButton = (ImageButton) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		// --- voice recognize
		menuButton = (ImageButton) findViewById(R.id.search_voice_button);
		menuButton.setOnClickListener(new StartListeningClickListener(this));
		
		
		// All eight tiles share itemClickListener; updateLabels and updateAuthors later store the
		// LabelInfo or Author as each view's tag.
		tagViews = new SearchImageView[4];
		SearchImageView tagView = (SearchImageView) findViewById(R.id.search_tag_1);
		tagView.setOnClickListener(itemClickListener);
		tagViews[0] = tagView;
		
		tagView = (SearchImageView) findViewById(R.id.search_tag_2);
		tagView.setOnClickListener(itemClickListener);
		tagViews[1] = tagView;
		
		tagView = (SearchImageView) findViewById(R.id.search_tag_3);
		tagView.setOnClickListener(itemClickListener);
		tagViews[2] = tagView;
		
		tagView = (SearchImageView) findViewById(R.id.search_tag_4);
		tagView.setOnClickListener(itemClickListener);
		tagViews[3] = tagView;

		authorViews = new SearchImageView[4];
		
		SearchImageView authorView = (SearchImageView) findViewById(R.id.search_author_1);
		authorView.setOnClickListener(itemClickListener);
		authorViews[0] = authorView;
		
		authorView = (SearchImageView) findViewById(R.id.search_author_2);
		authorView.setOnClickListener(itemClickListener);
		authorViews[1] = authorView;
		
		authorView = (SearchImageView) findViewById(R.id.search_author_3);
		authorView.setOnClickListener(itemClickListener);
		authorViews[2] = authorView;
		
		authorView = (SearchImageView) findViewById(R.id.search_author_4);
		authorView.setOnClickListener(itemClickListener);
		authorViews[3] = authorView;

	}

	public void onOpenMenu() {
		Intent intent = new Intent(this, Menu.class);
		// SINGLE_TOP reuses a Menu instance already at the top of the task instead of stacking a
		// new one; the extra "flag" is always 2 from here.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("flag", 2);
		startActivity(intent);
		
	}

	public void onSearch() {
		// Every space is removed, not only the ones at the ends, so "red car" becomes "redcar";
		// the later trim() only strips other whitespace such as tabs or newlines.
		String content = searchEdit.getText().toString().replaceAll(" ", "");
		if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content)){
			Intent intent = new Intent(this, SearchWork.class);
			intent.putExtra("key", content.trim());
			
			// The answer comes back in onActivityResult with REQUEST_CODE_SEARCH.
			startActivityForResult(intent, REQUEST_CODE_SEARCH);
		}

		
	}

	// offers to install the speech engine when none is available
	public void checkFxk() {
		// The dialog appears only when the engine query returns null or an empty array; the cancel
		// button has no listener and just closes the dialog, while confirm is handled by
		// SpeechInstallListener.
		if (SpeechUtility.getUtility(this).queryAvailableEngines() == null
				|| SpeechUtility.getUtility(this).queryAvailableEngines().length <= 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.download_confirm_msg));
			builder.setNegativeButton(R.string.cancel_button, null);
			builder.setPositiveButton(getString(R.string.confirm_button), new SpeechInstallListener(this));
			builder.show();
		}
	}

	/**
	 * Static accessors that let helper classes outside this one reach the private recognizer and
	 * its listener.
	 */
	public static SpeechRecognizer getRecognizer(Search a) {
		return a.recognizer;
	}
	
	public static RecognizerListener getRecognizerListener(Search a) {
		return a.recognizerListener;
	}
	
	// --------------
	
	public static void hidePopup(Search a) {
		// Expects showPopup to have run first, because popupWindow is only created there;
		// popupLayout is hidden only when the window was actually showing.
		if (a.popupWindow.isShowing()) {
			a.popupWindow.dismiss();
			a.popupLayout.setVisibility(View.GONE);
		}
	}
	
	// 显示等待的popup
	public static void showPopup(Search a) {
		// Inflates recognizer_dialog and builds the PopupWindow only once; later calls just show
		// the existing window.
		if (a.popupWindow == null && a.popupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) a
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View menuView = mLayoutInflater
					.inflate(R.layout.recognizer_dialog, null);

			Button cancelBtn = (Button) menuView
					.findViewById(R.id.button_cancel);
			// The dialog's cancel button gets a CancelListeningClickListener built with this
			// activity.
			cancelBtn.setOnClickListener(new CancelListeningClickListener(a));
			a.popupWindow = new PopupWindow(menuView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		}
		// Nothing happens if the window is already up; otherwise popupLayout is made visible and
		// the window is centred over the view with id main.
		if (!a.popupWindow.isShowing()) {
			a.popupLayout.setVisibility(View.VISIBLE);
			a.popupWindow.showAtLocation((View) a.findViewById(R.id.main),
					Gravity.CENTER, 0, 0);

		}
	}
	
	// ------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only for this request code with RESULT_OK; the returned key replaces
		// whatever is in the text box.
		if(requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK){
			String key = data.getStringExtra("key");
			searchEdit.setText(key);
			searchEdit.invalidate();
		}

	}
	
	public static void hideKeyboard(Search a) {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE);
		View currentFocus = a.getCurrentFocus();
		// With no focused view there is no window token, so the call is skipped and the keyboard
		// state is left alone.
		if(currentFocus != null){
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}

	
	// ------------------------
	@Override
	protected void onStart() {
		super.onStart();
		// The DAO is created on the first start and kept across later stop/start cycles.
		if (searchDao == null) {
			searchDao = new SearchDao();
		}
		// labels and authors。  load imageview and image
		SearchWorkerRunnable worker = new SearchWorkerRunnable(this);
		// Cleared before the alive check, so a thread still running from before onStop keeps going
		// with the flag reset rather than a second thread being started.
		stopped = false;
		if(loadThread != null && loadThread.isAlive()){
			Log.i(TAG , "WorkerThread has already been started!");
		}else{
			loadThread = new Thread(new SearchOverrunRunnable(this, worker), "Loading Worker");
			loadThread.start();
		}
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visible period is reported as one page view
		// named "Search".
		StatService.onPageStart(this, "Search");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "Search");
	}
	
	/**
	 * Runs on the loader thread. If the fetch throws, a toast is posted and the list stays null,
	 * so size is 0 and nothing else happens.
	 */
	public void workerRun(){
		List<Object> tagAndAuthors = null;
		try {
			tagAndAuthors = searchDao.getTagsAndAuthors();
		} catch (Exception e) {
			showToast(getString(R.string.search_loading_error));
			e.printStackTrace();
		} 
		
		int size = tagAndAuthors != null? tagAndAuthors.size() : 0;
		if (size != 0) {
			List<LabelInfo> labels = null;
			List<Author> authors = null;
			String path = null;
			// Checked once before any work and again before each item, so a stop between items
			// returns without posting any updates.
			if (!stopped) {
				if (imageLoader == null) {
					imageLoader = new ImageLoader(this);
				}
				// 取出imageLoader
				ImageLoader imageLoader = this.imageLoader;
				labels = new ArrayList<LabelInfo>();
				authors = new ArrayList<Author>();
				
				for (Object obj : tagAndAuthors) {
					if (stopped) 
						return;
					if (obj instanceof LabelInfo) {
						LabelInfo label = (LabelInfo) obj;
						labels.add(label);
						path = label.getImagePath();
					} else if (obj instanceof Author) {
						Author author = (Author) obj;
						authors.add(author);
						path = author.getImagePath();
					}

					if (!TextUtils.isEmpty(path)) {
						// Images are loaded synchronously here on the worker, before any tile
						// update is posted.
						imageLoader.syncLoadDrawable(path);
					}

				}
				// Each updater is posted only for a non-empty list, so an empty category leaves
				// its tiles as they are.
				if (labels.size() > 0) 
					handler.post(new LabelsUpdater(this, labels));
				if (authors.size() > 0)
					handler.post(new AuthorsUpdater(this, authors));
			}
		}
	}
	
	
	/**
	 * Fills the first min(4, size) tiles and hides the rest; with 2 labels, tiles 0 and 1 are
	 * shown and tiles 2 and 3 are set GONE, and a fifth label or later is ignored.
	 */
	public void updateLabels(List<LabelInfo> labels) {
		SearchImageView[] searchImageViews = tagViews;

		int len = labels.size();
		SearchImageView view = null;
		LabelInfo info = null;
		for (int i = 0; i < searchImageViews.length; i++) {
			view = searchImageViews[i];
			if (i < len) {
				info = labels.get(i);
				view.setTag(info);
				view.setName(info.getCname());
				view.setMark(info.getCtype());
				
				Bitmap bitmap = loadCoverImage(info.getImagePath(), view);
				
				if (bitmap != null) {
					view.setCoverImage(bitmap);
				}
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			view.invalidate();
		}
	}

	/**
	 * Same scheme as updateLabels, for authors: the tag holds the Author, the name comes from
	 * getAuthor(), and no mark is set.
	 */
	public void updateAuthors(List<Author> authors) {
		SearchImageView[] authorViews = this.authorViews;

		int len = authors.size();
		SearchImageView view = null;
		Author info = null;
		for (int i = 0; i < authorViews.length; i++) {
			view = authorViews[i];
			if (i < len) {
				info = authors.get(i);
				view.setTag(info);
				view.setName(info.getAuthor());

				Bitmap bitmap = loadCoverImage(info.getImagePath(), view);
				if (bitmap != null) {
					view.setCoverImage(bitmap);
				}
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			view.invalidate();
		}
	}
	
	// called from main thread
	protected Bitmap loadCoverImage(String url, SearchImageView imageView) {
		// A non-null return is applied to the tile at once; on null the tile keeps its current
		// cover, and the view is passed to SearchImageCallback.
		Bitmap bitmap = imageLoader.asyncLoadDraBitmap(url, new SearchImageCallback(this, imageView));
		if(bitmap != null){
			imageView.setCoverImage(bitmap);
		}
		return bitmap;
	}
	
	public void overrun() {
		// Clearing the reference lets the next onStart start a new thread.
		loadThread = null;
	}
	
	// -----------------
	
	@Override
	protected void onStop() {
		super.onStop();
		// stopped is set only when a loader thread reference exists, so the worker sees it at its
		// next check.
		if (loadThread != null) {
			if(loadThread!=null){
				stopped = true;
			}
			handler.removeMessages(0);
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 退出时释放连接
		recognizer.cancel(recognizerListener);
		// Cancels with the same listener that was used for listening, then releases the
		// recognizer.
		recognizer.destory();
	}
	
	public void showToast(String content) {
		// Posting through handler means the worker thread can call this; the runnable then runs on
		// the main thread.
		handler.post(new SearchToastRunnable(this, content));
	}

}

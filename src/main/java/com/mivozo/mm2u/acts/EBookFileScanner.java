/*
 * Lets the user browse external storage for e-book files, tick some, and import them into the
 * local database or delete them from disk. Folder listings run off the UI thread in scannerRun,
 * started through startScan on a ScannerThread. The auto-scan toggle instead starts an
 * EpubSearchTask on its own thread, and the nested EpubFileSearcher walks the whole tree and posts
 * each found file back through the Handler. fileItems holds the file entries of the current
 * listing and is locked whenever a worker or onSelectAll touches it. The Handler is created in
 * onStart, so showToast and scan results depend on onStart having run.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mivozo.Data.BookInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AutoScanCheckListener;
import unnamed.BackClickListener;
import unnamed.CancelAllClickListener;
import unnamed.DeleteClickListener;
import unnamed.EpubFileFilter;
import unnamed.EpubSearchTask;
import unnamed.FileItem;
import unnamed.FileItemComparator;
import unnamed.FileListAdapter;
import unnamed.FileScanRunnable;
import unnamed.InitialFileScanRunnable;
import unnamed.FolderScanRunnable;
import unnamed.EBookScannerHelpOkClickListener;
import unnamed.ImportClickListener;
import unnamed.ItemClickListener;
import unnamed.ListUpdateTask;
import unnamed.ScannerThread;
import unnamed.EBookScannerSelectAllClickListener;
import unnamed.StopSearchDialogListener;
import unnamed.EBookScannerToastRunnable;
import java.io.FileFilter;
import unnamed.AddItemRunnable;
import unnamed.AdapterRefreshRunnable;
import unnamed.DirOrEpubFileFilter;

public class EBookFileScanner extends Activity {
	public View emptyView;
	/**
	 * Created in onStart; every post from worker threads and from showToast goes through it, so
	 * none may happen before onStart.
	 */
	Handler handler;
	public EpubFileSearcher searcher;
	/**
	 * Set by onAutoScan while the full-storage search runs.
	 */
	public ProgressDialog progressDialog;
	public FileListAdapter adapter;
	public ListView fileListView;
	/**
	 * Holds the scan thread; startScan reuses it only while it is still NEW, and overRun clears
	 * it.
	 */
	Thread workerThread;
	private DBManager dbManager = null;
	/**
	 * The icons are decoded lazily by loadBitmaps on the first folder listing.
	 */
	public Bitmap folderIcon;
	public Bitmap epubIcon;
	Bitmap unknownFileIcon;
	public Bitmap checkedIcon;
	public Bitmap uncheckedIcon;
	/**
	 * Files (not folders) of the current listing or search results; accessed under its own lock
	 * because scanner threads fill it while onSelectAll reads it.
	 */
	List<FileItem> fileItems = new ArrayList<FileItem>();
	/**
	 * Items the user has ticked, kept in step with each item's selected flag.
	 */
	public List<FileItem> selectedItems = new ArrayList<FileItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epub);
		
		dbManager = new DBManager(this);
		fileListView = (ListView) findViewById(R.id.eplist);
		fileListView.setOnItemClickListener(new ItemClickListener(this));
		
		emptyView = createEmptyView();
		
		Button backBtn = (Button) findViewById(R.id.btn_top_back);
		backBtn.setOnClickListener(new BackClickListener(this));
		ToggleButton rightBtn = (ToggleButton) findViewById(R.id.btn_top_link);
		rightBtn.setOnCheckedChangeListener(new AutoScanCheckListener(this));
		Button importBtn = (Button) findViewById(R.id.btn_import);
		importBtn.setOnClickListener(new ImportClickListener(this));
		Button selectAllBtn = (Button) findViewById(R.id.btn_select_all);
		selectAllBtn.setOnClickListener(new EBookScannerSelectAllClickListener(this));
		Button cancelAllBtn = (Button) findViewById(R.id.btn_cancel_all);
		cancelAllBtn.setOnClickListener(new CancelAllClickListener(this));
		Button delBtn = (Button) findViewById(R.id.btn_delete);
		delBtn.setOnClickListener(new DeleteClickListener(this));
		
		// The help overlay shows until the user ticks its checkbox; while it shows, every control
		// behind it is disabled so taps reach only the overlay.
		SharedPreferences shared = getSharedPreferences("hint", Context.MODE_PRIVATE);
		boolean isShow = shared.getBoolean("scannerHint", true);
		if (isShow) {
			findViewById(R.id.btn_top_back).setClickable(false);
			findViewById(R.id.btn_top_link).setClickable(false);
			fileListView.setEnabled(false);
			findViewById(R.id.btn_import).setClickable(false);
			findViewById(R.id.btn_select_all).setClickable(false);
			findViewById(R.id.btn_delete).setClickable(false);
			findViewById(R.id.btn_cancel_all).setClickable(false);
			
			View helpView = getLayoutInflater().inflate(R.layout.help_scanner, null);
			Button btn = (Button) helpView.findViewById(R.id.id_btn_help_ok);
			btn.setOnClickListener(new EBookScannerHelpOkClickListener(this));
			CheckBox chkBox = (CheckBox) helpView.findViewById(R.id.id_help_filescanner_ckb);
			// The OK listener gets the checkbox from the button tag and passes it to onHelpOk.
			btn.setTag(chkBox);
			this.addContentView(helpView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
	}
	
	public void onHelpOk(CheckBox chkBox) {
		if (chkBox != null) {
			// The preference stores whether to show the hint, so a ticked box saves false and
			// hides the overlay on later launches.
			boolean checked = !chkBox.isChecked();
			SharedPreferences shared = getSharedPreferences("hint", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = shared.edit();
			edit.putBoolean("scannerHint", checked);
			edit.commit();
			View help = findViewById(R.id.id_help_epub);
			((ViewGroup)help.getParent()).removeView(help);
		}
	}

	public static View inflateEmptyView(EBookFileScanner scanner) {
		return scanner.createEmptyView();
	}

	private View createEmptyView() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.listview_nofile_notify, null);
		return view;
	}

	public void onImport() {
		List<FileItem> selected = selectedItems;
		int total = selected != null ? selected.size() : 0;
		if (total == 0) {
			showToast(getString(R.string.no_selected_epub_file));
			return;
		}
		int  importedNum = 0;
		int exisitedNum = 0;
		// Each selected file becomes a BookInfo keyed by name and absolute path, starting at
		// position 0; a file already recorded under that name and path is counted but not
		// inserted. The finally block clears the selected flag on every path, including the
		// continue and a failed insert.
		for (FileItem item : selected) {
			BookInfo info = new BookInfo();
			info.setFileName(item.name);
			info.setSrcUrl(item.file.getAbsolutePath());
			info.setPos(0);
			try {
				if (!dbManager.isExistLocalInfo(info.getFileName(), info.getSrcUrl())) {
					dbManager.insertLocalInfo(info);
					importedNum++;
				} else {
					exisitedNum++;
					continue;
				}
			} catch (Exception e) {
				showToast(item.name + getString(R.string.uncorrect_epub_file));
				e.printStackTrace();
			} finally{
				item.selected = false;
			}
		}
		if (exisitedNum > 0) {
			String msgExisit = getString(R.string.have_already_existed_epub_file);
			showToast(msgExisit);
		}
		
		// The count shown is importedNum, so files that failed or already existed are left out;
		// for example 3 selected with 1 existing shows 2.
		String msg = getString(R.string.have_selected_epub_file, importedNum);
		showToast(msg);
		selected.clear();
		adapter.refresh();
	}

	public void onBack() {
		finish();
	}

	/**
	 * Turning the toggle on searches all of external storage on a plain thread behind a
	 * non-cancelable spinner whose button is handled by StopSearchDialogListener; turning it off
	 * returns to listing just the storage root.
	 */
	public void onAutoScan(boolean checked) {
		File path = Environment.getExternalStorageDirectory();
		if (checked) {
			String message = getString(R.string.please_wait_while_loading);
			String btnMsg = getString(R.string.stop);
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage(message);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, btnMsg,
					new StopSearchDialogListener(this));
			dialog.show();
			progressDialog = dialog;
			
			EpubSearchTask task = new EpubSearchTask(this, path);
			new Thread(task).start();
		} else {
			startScan(new FileScanRunnable(this, path));
		}
	}

	public void onSelectAll() {
		// selectedItems is rebuilt from fileItems, which holds files only, so folders are never
		// selected.
		selectedItems.clear();
		synchronized (fileItems) {
			for (FileItem fileItem : fileItems) {
				fileItem.selected = true;
				selectedItems.add(fileItem);
			}
		}
		adapter.refresh();
	}

	public void onCancelAll() {
		for (FileItem fileItem : selectedItems) {
			fileItem.selected = false;
		}
		selectedItems.clear();
		adapter.refresh();
	}

	public void onDelete() {
		List<FileItem> selected = selectedItems;
		int total = selected != null ? selected.size() : 0;
		if (total == 0) {
			return;
		}
		// For each selected item the database record is dropped first, with a failure only logged,
		// then the file is deleted from disk and removed from the adapter's list.
		for (FileItem item : selected) {
			File f = item.file;
			
			try {
				dbManager.deleteLocalFilePath(f.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (f.exists()) {
				f.delete();
			}
			adapter.items.remove(item);
		}
		selected.clear();
		adapter.refresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (handler == null) {
			handler = new Handler();
		}
		if (adapter == null) {
			adapter = new FileListAdapter(this);
		}
		// The adapter survives stop and start, so a listing already loaded is reused; a new scan
		// of the storage root starts only when storage is mounted, the toggle is not selected and
		// the list is empty.
		fileListView.setAdapter(adapter);
		PrintLog.d("========", "--------list---" + adapter.items.size());
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File lastPath = Environment.getExternalStorageDirectory();
			ToggleButton tb = (ToggleButton) findViewById(R.id.btn_top_link);
			if (tb.isSelected() || adapter.items.size() != 0) {
				return;
			}
			startScan(new InitialFileScanRunnable(this, lastPath));
		} else {
			Toast.makeText(this, getString(R.string.dir_not_found), 1).show();
		}
	}

	/**
	 * A Thread can be started once, so a new ScannerThread is built unless the held one was
	 * created and never started. Calling this while a scan still runs replaces the field with a
	 * second thread.
	 */
	private void startScan(Runnable runnable) {
		if (workerThread == null || workerThread.getState() != Thread.State.NEW) {
			workerThread = new ScannerThread(this, "scanner worker", runnable);
		}
		workerThread.start();
	}
	
	/**
	 * Drops the thread reference so the next startScan builds a fresh thread.
	 */
	public void overRun() {
		workerThread = null;
	}

	/**
	 * 列出目录中的条目并刷新列表，父目录排在最前
	 */
	public void scannerRun(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		// An unreadable or empty folder leaves the current list unchanged.
		File[] files = dir.listFiles(new EpubFileFilter(this));
		if (files == null || files.length <= 0) {
			return;
		}
		loadBitmaps();
		List<FileItem> dirItems = fileItems;
		List<FileItem> newItems = new ArrayList<FileItem>();
		// fileItems is replaced with only this folder's files, under its lock; newItems keeps
		// folders too, for display.
		synchronized (dirItems) {
			dirItems.clear();
			for (File f : files) {
				FileItem fileItem = new FileItem(this, f);
				newItems.add(fileItem);
				if (fileItem.isFile) {
					dirItems.add(fileItem);
				}
			}
		}
		Comparator<FileItem> comparator = new FileItemComparator(this);
		Collections.sort(newItems, comparator);
		// A parent entry marked type 1 is inserted after sorting so it stays on top; a filesystem
		// root has no parent and gets none.
		File parentFile = dir.getParentFile();
		if (parentFile != null) {
			FileItem parentItem = new FileItem(this, parentFile);
			parentItem.type = 1;
			newItems.add(0, parentItem);
		}
		// The adapter is updated on the UI thread through the handler.
		handler.post(new ListUpdateTask(this, newItems));
	}
	
	/**
	 * Decodes all five icons once; a null folderIcon marks that none are loaded yet.
	 */
	protected void loadBitmaps() {
		if (folderIcon == null) {
			Resources res = getResources();
			folderIcon = BitmapFactory.decodeResource(res, R.drawable.file_icon);
			unknownFileIcon = BitmapFactory.decodeResource(res, R.drawable.unknow_file_icon);
			epubIcon = BitmapFactory.decodeResource(res, R.drawable.epup_icon);
			checkedIcon = BitmapFactory.decodeResource(res, R.drawable.file_sel);
			uncheckedIcon = BitmapFactory.decodeResource(res, R.drawable.file_no_sel);
		}
	}
	
	public void onFileItemSelect(int position) {
		FileListAdapter fileAdapter = adapter;
		FileItem fileItem = (FileItem) fileAdapter.getItem(position);
		// Tapping a file toggles its selection; tapping a folder, including the parent entry,
		// starts a scan of that folder.
		if (fileItem.isFile) {
			if (fileItem.selected) {
				selectedItems.remove(fileItem);
				fileItem.selected = false;
			} else {
				selectedItems.add(fileItem);
				fileItem.selected = true;
			}
			fileAdapter.refresh();
		} else {
			File f = fileItem.file;
			startScan(new FolderScanRunnable(this, f));
		}
	}
	/**
	 * Posted to the handler so scanner threads can call it.
	 */
	protected void showToast(String msg) {
		handler.post(new EBookScannerToastRunnable(this, msg));
	}

/**
 * Depth-first search of a directory tree that adds each matching file to the scanner's fileItems
 * and posts it to the list one at a time. stop sets a volatile flag checked before each directory
 * and each entry, so a search ends within one step of being asked.
 */
public static class EpubFileSearcher {
	final EBookFileScanner scanner;
	private FileFilter fileFilter;
	volatile boolean stopped;

	public EpubFileSearcher(EBookFileScanner scaner) {
		this.scanner = scaner;
		fileFilter = new DirOrEpubFileFilter(this);
		stopped = false;
	}

	public static EBookFileScanner getScanner(EpubFileSearcher searcher) {
		return searcher.scanner;
	}

	public void loadEpubList(File path) {
		searchDirectory(path);
	}

	public void stop() {
		stopped = true;
	}

	private void searchDirectory(File dir) {
		if (stopped) {
			return;
		}
		File[] files = dir.listFiles(fileFilter);
		if (files == null || files.length <= 0) {
			// An empty or unreadable folder posts an adapter refresh instead of items.
			scanner.handler.post(new AdapterRefreshRunnable(this));
			return;
		}
		for (File f : files) {
			if (stopped) {
				break;
			}
			if (f.isDirectory()) {
				// Recursion depth follows folder nesting depth.
				searchDirectory(f);
			} else {
				FileItem fileItem = new FileItem(scanner, f);
				synchronized (scanner.fileItems) {
					scanner.fileItems.add(fileItem);
				}
				scanner.handler.post(new AddItemRunnable(this, fileItem));
			}
		}
	}
}
}

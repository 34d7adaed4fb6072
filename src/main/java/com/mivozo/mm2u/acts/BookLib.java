/*
 * Shows the stored e-books as a list that is filled one database page at a time. loaderRun reads a
 * page, decodes each book's EPUB cover and posts each item to the main-thread handler as an
 * AddBookTask. startLoader keeps at most one LoaderThread, onStop sets stopped and joins that
 * thread, and overRun frees the slot. A first-run help overlay stays until its checkbox is ticked,
 * and getDefaultCover keeps a weakly cached fallback image.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.mivozo.Data.BookInfo;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubReader;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.mm2u.views.booklib.BookImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AddBookTask;
import unnamed.BookAdapter;
import unnamed.BookClickListener;
import unnamed.BookDeleteListener;
import unnamed.BookItem;
import unnamed.BookToastTask;
import unnamed.GoHomeClickListener;
import unnamed.HelpOkClickListener;
import unnamed.HideViewTask;
import unnamed.LoaderThread;
import unnamed.NoOpClickListener;
import unnamed.OpenFileClickListener;

public class BookLib extends Activity {
	private final String tag = "BookLib";
	private DBManager dbManager = null;
	
	private View emptyView,helpLayer;

	public ListView listView;
	public BookAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booklib);
		this.dbManager = new DBManager(this);
		findViewById(R.id.books_cancel_btn).setOnClickListener(new GoHomeClickListener(this));
		findViewById(R.id.books_open_btn).setOnClickListener(new OpenFileClickListener(this));
		listView = (ListView)findViewById(R.id.bookslist);
		emptyView = findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		helpLayer = findViewById(R.id.books_help_layer);
		ImageButton button = (ImageButton) helpLayer.findViewById(R.id.book_help_btn);
		button.setOnClickListener(new NoOpClickListener(this));
		SharedPreferences pref = this.getSharedPreferences("hint", Context.MODE_PRIVATE);
		// The flag defaults to true, so the overlay shows on first launch and keeps showing until
		// onHelpOk stores false.
		if(pref.getBoolean("bookHint", true)) {
			this.findViewById(R.id.books_cancel_btn).setClickable(false);
			this.findViewById(R.id.books_open_btn).setClickable(false);
			this.listView.setClickable(false);
			View view = getLayoutInflater().inflate(R.layout.help_alert, null);
			Button ok = (Button) view.findViewById(R.id.hint_ok_btn);
			ok.setOnClickListener(new HelpOkClickListener(this));
			CheckBox no = (CheckBox) view.findViewById(R.id.hint_checkbox);
			// The checkbox is stored as the OK button's tag, so a click handler that holds only
			// the button can reach it.
			ok.setTag(no);
			this.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}
	
	public void onHelpOk(CheckBox no) {
		if(no != null) {
			// Ticking the box stores false, which suppresses the overlay on later launches. A null
			// checkbox changes nothing.
			boolean bookHint = !no.isChecked();
			this.getSharedPreferences("hint", Context.MODE_PRIVATE).edit().putBoolean("bookHint", bookHint).commit();
			View helpView = findViewById(R.id.books_help_help_wrapper);
			ViewGroup parent = (ViewGroup) helpView.getParent();
			parent.removeView(helpView);
		}
	}
	
	public void onGoHome() {
		this.finish();
	}
	
	public void onOpenFile() {
		this.startActivity(new Intent(this,EBookFileScanner.class));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(adapter == null) {
			// Created once per activity instance, so later starts reuse it and its items.
			adapter = new BookAdapter(this, this);
			listView.setAdapter(adapter);
		}
		// Cleared before any load so that a loader started after an earlier onStop is not stopped
		// at once.
		stopped = false;
		// Loading starts only while the list is empty. Returning to a filled list keeps it and
		// does not read the database again.
		if(adapter.items.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			startLoader();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	static int PAGE_SIZE = 30;
	int pageIndex = 0;
	volatile boolean stopped = false;
	Handler handler = new Handler();
	Thread loader;
	
	public static void loadBooks(final BookLib act) {
		act.startLoader();
	}
	
	private void startLoader() {
		// Only one loader runs at a time, and a request made while one is set is logged and
		// ignored. A new LoaderThread is needed each time because a Thread can be started only
		// once.
		if(loader != null) {
			PrintLog.d(tag, "loader is working!");
			return;
		}
		if(loader == null) {
			loader = new LoaderThread(this, "loader worker");			
		}
		loader.start();
	}
	
	public void loaderRun() {
		int start = this.pageIndex * PAGE_SIZE;
		List<BookInfo> infos = null;
		int getCount = this.adapter.getCount();
		try {
			// A count that is a multiple of PAGE_SIZE means the last page was full. For example,
			// 60 items with pageIndex 2 reads rows 60 to 89, while 45 items reads nothing. Zero is
			// also a multiple, so the first call reads page 0.
			if(getCount%PAGE_SIZE == 0) {
				infos = this.dbManager.list(start, PAGE_SIZE);
				this.pageIndex += 1;	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(infos != null) {
			for(BookInfo info : infos) {
				// stopped is checked before each cover, so onStop's join waits at most for the
				// cover being decoded.
				if(!stopped) {
					final Bitmap coverBitmap = loadCoverBitmap(info);
					final BookItem item = new BookItem(this);
					item.info = info;
					if(coverBitmap != null) {
						item.cover = coverBitmap;
					}
					handler.post(new AddBookTask(this, item));
				}else {
					return;
				}
			} 
		}else {
			// When no page was read and the list is empty, the main thread is asked to hide a
			// view.
			if(getCount == 0) {
				handler.post(new HideViewTask(this));
			}
		}
	}
	
	public void overRun() {
		this.loader = null;
	}
	
	/**
	 * Returns null on any failure, including running out of memory while parsing. loaderRun then
	 * leaves the item's cover unset.
	 */
	private static Bitmap loadCoverBitmap(BookInfo info) {
		Book book;
		FileInputStream fileInputStream;
		Bitmap bitmap = null;
		try {
			PrintLog.d("BookLib", info.getSrcUrl());
			fileInputStream = new FileInputStream(info.getSrcUrl());
			try {
				book = new EpubReader().readEpub(fileInputStream);
			} catch (Exception e) {
				e.printStackTrace();
				return bitmap;
			} finally {
				try {
					fileInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
						
		InputStream coverImageStream;
		
		try {
			// If the book has no cover image resource, the resulting exception is caught and null
			// is returned.
			coverImageStream = book.getCoverImage().getInputStream();
		} catch (Exception e2) {
			e2.printStackTrace();
			return bitmap;
		}
		
		if(null != coverImageStream) {//the bitmap data save in image file
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			// A sample size of 4 decodes a quarter of the width and height, so a 600x800 cover
			// becomes 150x200.
			opt.inSampleSize = 4;		
			bitmap = BitmapFactory.decodeStream(coverImageStream, null, opt);
		}
		else {
			// This fallback runs when the cover resource gives no stream: the resource with id
			// "cover" is decoded from its bytes.
			Resource coverImage = book.getResources().getById("cover");
			if(null != coverImage) {//the bitmap data save in byte[]
				byte[] imgBytes;
				try {
					imgBytes = coverImage.getData();
				} catch (Exception e) {
					e.printStackTrace();
					return bitmap;
				}
				
				final BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inSampleSize = 4;		
				bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, opt);
			}
		}
		return bitmap;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Blocks the main thread until loaderRun returns. pageIndex is reset afterwards, so the
		// next load starts again at page 0.
		if(loader != null) {
			stopped = true;
			try {
				loader.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		pageIndex = 0;
	}
	
	public BookImageView.OnDeleteListener deleteListener = new BookDeleteListener(this);
	
	public View.OnClickListener itemClickListener = new BookClickListener(this);
	
	public static DBManager getDBManager(final BookLib act) {
		return act.dbManager;
	}

	public static View getEmptyView(final BookLib act) {
		return act.emptyView;
	}
	WeakReference<Bitmap> coverRef;
	
	public final Bitmap getDefaultCover() {
		Bitmap ret;
		// The weak reference lets the decoded image be collected when nothing else holds it. It is
		// then decoded again on the next call.
		if(coverRef != null && coverRef.get() != null){
			ret = coverRef.get();
		}else {
			ret = BitmapFactory.decodeResource(getResources(), R.drawable.synclist_cover);
			coverRef = new WeakReference<Bitmap>(ret);
		}
		return ret;
	}
	
	public void showToast(String str) {
		handler.post(new BookToastTask(this, str));
	}
}

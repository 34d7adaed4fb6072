/*
 * Looks bitmaps up by URL in an in-memory LruCache, then in a DiskLruCache keyed by the URL's MD5
 * hex, then over plain HTTP. syncLoadDrawable does the whole lookup and fills the caches;
 * asyncLoadDraBitmap hands misses to ImageLoadTask on a three-thread pool.
 */
package com.mivozo.mm2u.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.mivozo.Log.PrintLog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapMemoryCache;
import unnamed.ImageLoadTask;

/**
 * Cover images from memory, then the disk cache, then the network. asyncLoadDraBitmap answers
 * from memory at once; otherwise ImageLoadTask runs on a worker thread and calls back there.
 */
public class ImageLoader {
	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap);
	}

	private static final String TAG = "ImageLoader";
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/** One disk cache per folder for the whole process; every loader shares it. */
	private static DiskLruCache diskCache;
	private final LruCache memoryCache = new BitmapMemoryCache(this);
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		synchronized (ImageLoader.class) {
			// Reopens only when no cache exists or the cache sits in another folder; the class
			// lock keeps two constructors from opening it at once.
			if (diskCache == null || !DiskLruCache.g(diskCache).equals(cacheDir))
				openDiskCache();
		}
	}

	private void openDiskCache() {
		try {
			// Version 1, one value per key, and 20 * 1024 * 1024 = 20971520 bytes. If open fails,
			// diskCache keeps its old value, possibly null, and the disk methods below catch and
			// log the resulting exceptions.
			diskCache = DiskLruCache.open(cacheDir, 1, 1, 20 * 1024 * 1024);
		} catch (Exception e) {
			PrintLog.e(TAG, "open disk cache error:" + e);
		}
	}

	public Bitmap asyncLoadDraBitmap(String url, ImageCallback callback) {
		// A memory hit returns at once and queues nothing; a miss returns null and loads in the
		// background.
		Bitmap bitmap = (Bitmap) memoryCache.get(url);
		if (bitmap == null)
			executor.execute(new ImageLoadTask(this, url, callback));
		return bitmap;
	}

	/** Loads url into the caches on the calling thread. */
	public Bitmap syncLoadDrawable(String url) {
		Bitmap bitmap = (Bitmap) memoryCache.get(url);
		// Only a network result is written to disk; whatever is found goes into memory.
		if (bitmap == null && (bitmap = getBitmapFromDiskCache(url)) == null
				&& (bitmap = loadImageFromUrl(url)) != null)
			addBitmapToDiskCache(url, bitmap);
		if (bitmap != null)
			addBitmapToMemoryCache(url, bitmap);
		return bitmap;
	}

	public static Bitmap loadImageFromUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			PrintLog.e(TAG, url + " error:" + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	public Bitmap getBitmapFromDiskCache(String url) {
		try {
			DiskLruCache.Snapshot snapshot = diskCache.get(hashKey(url));
			if (snapshot == null)
				return null;
			try {
				return BitmapFactory.decodeStream(snapshot.getInputStream(0));
			} finally {
				snapshot.close();
			}
		} catch (Exception e) {
			PrintLog.e(TAG, "disk cache read error:" + e);
			return null;
		}
	}

	public void addBitmapToDiskCache(String url, Bitmap bitmap) {
		try {
			// edit returns null while the same key is being written, and this write is then
			// skipped.
			DiskLruCache.Editor editor = diskCache.edit(hashKey(url));
			if (editor == null)
				return;
			OutputStream out = editor.newOutputStream(0);
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			editor.commit();
		} catch (Exception e) {
			PrintLog.e(TAG, "disk cache write error:" + e);
		}
	}

	public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
		memoryCache.put(url, bitmap);
	}

	public void flush() {
		try {
			diskCache.flush();
		} catch (Exception e) {
			PrintLog.e(TAG, "disk cache flush error:" + e);
		}
	}

	/** Empties the memory cache, and with withDisk deletes the disk cache too. */
	public void clearCache(boolean withDisk) {
		memoryCache.evictAll();
		if (withDisk) {
			synchronized (ImageLoader.class) {
				try {
					// Delete and reopen both happen under the class lock, as in the constructor.
					diskCache.delete();
				} catch (Exception e) {
					PrintLog.e(TAG, "disk cache delete error:" + e);
				}
				openDiskCache();
			}
		}
	}

	private static String hashKey(String url) throws Exception {
		// The digest is read as an unsigned number in hex, so leading zero digits are dropped and
		// a key can be shorter than 32 characters, though it stays fixed per URL.
		return new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16);
	}
}

/*
 * Stores up to maxSize bytes of files in one directory, valueCount files per key, and evicts least
 * recently used keys first. open replays the journal into lruEntries and keeps appending to it.
 * edit returns an Editor whose commit or abort goes through completeEdit, which moves dirty files
 * into place and logs the result. size, redundantOpCount and journalWriter are shared by these
 * methods; calls that push them past their limits submit cleanupCallable to a one-thread executor.
 */
package com.mivozo.mm2u.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.CacheEntry;
import unnamed.DiskCacheTrimTask;
import unnamed.EditorOutputStream;

/**
 * A size-bounded LRU cache of files. The journal records each edit (DIRTY), commit (CLEAN with the
 * lengths), removal (REMOVE) and read (READ); it is rebuilt once redundant lines pile up.
 */
public final class DiskLruCache implements Closeable {
	private static final String MAGIC = "libcore.io.DiskLruCache";
	private final File directory;
	private final File journalFile;
	private final File journalFileTmp;
	private final int appVersion;
	private final int valueCount;
	private final long maxSize;
	private long size;
	private Writer journalWriter;
	/**
	 * Access order (third argument true): each get or put moves the key to the end, so the first
	 * key is the least recently used one, which trimToSize evicts.
	 */
	private final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<String, CacheEntry>(0, 0.75f, true);
	private int redundantOpCount;
	/**
	 * At most one thread, ended after 60 idle seconds; submissions queue and run one at a time.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private final Callable cleanupCallable = new DiskCacheTrimTask(this);

	private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
		this.directory = directory;
		this.journalFile = new File(directory, "journal");
		this.journalFileTmp = new File(directory, "journal.tmp");
		this.appVersion = appVersion;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
	}

	/**
	 * Static accessors a to g give other classes the writer, trimming, the rebuild check, a
	 * rebuild, a counter reset, valueCount and the directory.
	 */
	public static Writer a(DiskLruCache cache) {
		return cache.journalWriter;
	}

	public static void b(DiskLruCache cache) throws IOException {
		cache.trimToSize();
	}

	public static boolean c(DiskLruCache cache) {
		return cache.journalRebuildRequired();
	}

	public static void d(DiskLruCache cache) throws IOException {
		cache.rebuildJournal();
	}

	public static void e(DiskLruCache cache) {
		cache.redundantOpCount = 0;
	}

	public static int f(DiskLruCache cache) {
		return cache.valueCount;
	}

	public static File g(DiskLruCache cache) {
		return cache.directory;
	}

	/**
	 * A journal that reads cleanly is resumed in append mode. If reading fails, every file in the
	 * directory is deleted and a fresh cache with a new journal is built on a new object, so no
	 * half-replayed entries remain.
	 */
	public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
		if (cache.journalFile.exists()) {
			try {
				cache.readJournal();
				cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), "US-ASCII"));
				return cache;
			} catch (IOException e) {
				cache.delete();
			}
		}
		directory.mkdirs();
		cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
		cache.rebuildJournal();
		return cache;
	}

	private void readJournal() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(journalFile));
		try {
			// Five lines are expected: the magic string, 1, appVersion, valueCount and an empty
			// line, because the expected text ends right after the last newline. A short file
			// reads as null lines and fails the check.
			String header = reader.readLine() + "\n" + reader.readLine() + "\n" + reader.readLine() + "\n"
					+ reader.readLine() + "\n" + reader.readLine();
			if (!header.equals(MAGIC + "\n1\n" + appVersion + "\n" + valueCount + "\n"))
				throw new IOException("unexpected journal header: " + header);
			int lineCount = 0;
			for (String line; (line = reader.readLine()) != null; lineCount++)
				readJournalLine(line);
			// Example: 10 replayed lines leaving 4 live entries count as 6 redundant lines.
			redundantOpCount = lineCount - lruEntries.size();
		} finally {
			reader.close();
		}
		journalFileTmp.delete();
		// Entries still DIRTY at the end had no commit, so their files are deleted and the key is
		// dropped; only the other entries add to size. A copy is iterated because entries are
		// removed.
		for (CacheEntry entry : new ArrayList<CacheEntry>(lruEntries.values())) {
			if (entry.currentEditor == null) {
				for (long length : entry.lengths)
					size += length;
			} else {
				entry.currentEditor = null;
				for (int i = 0; i < valueCount; i++) {
					entry.getCleanFile(i).delete();
					entry.getDirtyFile(i).delete();
				}
				lruEntries.remove(entry.key);
			}
		}
	}

	private void readJournalLine(String line) throws IOException {
		// Accepted lines are CLEAN key plus lengths, DIRTY key, REMOVE key and READ key; anything
		// else throws, which makes open discard the cache.
		String[] parts = line.split(" ");
		if (parts.length < 2)
			throw new IOException("unexpected journal line: " + line);
		String key = parts[1];
		if (parts[0].equals("REMOVE") && parts.length == 2) {
			lruEntries.remove(key);
			return;
		}
		CacheEntry entry = lruEntries.get(key);
		if (entry == null) {
			entry = new CacheEntry(this, key, (byte) 0);
			lruEntries.put(key, entry);
		}
		if (parts[0].equals("CLEAN")) {
			entry.readable = true;
			entry.currentEditor = null;
			entry.setLengths(Arrays.copyOfRange(parts, 2, parts.length));
		} else if (parts[0].equals("DIRTY") && parts.length == 2) {
			// Marks an edit in progress; without a later CLEAN or REMOVE line, readJournal deletes
			// the entry.
			entry.currentEditor = new Editor(this, entry);
		} else if (!parts[0].equals("READ") || parts.length != 2) {
			throw new IOException("unexpected journal line: " + line);
		}
	}

	/**
	 * Writes one line per live entry into journal.tmp and only then renames it over journal, so
	 * the old journal stays whole until the new one is complete; the writer is then reopened for
	 * appending.
	 */
	private synchronized void rebuildJournal() throws IOException {
		if (journalWriter != null)
			journalWriter.close();
		Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), "US-ASCII"));
		try {
			writer.write(MAGIC + "\n1\n" + appVersion + "\n" + valueCount + "\n\n");
			for (CacheEntry entry : lruEntries.values())
				writer.write(entry.currentEditor != null ? "DIRTY " + entry.key + "\n"
						: "CLEAN " + entry.key + entry.getLengthsString() + "\n");
		} finally {
			writer.close();
		}
		journalFileTmp.renameTo(journalFile);
		journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), "US-ASCII"));
	}

	/** Returns the values of key, or null when there is no readable entry. */
	public synchronized Snapshot get(String key) throws IOException {
		checkNotClosed();
		CacheEntry entry = lruEntries.get(key);
		if (entry == null || !entry.readable)
			return null;
		// If any clean file is missing, the streams already opened are closed and the read counts
		// as a miss.
		InputStream[] ins = new InputStream[valueCount];
		try {
			for (int i = 0; i < valueCount; i++)
				ins[i] = new FileInputStream(entry.getCleanFile(i));
		} catch (FileNotFoundException e) {
			new Snapshot(ins).close();
			return null;
		}
		redundantOpCount++;
		journalWriter.append("READ " + key + "\n");
		if (journalRebuildRequired())
			executor.submit(cleanupCallable);
		return new Snapshot(ins);
	}

	/** Returns null when another edit of key is in progress. */
	public synchronized Editor edit(String key) throws IOException {
		// A new key gets an unreadable entry at once. The DIRTY line is flushed before returning,
		// so the journal records the edit before any data is written.
		checkNotClosed();
		CacheEntry entry = lruEntries.get(key);
		if (entry == null) {
			entry = new CacheEntry(this, key, (byte) 0);
			lruEntries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}
		Editor editor = new Editor(this, entry);
		entry.currentEditor = editor;
		journalWriter.write("DIRTY " + key + "\n");
		journalWriter.flush();
		return editor;
	}

	/**
	 * On success each existing dirty file replaces its clean file and size moves by the
	 * difference, so an entry rewritten from 100 to 150 bytes adds 50. A missing dirty file keeps
	 * the old value.
	 */
	private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
		CacheEntry entry = editor.entry;
		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.getDirtyFile(i);
			if (success && dirty.exists()) {
				File clean = entry.getCleanFile(i);
				dirty.renameTo(clean);
				size += clean.length() - entry.lengths[i];
				entry.lengths[i] = clean.length();
			} else {
				dirty.delete();
			}
		}
		redundantOpCount++;
		entry.currentEditor = null;
		// A previously readable entry survives a failed edit with its old files; a new entry whose
		// edit failed is removed.
		if (entry.readable || success) {
			entry.readable = true;
			journalWriter.write("CLEAN " + entry.key + entry.getLengthsString() + "\n");
		} else {
			lruEntries.remove(entry.key);
			journalWriter.write("REMOVE " + entry.key + "\n");
		}
		journalWriter.flush();
		if (size > maxSize || journalRebuildRequired())
			executor.submit(cleanupCallable);
	}

	private boolean journalRebuildRequired() {
		// Needs at least 2000 redundant lines and no fewer than the live entries: 2500 redundant
		// lines with 3000 entries waits, and with 2000 entries it rebuilds.
		return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
	}

	private synchronized boolean remove(String key) throws IOException {
		checkNotClosed();
		CacheEntry entry = lruEntries.get(key);
		if (entry == null || entry.currentEditor != null)
			return false;
		for (int i = 0; i < valueCount; i++) {
			entry.getCleanFile(i).delete();
			size -= entry.lengths[i];
			entry.lengths[i] = 0;
		}
		redundantOpCount++;
		journalWriter.append("REMOVE " + key + "\n");
		lruEntries.remove(key);
		if (journalRebuildRequired())
			executor.submit(cleanupCallable);
		return true;
	}

	private void checkNotClosed() {
		if (journalWriter == null)
			throw new IllegalStateException("cache is closed");
	}

	public synchronized void flush() throws IOException {
		checkNotClosed();
		trimToSize();
		journalWriter.flush();
	}

	public synchronized void close() throws IOException {
		if (journalWriter == null)
			return;
		for (CacheEntry entry : new ArrayList<CacheEntry>(lruEntries.values()))
			if (entry.currentEditor != null)
				entry.currentEditor.abort();
		trimToSize();
		journalWriter.close();
		journalWriter = null;
	}

	private void trimToSize() throws IOException {
		while (size > maxSize)
			remove(lruEntries.keySet().iterator().next());
	}

	/** Closes the cache and deletes all its files. */
	public void delete() throws IOException {
		close();
		File[] files = directory.listFiles();
		if (files != null)
			for (File file : files)
				file.delete();
	}

	/**
	 * Holds one open stream per value, and callers close it to release them. Slots left null by a
	 * failed get are skipped in close.
	 */
	public static final class Snapshot implements Closeable {
		private final InputStream[] ins;

		private Snapshot(InputStream[] ins) {
			this.ins = ins;
		}

		public InputStream getInputStream(int index) {
			return ins[index];
		}

		public void close() {
			for (InputStream in : ins)
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
		}
	}

	/** Writes the values of one entry; a write error makes commit drop the entry. */
	public static final class Editor {
		private final DiskLruCache cache;
		private final CacheEntry entry;
		private boolean hasErrors;

		private Editor(DiskLruCache cache, CacheEntry entry) {
			this.cache = cache;
			this.entry = entry;
		}

		/**
		 * Static a flags the editor as failed, so commit ends the edit unsuccessfully and removes
		 * the key.
		 */
		public static void a(Editor editor) {
			editor.hasErrors = true;
		}

		public OutputStream newOutputStream(int index) throws IOException {
			synchronized (cache) {
				// Only the entry's current editor may write; after commit or abort it is detached
				// and this throws.
				if (entry.currentEditor != this)
					throw new IllegalStateException();
				return new EditorOutputStream(this, new FileOutputStream(entry.getDirtyFile(index)), (byte) 0);
			}
		}

		public void commit() throws IOException {
			if (hasErrors) {
				// completeEdit keeps or drops the entry, then remove deletes any remaining clean
				// files and logs REMOVE, so a failed write never leaves the key readable.
				cache.completeEdit(this, false);
				cache.remove(entry.key);
			} else {
				cache.completeEdit(this, true);
			}
		}

		public void abort() throws IOException {
			cache.completeEdit(this, false);
		}
	}
}
